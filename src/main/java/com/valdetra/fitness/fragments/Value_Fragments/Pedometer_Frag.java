/*
 * Builds a step tile whose layout and divider visibility UT_GridSessionHandling picks from the
 * fragment arguments. It then shows the int carried by each pedometer broadcast received between
 * onResume and onPause. The value text is saved in the instance state bundle and restored on
 * recreation; with no saved text the tile starts from the default_value_one string.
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
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

/**
 * Step tile. Shows the steps of the session sent by SensorService as "pedoUpdate" while resumed.
 */
public class Pedometer_Frag extends Fragment implements IConstants {

    @InjectView(R.id.tv_training_name)
    TextView tv_training_name;
    @InjectView(R.id.tv_training_unit)
    TextView tv_training_unit;
    @InjectView(R.id.tv_training_value)
    TextView tv_training_value;

    /**
     * Held across onCreateView calls, so a view from an earlier call is first detached from its
     * parent.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // With no arguments nothing new is inflated, and inject binds whatever view an earlier
        // call left.
        if (getArguments() != null) {
            Bundle arg = getArguments();
            view = inflater.inflate(UT_GridSessionHandling.returnLayoutToInflate(arg), container, false);
            UT_GridSessionHandling.manageTileDividerVisibility(arg, view);
        }
        ButterKnife.inject(this, view);

        String textValue = savedInstanceState != null ? (String) savedInstanceState.getSerializable(KEY_SAVE_INSTANCE_STATE_VALUE) : null;
        if (textValue != null) {
            tv_training_value.setText(textValue);
        } else {
            tv_training_value.setText(R.string.default_value_one);
        }
        tv_training_name.setText(R.string.value_pedometer_name);
        tv_training_unit.setText(R.string.value_pedometer_unit);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the displayed text itself, so whatever the last broadcast or the default put
        // there is what comes back.
        outState.putSerializable(KEY_SAVE_INSTANCE_STATE_VALUE, tv_training_value.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; broadcasts sent while the tile is paused are not queued
        // for it.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mPedometerReceiver, new IntentFilter(PEDOMETER_UPDATE_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mPedometerReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private BroadcastReceiver mPedometerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the text with the step count as sent, not a running sum; a
            // missing extra shows 0.
            tv_training_value.setText(String.valueOf(intent.getIntExtra(PEDOMETER_UPDATE_ACTION, 0)));
        }
    };
}
