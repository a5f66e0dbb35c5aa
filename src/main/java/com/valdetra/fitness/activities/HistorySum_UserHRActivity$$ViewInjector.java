/*
 * Binds the heart-rate summary screen's widgets. inject looks up each of seven required views by
 * resource id in the given source through the ButterKnife finder and casts it into the matching
 * field of the target activity. reset sets the same seven fields back to null. inject has to run
 * after the layout is set, since every view is required.
 */
package com.valdetra.fitness.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

public class HistorySum_UserHRActivity$$ViewInjector {
  /**
   * Each lookup passes a description of the field, which the finder uses in its error when a
   * required view is absent; the casts assume the layout declares an ImageView and TextViews under
   * these ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.valdetra.fitness.activities.HistorySum_UserHRActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_historysum_hr_userpic, "field 'iv_historysum_hr_userpic'");
    target.iv_historysum_hr_userpic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_historysum_hr_username, "field 'tv_historysum_hr_username'");
    target.tv_historysum_hr_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_historysum_hr_date, "field 'tv_historysum_hr_date'");
    target.tv_historysum_hr_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_historysum_hr_activity, "field 'tv_historysum_hr_activity'");
    target.tv_historysum_hr_activity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_historysum_hr_duration_val, "field 'tv_historysum_hr_duration_val'");
    target.tv_historysum_hr_duration_val = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_historysum_hr_maxHR_val, "field 'tv_historysum_hr_maxHR_val'");
    target.tv_historysum_hr_maxHR_val = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_historysum_hr_avgHR_val, "field 'tv_historysum_hr_avgHR_val'");
    target.tv_historysum_hr_avgHR_val = (TextView) view;
  }

  /**
   * Releases the view references so the activity no longer holds the widgets.
   */
  public static void reset(com.valdetra.fitness.activities.HistorySum_UserHRActivity target) {
    target.iv_historysum_hr_userpic = null;
    target.tv_historysum_hr_username = null;
    target.tv_historysum_hr_date = null;
    target.tv_historysum_hr_activity = null;
    target.tv_historysum_hr_duration_val = null;
    target.tv_historysum_hr_maxHR_val = null;
    target.tv_historysum_hr_avgHR_val = null;
  }
}
