/*
 * Fills a list with the sensors that SensorService reports, starts logging for the adapter's
 * observed items and opens a detail screen for a tapped row. The fragment binds to the service
 * when its view is created and unbinds when the view is destroyed, and the list stays empty until
 * onServiceConnected fills it. Logging starts through a separate startService call, not through
 * the binding.
 */
package com.valdetra.fitness.fragments;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.SensorDetailViewActivity;
import com.valdetra.fitness.adapters.SensorBeaconAdapter;
import com.valdetra.fitness.models.SensorBeaconModel;
import com.valdetra.fitness.services.sensors.SensorService;

import java.util.ArrayList;

/**
 * Lists the phone's sensors; the checked ones are logged to CSV by SensorService, a tap on a row
 * opens its detail view.
 */
public class SensorLoggerFragment extends Fragment implements ServiceConnection {

	private SensorBeaconAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_sensor_logger, container, false);

		mAdapter = new SensorBeaconAdapter(getActivity());
		ListView list = (ListView) view.findViewById(R.id.sensorlogger_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				Intent intent = new Intent(getActivity(), SensorDetailViewActivity.class);
				// The detail activity receives only the sensor name under the "sensorname" extra,
				// taken from the adapter row at the tapped position.
				intent.putExtra("sensorname", mAdapter.getItem(position).getSensorName());
				startActivity(intent);
			}
		});

		view.findViewById(R.id.btn_sensorlogger_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLogging();
			}
		});

		// BIND_AUTO_CREATE creates the service if needed; each bind is matched by the unbind in
		// onDestroyView, so a recreated view binds again.
		getActivity().bindService(new Intent(getActivity(), SensorService.class), this, Context.BIND_AUTO_CREATE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unbindService(this);
	}

	/** Starts SensorService with the names of the checked sensors. */
	private void startLogging() {
		ArrayList<String> keys = new ArrayList<String>();
		for (SensorBeaconModel model : mAdapter.getAllObservedItems()) {
			keys.add(model.getSensorName());
		}
		Intent intent = new Intent(getActivity(), SensorService.class);
		intent.setAction("startingLogger");
		// The list goes under the same "startingLogger" key as the action; with nothing observed,
		// an empty list is still sent and the toast reports 0.
		intent.putStringArrayListExtra("startingLogger", keys);
		getActivity().startService(intent);
		Toast.makeText(getActivity(), getString(R.string.sensorlogger_started, keys.size()), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		SensorService sensorService = ((SensorService.SensorBinder) service).getService();
		// Clearing first keeps a rebind from adding the same sensors a second time.
		mAdapter.clear();
		mAdapter.addAll(sensorService.getAvailableSensors());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
