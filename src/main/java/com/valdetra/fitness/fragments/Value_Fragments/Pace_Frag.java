/*
 * Builds a pace tile whose layout and divider visibility UT_GridSessionHandling picks from the
 * fragment arguments, then keeps its value text current. Between onResume and onPause one receiver
 * takes both distance and duration broadcasts and keeps the latest of each in fields. It rewrites
 * the value as m:ss whenever the distance is above zero. The value text is saved in the instance
 * state bundle and restored on recreation, so the tile shows its last figure until the next
 * broadcast.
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

import java.util.Locale;

/**
 * Pace tile in minutes per km, worked out from the "distanceUpdate" and "durationUpdate"
 * broadcasts received while resumed.
 */
public class Pace_Frag extends Fragment implements IConstants {

    @InjectView(R.id.tv_training_name)
    TextView tv_training_name;
    @InjectView(R.id.tv_training_unit)
    TextView tv_training_unit;
    @InjectView(R.id.tv_training_value)
    TextView tv_training_value;

    /**
     * Kept across onCreateView calls; a view from an earlier call is detached from its old parent
     * before it is replaced or bound again.
     */
    View view;
    private float mDistance;
    private long mDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // Without arguments nothing is inflated, and the view from an earlier call, if any, is
        // bound again.
        if (getArguments() != null) {
            Bundle arg = getArguments();
            view = inflater.inflate(UT_GridSessionHandling.returnLayoutToInflate(arg), container, false);
            UT_GridSessionHandling.manageTileDividerVisibility(arg, view);
        }
        ButterKnife.inject(this, view);

        // Restored text wins over the default, so a recreated tile does not fall back to the
        // placeholder before the next broadcast.
        String textValue = savedInstanceState != null ? (String) savedInstanceState.getSerializable(KEY_SAVE_INSTANCE_STATE_VALUE) : null;
        if (textValue != null) {
            tv_training_value.setText(textValue);
        } else {
            tv_training_value.setText(R.string.default_value_three);
        }
        tv_training_name.setText(R.string.value_pace_name);
        tv_training_unit.setText(R.string.value_pace_unit);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SAVE_INSTANCE_STATE_VALUE, tv_training_value.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        // Both filters share one receiver, so the single unregisterReceiver call in onPause
        // removes both registrations.
        lbm.registerReceiver(mPaceReceiver, new IntentFilter(DISTANCE_UPDATE_ACTION));
        lbm.registerReceiver(mPaceReceiver, new IntentFilter(DURATION_UPDATE_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mPaceReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private BroadcastReceiver mPaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than distance is taken as a duration update; a missing extra reads
            // as 0.
            if (DISTANCE_UPDATE_ACTION.equals(intent.getAction())) {
                mDistance = intent.getFloatExtra(DISTANCE_UPDATE_ACTION, 0);
            } else {
                mDuration = intent.getLongExtra(DURATION_UPDATE_ACTION, 0);
            }
            // no pace before the first metres are covered
            if (mDistance > 0) {
                // Float division of the last duration by the last distance: mDuration 1500 and
                // mDistance 5.0 give 300, which the next line shows as 5:00.
                long secondsPerKm = Math.round(mDuration / mDistance);
                // Locale.US keeps ASCII digits, and %02d pads the seconds, so 65 becomes 1:05.
                tv_training_value.setText(String.format(Locale.US, "%d:%02d", secondsPerKm / 60, secondsPerKm % 60));
            }
        }
    };
}
