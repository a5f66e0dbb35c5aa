/*
 * Shows a cadence tile whose name and unit are fixed texts and whose value is restored from saved
 * state or set to a default. onCreateView inflates the layout picked by the fragment's arguments,
 * binds the views and fills them. onSaveInstanceState writes the value back under the key
 * onCreateView reads, and no code in this class changes the value after creation.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.os.Bundle;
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

public class Cadence_Frag extends Fragment implements IConstants {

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

        // A root view kept from an earlier onCreateView is detached from its old parent before the
        // arguments inflate a fresh one.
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
            // Falls back to the default text when the saved key holds nothing, for instance when
            // the view did not exist at save time.
            String textValue = (String) savedInstanceState.getSerializable("SavedInstance Value");
            if (textValue != null) {
                tv_training_value.setText(textValue);

            } else {
                tv_training_value.setText(R.string.default_value_one);
            }

        } else {
            tv_training_value.setText(R.string.default_value_one);
        }

        // Name and unit come from resources on every creation, so only the value needs saving.
        tv_training_name.setText(R.string.value_cadence_name);
        tv_training_unit.setText(R.string.value_cadence_unit);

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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null check in onSaveInstanceState relies on.
        ButterKnife.reset(this);
    }

    private void updateViewElements(float currentDistance) {

    }
}
