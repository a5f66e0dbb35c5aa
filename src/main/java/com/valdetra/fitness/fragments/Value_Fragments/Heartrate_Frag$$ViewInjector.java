/*
 * Binds the five views a heart-rate tile needs into Heartrate_Frag fields by id: four text views
 * and the owner image. The finder treats each one as required, so a layout missing one fails
 * during inject rather than later. reset clears the same five fields.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

public class Heartrate_Frag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Heartrate_Frag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_training_name, "field 'tv_training_name'");
    target.tv_training_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_value, "field 'tv_training_value'");
    target.tv_training_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_unit, "field 'tv_training_unit'");
    target.tv_training_unit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_training_devicename, "field 'tv_training_devicename'");
    target.tv_training_devicename = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_training_deviceowner, "field 'iv_training_deviceowner'");
    target.iv_training_deviceowner = (ImageView) view;
  }

  /**
   * Called from onDestroyView so the fragment holds no references to views of a destroyed layout.
   */
  public static void reset(Heartrate_Frag target) {
    target.tv_training_name = null;
    target.tv_training_value = null;
    target.tv_training_unit = null;
    target.tv_training_devicename = null;
    target.iv_training_deviceowner = null;
  }
}
