/*
 * Lists sensor beacons, each with a checkbox that turns logging on or off for that beacon. The
 * checkbox writes straight into the SensorBeaconModel, and getAllObservedItems later collects
 * every model whose flag is set, so the selection lives in the models themselves.
 * setAllObservedItems restores a selection by switching on the models equal to those passed in.
 */
package com.valdetra.fitness.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.models.SensorBeaconModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds its own deduplicated list next to the ArrayAdapter storage; add, addAll and clear write to
 * both, while count and item reads use only mSensorList.
 */
public class SensorBeaconAdapter extends ArrayAdapter<SensorBeaconModel> {

    /**
     * Deduplicated by equals, because add and addAll skip models already present.
     */
    private ArrayList<SensorBeaconModel> mSensorList;
    private final LayoutInflater mInflater;
    private View view;

    public SensorBeaconAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSensorList = new ArrayList<SensorBeaconModel>();
    }

    public SensorBeaconModel getSensorBeaconModel(int position) {
        return mSensorList.get(position);
    }

    @Override
    public void clear() {
        mSensorList.clear();
        super.clear();
    }

    @Override
    public int getCount() {
        return mSensorList.size();
    }

    @Override
    public SensorBeaconModel getItem(int i) {
        return mSensorList.get(i);
    }

    /**
     * Returns a new list, in display order, holding only the models flagged for logging.
     */
    public List<SensorBeaconModel> getAllObservedItems() {
        List<SensorBeaconModel> observedItemList = new ArrayList<SensorBeaconModel>();
        for (SensorBeaconModel model : mSensorList) {
            if (model.isEnabledForLogging())
                observedItemList.add(model);
        }
        return observedItemList;
    }

    public List<SensorBeaconModel> getAllItems() {
        // Returns the live list itself, so changes the caller makes to it alter what the adapter
        // shows.
        return mSensorList;
    }

    /**
     * Only switches flags on, so models missing from observedItemList keep their current flag.
     * Matching uses the models' equals through contains.
     */
    public void setAllObservedItems(List<SensorBeaconModel> observedItemList) {
        for (SensorBeaconModel model : mSensorList) {
            Log.d("Sensor",model.getSensorName());
            if (observedItemList.contains(model)) {
                Log.d("Sensor","Doppelt");
                model.setEnabledForLogging(true);
            }
        }
    }

    @Override
    public void addAll(Collection<? extends SensorBeaconModel> collection) {
        // Duplicates inside the collection are skipped too, because the list grows during the
        // loop. Adding [A, A, B] to an empty adapter leaves mSensorList as [A, B], while the base
        // storage receives all three.
        for (SensorBeaconModel sbm : collection) {
            if (!mSensorList.contains(sbm)){
                mSensorList.add(sbm);
            }
        }
        // The base adapter notifies the list, so mSensorList must be complete by then.
        super.addAll(collection);
    }

    @Override
    public void add(final SensorBeaconModel object) {
        if (!mSensorList.contains(object)){
            mSensorList.add(object);
        }
        // The base class receives the object even when it is a duplicate, and it notifies the
        // list.
        super.add(object);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // General ListView optimization code.
        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_layout_sensorlogger, null);
            viewHolder = new ViewHolder();
            viewHolder.sensorname = (TextView) view.findViewById(R.id.sensor_name);
            viewHolder.batteryState = (TextView) view.findViewById(R.id.sensor_voltage);
            viewHolder.checkbox = (CheckBox) view.findViewById(R.id.sensor_checkBox);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final SensorBeaconModel beacon = getItem(position);
        viewHolder.sensorname.setText(beacon.getSensorName());
        viewHolder.batteryState.setText(beacon.getCurrentBatteryDrain()+" mA");

        // The box is checked before the listener is attached. An OnClickListener fires only on
        // user taps, so this change made in code does not write back to the model.
        viewHolder.checkbox.setChecked(beacon.isEnabledForLogging());
        // The listener is replaced on every bind so that a recycled checkbox writes to the beacon
        // now shown in its row.
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                // By the time the click arrives the box has already toggled, so isChecked holds
                // the new state, which is copied into the model.
                if (cb.isChecked()) {
                    beacon.setEnabledForLogging(true);
                } else {
                    beacon.setEnabledForLogging(false);
                }
            }
        });
        return  view;
    }

    static class ViewHolder {
        protected TextView sensorname;
        protected TextView batteryState;
        protected CheckBox checkbox;
    }
}
