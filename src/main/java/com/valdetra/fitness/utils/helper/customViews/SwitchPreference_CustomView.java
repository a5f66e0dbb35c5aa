/*
 * A preference switch that restyles its own toggle each time its row view is bound. onBindView
 * passes the row's root to setLayout only when that root is a ViewGroup. setLayout then walks the
 * view tree depth-first and applies the app's thumb and track drawables and a text appearance to
 * the Switch widgets it finds.
 */
package com.valdetra.fitness.utils.helper.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.valdetra.fitness.R;

public class SwitchPreference_CustomView extends SwitchPreference {

	public SwitchPreference_CustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SwitchPreference_CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchPreference_CustomView(Context context) {
		super(context);
	}
	
	@Override
    protected void onBindView(View view) {
		// The superclass binding runs first, so the drawables set afterwards in setLayout are the
		// last ones applied to the switch for this bind.
		super.onBindView(view);
		
		if (view instanceof ViewGroup)
		{
			setLayout((ViewGroup)view);
		}
	}
	
	@SuppressLint("NewApi")
	private void setLayout(ViewGroup view)
	{
		int count = view.getChildCount(); 
        // Children are visited in index order, and a nested ViewGroup is searched completely
        // before its later siblings.
        for (int i = 0; i < count; i++) { 
        	View innerView = view.getChildAt(i); 
        	if (innerView instanceof Switch) { 
        		Switch innerSwitch = (Switch)innerView;
        		
                // set theme based on current version
        		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        		{
	                innerSwitch.setThumbResource(R.drawable.nsoriafitness_controls_switch_inner_holo_dark);
	                innerSwitch.setTrackResource(R.drawable.nsoriafitness_controls_switch_track_holo_dark);
	                innerSwitch.setSwitchTextAppearance(getContext(), Color.BLACK);
        		}
                
                // This return ends only the current call. Inside one group, scanning stops at the
                // first Switch child. When that happens in a nested call, the caller's loop goes
                // on with the caller's remaining children, so a Switch in a later sibling branch
                // is still styled.
                return;
        	} 
        	else if (innerView instanceof ViewGroup)
        	{
        		// The recursion depth equals the nesting depth of the view tree. A row with no
        		// Switch at any depth is left unchanged.
        		setLayout((ViewGroup)innerView);
        	}
        }
	}
}
