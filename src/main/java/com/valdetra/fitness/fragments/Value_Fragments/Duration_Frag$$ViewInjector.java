/*
 * Binds the three text views of a Duration_Frag layout to its fields and clears them again. inject
 * looks each one up by id through the finder, which treats every one as required. reset nulls the
 * same fields when the view goes away.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

public class Duration_Frag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Duration_Frag target, Object source) {
    View view;
    // The quoted description names the field in the finder's error if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_training_name, "field 'tv_training_name'");
    target.tv_training_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_value, "field 'tv_training_value'");
    target.tv_training_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_unit, "field 'tv_training_unit'");
    target.tv_training_unit = (TextView) view;
  }

  public static void reset(Duration_Frag target) {
    target.tv_training_name = null;
    target.tv_training_value = null;
    target.tv_training_unit = null;
  }
}
