/*
 * Binds the three TextView fields of a Calories_Frag to the views with matching ids, and clears
 * them.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import butterknife.ButterKnife;

/**
 * ButterKnife code generation for Calories_Frag
 */
public class Calories_Frag$$ViewInjector {

  /**
   * Each view found in source is cast to TextView; the quoted field name is used in the error for
   * a missing required view.
   */
  public static void inject(final ButterKnife.Finder finder, final Calories_Frag target, Object source) {

    target.tv_training_name = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_name, "field 'tv_training_name'");
    target.tv_training_value = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_value, "field 'tv_training_value'");
    target.tv_training_unit = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_unit, "field 'tv_training_unit'");

  }

  /**
   * Invoked through ButterKnife.reset when the fragment's view is destroyed.
   */
  public static void reset(Calories_Frag target) {

    target.tv_training_name = null;
    target.tv_training_value = null;
    target.tv_training_unit = null;
  }
}
