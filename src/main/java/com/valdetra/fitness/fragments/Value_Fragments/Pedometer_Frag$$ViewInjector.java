/*
 * Puts the three views found by id in the source into the TextView fields of Pedometer_Frag, and
 * sets those fields back to null on reset. Pedometer_Frag reaches both through ButterKnife, in
 * onCreateView and onDestroyView.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

/**
 * Binds and clears the three text views of Pedometer_Frag, as ButterKnife generates it.
 */
public class Pedometer_Frag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Pedometer_Frag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_training_name, "field 'tv_training_name'");
    target.tv_training_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_value, "field 'tv_training_value'");
    target.tv_training_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_unit, "field 'tv_training_unit'");
    target.tv_training_unit = (TextView) view;
  }

  /**
   * Dropping the references keeps the fragment, which may outlive its view, from holding the
   * destroyed views.
   */
  public static void reset(Pedometer_Frag target) {
    target.tv_training_name = null;
    target.tv_training_value = null;
    target.tv_training_unit = null;
  }
}
