/*
 * Shows the current local time as hours and minutes in a grid tile, refreshed by a repeating
 * handler task. onCreateView inflates the layout from the fragment's arguments, binds the views,
 * sets a restored or default value and starts the clock. onDestroyView stops the clock before
 * unbinding, and onSaveInstanceState saves the shown text.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CurrentTime_Frag extends Fragment implements IConstants {

    @InjectView(R.id.tv_training_name)
    TextView tv_training_name;
    @InjectView(R.id.tv_training_unit)
    TextView tv_training_unit;
    @InjectView(R.id.tv_training_value)
    TextView tv_training_value;

    View view;
    private String TAG = getClass().getSimpleName();
    /**
     * True from startClock until onDestroyView; the runnable reposts itself only while it is set.
     */
    private boolean mActive;
    /**
     * 24-hour pattern in the device's default locale; at 14:05, getTime returns "14:05".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
            String textValue = (String) savedInstanceState.getSerializable("SavedInstance Value");
            if (textValue != null) {
                tv_training_value.setText(textValue);

            } else {
                tv_training_value.setText(R.string.default_value_three);
            }

        } else {
            tv_training_value.setText(R.string.default_value_three);
        }

        tv_training_name.setText(R.string.value_time_name);
        // This tile has no unit, so the unit view is emptied.
        tv_training_unit.setText("");

        // The first run is only posted, so the restored or default text shows until the message
        // loop reaches it and writes the current time.
        startClock();

        return view;

    }

    /**
     * new Handler() binds to the looper of the thread that creates the fragment, so every run
     * executes on that thread.
     */
    private final Handler mHandler =  new Handler();

    // Refreshes the displayed time every second while the clock is active
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            if (mActive) {
                // onDestroyView stops the clock before ButterKnife.reset sets this field to null.
                if (tv_training_value != null) {
                    tv_training_value.setText(getTime());
                }
                // Each run schedules the next one 1000 ms after itself; the chain ends when a run
                // sees mActive false or when removeCallbacks drops the pending post.
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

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
    public void onDestroyView() {
        super.onDestroyView();
        // The clock stops with the view; onCreateView starts it again.
        mActive = false;
        // Clearing mActive alone would still let one pending post run; removing it stops the chain
        // at once.
        mHandler.removeCallbacks(mRunnable);
        ButterKnife.reset(this);
    }

    private String getTime() {
        // Reads the wall clock on each call, so every refresh shows the time at that moment.
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private void startClock() {
        mActive = true;
        mHandler.post(mRunnable);
    }
}
