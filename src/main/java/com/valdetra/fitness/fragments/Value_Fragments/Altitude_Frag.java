/*
 * Shows live altitude as a tile of name, value and unit text in a training grid. onCreateView
 * inflates the layout chosen by the fragment's arguments, binds the three views, and restores the
 * last value or a default. onSaveInstanceState stores that value under the same key. Only between
 * onResume and onPause does a local broadcast receiver take "altitudeUpdate" intents and write
 * each integer altitude into the value view, and onDestroyView unbinds the views.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

public class Altitude_Frag extends Fragment implements IConstants {

    @InjectView(R.id.tv_training_name)
    TextView tv_training_name;
    @InjectView(R.id.tv_training_value)
    TextView tv_training_value;
    @InjectView(R.id.tv_training_unit)
    TextView tv_training_unit;

    /**
     * Root view of the tile; it can outlive one onCreateView call, so the next call first detaches
     * it from its old parent.
     */
    private View view;
    private String TAG = getClass().getSimpleName();
    private String currentValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView");

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // Layout and tile divider visibility both come from the arguments; ButterKnife.inject
        // below needs this inflated view to find the three ids.
        if (getArguments() != null) {
            Bundle arg = getArguments();
            view = inflater.inflate(UT_GridSessionHandling.returnLayoutToInflate(arg), container, false);
            UT_GridSessionHandling.manageTileDividerVisibility(arg, view);
        }
        ButterKnife.inject(this, view);

        // ***** Default values and savedInstance *****
        if (savedInstanceState != null) {
            // The key matches the one onSaveInstanceState writes; when it holds nothing, the
            // default text is shown instead.
            String textValue = (String) savedInstanceState.getSerializable("SavedInstance Value");
            if (textValue != null) {
                tv_training_value.setText(textValue);

            } else {
                tv_training_value.setText(R.string.default_value_one);
            }

        } else {
            tv_training_value.setText(R.string.default_value_one);
        }

        tv_training_name.setText(R.string.value_altitude_name);
        tv_training_unit.setText(R.string.value_altitude_unit);

        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Without a view (destroyed while the fragment lives on) there is no value to save.
        if (tv_training_value != null) {
            String currentValue = (String) tv_training_value.getText();
            outState.putSerializable("SavedInstance Value", currentValue);
        }

    }

    @Override
    public void onResume(){
        super.onResume();

        // Registering only while resumed means broadcasts never reach the receiver after onPause;
        // getInstance on the application context yields the same manager that onPause uses to
        // unregister.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mAltitudeReceiver, new IntentFilter("altitudeUpdate"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mAltitudeReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    // ******************************* BROADCAST RECEIVER *******************************

    private BroadcastReceiver mAltitudeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra shares its name with the action; an intent without it shows 0.
            int altitude = intent.getIntExtra("altitudeUpdate", 0);

            updateViewElements(altitude);
        }
    };

    private void updateViewElements(int currentAltitude){
        // For example, an altitude of 412 becomes the text "412"; the unit set in onCreateView
        // stays unchanged.
        String value = String.valueOf(currentAltitude);

        tv_training_value.setText(value);

        currentValue = (String) tv_training_value.getText();
    }
}
