/*
 * Builds a speed tile with a layout and divider visibility chosen by UT_GridSessionHandling from
 * the fragment arguments. Nothing here listens for updates, so the value text is only ever the
 * default_value_one string or the text saved in the instance state bundle.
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

/**
 * Speed tile. Only the value text is saved and restored; name and unit are set on each creation.
 */
public class Speed_Frag extends Fragment implements IConstants {

    @InjectView(R.id.tv_training_name)
    TextView tv_training_name;
    @InjectView(R.id.tv_training_unit)
    TextView tv_training_unit;
    @InjectView(R.id.tv_training_value)
    TextView tv_training_value;

    /**
     * Kept between onCreateView calls; an earlier view is detached from its parent before it is
     * replaced or bound again.
     */
    View view;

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

        // Read only when a saved bundle exists; a bundle without the key also falls back to the
        // default.
        String textValue = savedInstanceState != null ? (String) savedInstanceState.getSerializable(KEY_SAVE_INSTANCE_STATE_VALUE) : null;
        if (textValue != null) {
            tv_training_value.setText(textValue);
        } else {
            tv_training_value.setText(R.string.default_value_one);
        }
        tv_training_name.setText(R.string.value_speed_name);
        tv_training_unit.setText(R.string.value_speed_unit);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as a String, which the cast in onCreateView relies on.
        outState.putSerializable(KEY_SAVE_INSTANCE_STATE_VALUE, tv_training_value.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not keep the destroyed views.
        ButterKnife.reset(this);
    }
}
