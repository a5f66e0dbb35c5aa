/*
 * Shows live distance as a tile whose value and unit both come from a formatter, so both change at
 * run time. onCreateView inflates the layout chosen by the fragment's arguments, binds the views,
 * and restores value and unit from saved state or defaults. onSaveInstanceState stores both under
 * their own keys. Only between onResume and onPause does a local broadcast receiver take
 * "distanceUpdate" intents and pass each float distance through UT_Formatter.formatDist into the
 * value and unit views.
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
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

public class Distance_Frag extends Fragment implements IConstants {

    @InjectView(R.id.tv_training_name)
    TextView tv_training_name;
    @InjectView(R.id.tv_training_unit)
    TextView tv_training_unit;
    @InjectView(R.id.tv_training_value)
    TextView tv_training_value;

    View view;
    private String TAG = getClass().getSimpleName();
    private String currentUnit;
    private String currentValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A root view kept from an earlier onCreateView is detached from its old parent before a
        // fresh one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        if (getArguments() != null) {
            Bundle arg = getArguments();
            view = inflater.inflate(UT_GridSessionHandling.returnLayoutToInflate(arg), container, false);
            UT_GridSessionHandling.manageTileDividerVisibility(arg, view);
        }
        ButterKnife.inject(this, view);

        // ***** Default values and savedInstance *****
        if (savedInstanceState != null) {
            // The unit is restored along with the value, since updates may have replaced the
            // default unit text.
            String textValue = (String) savedInstanceState.getSerializable("SavedInstance Value");
            String unitValue = (String) savedInstanceState.getSerializable("SavedInstance Unit");

            tv_training_value.setText(textValue);
            tv_training_unit.setText(unitValue);

        } else {
            // A fresh start shows the default value with the unit from resources.
            tv_training_value.setText(R.string.default_value_one);
            tv_training_unit.setText(R.string.value_distance_unit);
        }

        tv_training_name.setText(R.string.value_distance_name);

        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Without a view (destroyed while the fragment lives on) there is no value to save.
        if (tv_training_value != null) {
            // Value and unit are saved as a pair because one formatted update sets both.
            String currentUnit = (String) tv_training_unit.getText();
            String currentValue = (String) tv_training_value.getText();
            outState.putSerializable("SavedInstance Value", currentValue);
            outState.putSerializable("SavedInstance Unit", currentUnit);
        }

    }

    @Override
    public void onResume(){
        super.onResume();

        // Receiving only while resumed keeps broadcasts from reaching views after onPause; the
        // application context gives the same manager that onPause uses to unregister.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mDistanceReceiver, new IntentFilter("distanceUpdate"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mDistanceReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    // ******************************* BROADCAST RECEIVER *******************************

    private BroadcastReceiver mDistanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra shares the action's name; an intent without it is treated as 0.
            float distance = intent.getFloatExtra("distanceUpdate", 0);

            updateViewElements(distance);
        }
    };

    private void updateViewElements(float currentDistance){
        // Index 0 holds the value text and index 1 the unit, so each update rewrites both views
        // together.
        String[] distanceValue = UT_Formatter.formatDist(currentDistance);
        tv_training_value.setText(distanceValue[0]);
        tv_training_unit.setText(distanceValue[1]);
    }

}
