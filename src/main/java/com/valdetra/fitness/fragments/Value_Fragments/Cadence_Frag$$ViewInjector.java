/*
 * Binds a Cadence_Frag's three TextView fields to the views with matching ids and clears them
 * again.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import butterknife.ButterKnife;

/**
 * ButterKnife code generation for Cadence_Frag
 */
public class Cadence_Frag$$ViewInjector {

  /**
   * Looks each id up in source and casts the view to TextView; the quoted name labels the error
   * for a missing required view.
   */
  public static void inject(final ButterKnife.Finder finder, final Cadence_Frag target, Object source) {

    target.tv_training_name = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_name, "field 'tv_training_name'");
    target.tv_training_value = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_value, "field 'tv_training_value'");
    target.tv_training_unit = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_unit, "field 'tv_training_unit'");
  }

  /**
   * Called via ButterKnife.reset from onDestroyView.
   */
  public static void reset(Cadence_Frag target) {

    target.tv_training_name = null;
    target.tv_training_value = null;
    target.tv_training_unit = null;
  }
}
