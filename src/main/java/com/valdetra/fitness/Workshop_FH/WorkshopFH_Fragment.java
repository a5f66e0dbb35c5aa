/*
 * Inflates the workshop screen and wires its two buttons to start the statistics and measurement
 * activities. The view field keeps the last layout inflated; before a new one is inflated, the old
 * one is removed from any parent it still has. Each click builds an explicit Intent from the host
 * activity and starts it through the fragment.
 */
package com.valdetra.fitness.Workshop_FH;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdetra.fitness.R;

public class WorkshopFH_Fragment extends Fragment {
	
	private final String TAG = getClass().getSimpleName();
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// detach a previously created view from its old parent
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			
			if (parent != null)
				parent.removeView(view);
		}
		
		// inflate current fragment to view
		try {
			// Passing false for attachToRoot leaves attaching to the fragment framework, which
			// adds the returned view to the container itself.
			view = inflater.inflate(R.layout.frag_workshop_fh, container, false);
		} 
		catch (InflateException e) {
			Log.e(TAG, "InflateException", e);
		}
		
		Button btn_messung		= (Button) view.findViewById(R.id.btn_workshop_messung);
		Button btn_statistic	= (Button) view.findViewById(R.id.btn_workshop_statistic);
		
		
		// Open statistic of workshop
		btn_statistic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getActivity() is the context here because the listener runs while the fragment
				// is attached to its activity.
				Intent intent = new Intent(getActivity(), WorkshopFH_Statistics.class);
				WorkshopFH_Fragment.this.startActivity(intent);
			}
		});
		
		// Open messung of workshop
		btn_messung.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WorkshopFH_Messung.class);
				WorkshopFH_Fragment.this.startActivity(intent);
			}
		});

		return view;

	}
}
