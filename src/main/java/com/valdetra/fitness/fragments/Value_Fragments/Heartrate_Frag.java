/*
 * Shows live heart rate from one Bluetooth device in a grid tile. onCreateView inflates the layout
 * picked from the tile arguments and reads the tile size and device from the GridTile. It then
 * sets size-dependent labels, a shortened device name and the current user's picture. While the
 * fragment is resumed, a local receiver for "heartrateUpdate" broadcasts writes a reading only
 * when the sender address equals the tile device's address, so the tile ignores readings from
 * other devices.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.UT_ImagesAndListsHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

public class Heartrate_Frag extends Fragment implements IConstants{

	private String TAG = getClass().getSimpleName();
	View view;

	//Injects
	@InjectView(R.id.tv_training_name) TextView tv_training_name;
	@InjectView(R.id.tv_training_value) TextView tv_training_value;
	@InjectView(R.id.tv_training_unit) TextView tv_training_unit;
	@InjectView(R.id.tv_training_devicename) TextView tv_training_devicename;
	@InjectView(R.id.iv_training_deviceowner) ImageView iv_training_deviceowner;

	/**
	 * The device bound to this tile from the GridTile argument. Its address filters incoming
	 * readings, and when it is null the value never updates.
	 */
	private ValdetraBluetoothDevice mDevice;
	private User user;
	private String mTileSize;
	/**
	 * Set in onAttach from the host activity; used to load the current user and that user's
	 * picture.
	 */
	private Context context;
	
	//View Creation
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//Detach a previously created view from its old parent
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}

		//Get arguments
		if(getArguments()!=null){
		Bundle bundle = getArguments();
		GridTile currentTileObj = bundle.getParcelable("TileObject");
		view = inflater.inflate(UT_GridSessionHandling.returnLayoutToInflate(bundle), container, false);
		UT_GridSessionHandling.manageTileDividerVisibility(bundle, view);

		mTileSize = currentTileObj.getTileSize();
		// A tile with no device keeps the placeholder value and shows the not-available label.
		mDevice = currentTileObj.getmBLEDevice();
	
		}
		
		//Butterknife
		ButterKnife.inject(this, view);
		
		user = UserRepository.getCurrentUser(context);
		
		// Placeholder shown until the first matching broadcast arrives.
		tv_training_value.setText(R.string.default_value_one);
		// A small tile shows the abbreviated "HR" and a large tile the full name, both without a
		// unit. Any other size shows the full name with its unit.
		if(mTileSize.equals("small")){
			tv_training_name.setText("HR");
			tv_training_unit.setVisibility(View.GONE);
			} else if (mTileSize.equals("large")) {
				tv_training_name.setText(R.string.value_heartrate_name);
				tv_training_unit.setVisibility(View.GONE);
						} else {
							tv_training_name.setText(R.string.value_heartrate_name);
							tv_training_unit.setText(R.string.value_heartrate_unit);
									}
			
		tv_training_devicename.setVisibility(View.VISIBLE);
		if(mDevice!=null){
			String devicename = mDevice.getName();
			// A device whose name is null leaves the layout's own text in place, without italics.
			if(devicename!=null){
				// Names longer than 10 characters are cut to their first 10, so a 14-character
				// name keeps characters 0 to 9. Shorter names are kept whole.
				tv_training_devicename.setText(devicename.length()>10?devicename.substring(0, 10):devicename);
				tv_training_devicename.setTypeface(null, Typeface.ITALIC);
				}
		} else {
			tv_training_devicename.setText(R.string.not_available);
		}

		// The picture comes from the current user fetched above, not from the device.
		Bitmap userPic = UT_ImagesAndListsHandling.loadImage(user, context);

		iv_training_deviceowner.setVisibility(View.VISIBLE);
		iv_training_deviceowner.setImageBitmap(userPic);
			
		return view;
	}
	
	//Life cycle methods

	@Override
	public void onResume() {
		// Registering here and unregistering in onPause limits updates to the resumed period. The
		// same receiver instance is used both times, as unregistering requires.
		super.onResume();
		//Register receiver
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mHeartRateReceiver, new IntentFilter("heartrateUpdate"));
	}
	@Override
    public void onPause() {
		super.onPause();
		//Unregister receiver
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mHeartRateReceiver);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the five views bound by inject, pairing with ButterKnife.inject in onCreateView.
		ButterKnife.reset(this);
	}


	//Helpers
	private void updateViewElements (String heartBeat){
		// Shows the reading text exactly as it was broadcast.
		tv_training_value.setText(heartBeat);
	}
	
	//Broadcast Receivers
	private BroadcastReceiver mHeartRateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			// The reading and the sender address arrive as string extras; an absent extra gives
			// null.
			final String heartBeat = intent.getStringExtra("EXTRA_DATA");
			final String address = intent.getStringExtra("EXTRA_DATA_DEVICE_ADDRESS");
			if(mDevice!=null){
				String deviceAddress =mDevice.getAddress();
				if(deviceAddress!=null){
					// equals is called on the tile's address, so a null sender address never
					// matches and is dropped.
					if(deviceAddress.equals(address)){
						updateViewElements(heartBeat);
					}
				}
			}
		}
	};
	
}
