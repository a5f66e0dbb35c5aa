/*
 * Shows the elapsed training time in one grid tile and keeps it current. onCreateView inflates the
 * layout chosen from the tile arguments, binds the views, and sets the value from saved state or
 * from a default that depends on the tile size. While the fragment is resumed, a local receiver
 * for "durationUpdate" broadcasts formats the millisecond extra by tile size and writes it to the
 * value view. tileSize is read from the GridTile argument and shared by view creation and the
 * update path, so the arguments must be present before the view is built.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

public class Duration_Frag extends Fragment implements IConstants{

	private String TAG = getClass().getSimpleName();
	/**
	 * Kept across view recreation so that onCreateView can detach it from any earlier parent.
	 */
	View view;
	
	//Injects
	@InjectView(R.id.tv_training_name) TextView tv_training_name;
	@InjectView(R.id.tv_training_value) TextView tv_training_value;
	@InjectView(R.id.tv_training_unit) TextView tv_training_unit;
	
	/**
	 * Size name compared below ("small", "medium", "large", "largeMap"); it chooses both the
	 * default text and the time format.
	 */
	private String tileSize;

	//View Creation
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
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
		tileSize = currentTileObj.getTileSize();
		
		// Layout and divider visibility both come from the tile bundle, so this one fragment class
		// can serve different tile shapes.
		view = inflater.inflate(UT_GridSessionHandling.returnLayoutToInflate(bundle), container, false);
		UT_GridSessionHandling.manageTileDividerVisibility(bundle, view);
		}
		
		//Butterknife
		ButterKnife.inject(this, view);
		
		//Views 
		if (savedInstanceState != null) {
				// The key matches the one written in onSaveInstanceState, so a restored tile shows
				// its last time rather than a default.
				String str = (String) savedInstanceState.getSerializable("SavedInstance Value");
				if(str!=null){
					// A saved zero time is replaced by the short default on small and medium
					// tiles. On other sizes the layout's own text stays.
					if(str.equals("0:00:00")){
						if(tileSize.equals("small")||tileSize.equals("medium")){
							tv_training_value.setText(R.string.default_value_three);
						}
					} else { 
						tv_training_value.setText(str);
							}
				} else {
						// Nothing was saved under the key, so the tile falls back to a size
						// default: the time-style one for large tiles, the short one otherwise.
						if(tileSize.equals("large")){
								tv_training_value.setText(R.string.default_value_time);
					} else {
						tv_training_value.setText(R.string.default_value_three);
								}
						}
		} else {
			if(tileSize.equals("large")){
					tv_training_value.setText(R.string.default_value_time);
			} else {
				tv_training_value.setText(R.string.default_value_three);
					}
		}		
		
		tv_training_name.setText(R.string.value_duration_name);
		if(tileSize.equals("large")){
			tv_training_unit.setText(R.string.value_duration_unit);
		}else{
			tv_training_unit.setText(R.string.value_duration_unit);
		}
		
		return view;
	}

	//To Save Current View Value
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);		
		// The cast holds only while the text is a plain String, as set by setText with a String or
		// resource. Without a view (destroyed while the fragment lives on) nothing is saved.
		if(tv_training_value!=null){
			String str =  (String) tv_training_value.getText();
			outState.putSerializable("SavedInstance Value", str);
		}
	}
	
	//Lifecycle Methods

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so duration broadcasts reach the tile only
		// while it is resumed.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mDurationReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This action string must match the action used by whatever broadcasts the elapsed time.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mDurationReceiver,  new IntentFilter(
				"durationUpdate"));
	} 
		
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Nulls the bound views, so onSaveInstanceState and updateViewElements skip their writes
        // once the view is gone.
        ButterKnife.reset(this);
	}
	
	
	//Helpers
	private void updateViewElements (long time){
		String durationValue=null;
		// Large and largeMap tiles use the large-tile format; every other size uses the compact
		// one.
		if(tileSize.equals("large")||tileSize.equals("largeMap")){
			durationValue= UT_Formatter.millisInRealtime_LargeTile(time);
		}else{
			durationValue= UT_Formatter.millisInRealtime(time);
		}
		// The view check skips the write once reset has cleared the fields.
		if(durationValue!=null && tv_training_value!=null){
			tv_training_value.setText(durationValue);
			}
		}

	//Broadcast Receivers
	private BroadcastReceiver mDurationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			// A missing extra reads as 0 milliseconds, which is formatted like any other time.
			final long duration = intent.getLongExtra("durationUpdate", 0);
			updateViewElements(duration);
		}
	};
	
}
