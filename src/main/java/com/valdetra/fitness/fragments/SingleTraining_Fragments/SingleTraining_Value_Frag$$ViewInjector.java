/*
 * Binds the views of the training value layout into the fields of a SingleTraining_Value_Frag and
 * routes their touch events to that fragment's methods. inject looks up each view by resource ID
 * in source, casts it to the field's widget type, stores it, and then attaches listeners. Every
 * grid tile forwards a tap to changeTileSize and a long press to changeTileContent, and the four
 * buttons forward taps to navigateTraining. reset clears the same fields again, so it only makes
 * sense after inject. Each anonymous listener captures target and calls back into that one
 * fragment instance for as long as the view holds the listener.
 */
package com.valdetra.fitness.fragments.SingleTraining_Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

public class SingleTraining_Value_Frag$$ViewInjector {
  /**
   * The target must expose non-private fields with exactly these names and types. source is the
   * object the finder searches; the fragment passes its inflated root view. findRequiredView fails
   * when an ID is absent from the layout, so a missing view stops the method partway, with earlier
   * fields set and later ones still null.
   */
  public static void inject(ButterKnife.Finder finder, final SingleTraining_Value_Frag target, Object source) {
    // One local is reused for every lookup, so the same reference can both fill the field and
    // receive the listeners before the next lookup overwrites it.
    View view;
    // The description string is used only in the error raised when the ID is not found, and it
    // names every binding that would be lost with this view.
    view = finder.findRequiredView(source, R.id.root_frame_trva_row1_large, "field 'root_frame_trva_row1_large', method 'changeTileSize', and method 'changeTileContent'");
    // The cast must match the widget declared in the layout; a different widget class there raises
    // ClassCastException at this point.
    target.root_frame_trva_row1_large = (FrameLayout) view;
    // The tapped view itself is passed on, so changeTileSize can tell the tiles apart by getId()
    // even though all of them share identical listeners.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    // A long press returns changeTileContent's result; because that method returns true, the press
    // counts as handled and Android does not also deliver a tap, so no resize follows a content
    // change.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    // The same lookup, cast and tap and long-press wiring repeats for each row 2 and row 3 tile;
    // nothing about the handlers differs between tiles.
    view = finder.findRequiredView(source, R.id.root_frame_trva_row2_small_left, "field 'root_frame_trva_row2_small_left', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row2_small_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row2_small_center, "field 'root_frame_trva_row2_small_center', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row2_small_center = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row2_small_right, "field 'root_frame_trva_row2_small_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row2_small_right = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row2_medium_left, "field 'root_frame_trva_row2_medium_left', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row2_medium_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row2_medium_right, "field 'root_frame_trva_row2_medium_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row2_medium_right = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    // Row 3 tiles get the same handlers as row 2; changeTileSize picks the row from the view's ID,
    // not from anything set here.
    view = finder.findRequiredView(source, R.id.root_frame_trva_row3_small_left, "field 'root_frame_trva_row3_small_left', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row3_small_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row3_small_center, "field 'root_frame_trva_row3_small_center', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row3_small_center = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row3_small_right, "field 'root_frame_trva_row3_small_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row3_small_right = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row3_medium_left, "field 'root_frame_trva_row3_medium_left', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row3_medium_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trva_row3_medium_right, "field 'root_frame_trva_row3_medium_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trva_row3_medium_right = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
    // All four buttons share navigateTraining, which switches on the clicked view's ID, so adding
    // a button here also needs a new case there.
    view = finder.findRequiredView(source, R.id.btn_TrVa_startTraining, "field 'btn_TrVa_startTraining' and method 'navigateTraining'");
    target.btn_TrVa_startTraining = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_TrVa_finishTraining, "field 'btn_TrVa_finishTraining' and method 'navigateTraining'");
    target.btn_TrVa_finishTraining = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_TrVa_swipeBetweenFrags, "field 'btn_TrVa_swipeBetweenFrags' and method 'navigateTraining'");
    target.btn_TrVa_swipeBetweenFrags = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    // This image view is display-only, so it is cast and stored in one step without going through
    // the shared local.
    target.iv_TrVa_activityType = (ImageView) finder.findRequiredView(source, R.id.iv_TrVa_activityType, "field 'iv_TrVa_activityType'");
    view = finder.findRequiredView(source, R.id.btn_TrVa_workoutconfig, "field 'btn_TrVa_workoutconfig' and method 'navigateTraining'");
    target.btn_TrVa_workoutconfig = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    // The compass, heart-rate and GPS views that follow get no listeners; the fragment only
    // changes their text, colour and images.
    target.tv_TrVa_cardinalPoints = (TextView) finder.findRequiredView(source, R.id.tv_TrVa_cardinalPoints, "field 'tv_TrVa_cardinalPoints'");
    view = finder.findRequiredView(source, R.id.tv_TrVa_compassDegree, "field 'tv_TrVa_compassDegree'");
    target.tv_TrVa_compassDegree = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_compass, "field 'iv_compass'");
    target.iv_compass = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_TrVa_heartrate, "field 'iv_TrVa_heartrate'");
    target.iv_TrVa_heartrate = (ImageView) view;
    // The layout ID gps fills the field tv_gps, so the description names the field and not the ID.
    view = finder.findRequiredView(source, R.id.gps, "field 'tv_gps'");
    target.tv_gps = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_training_gps, "field 'iv_training_gps'");
    target.iv_training_gps = (ImageView) view;
    // This tile gets the same tap and long-press handlers as the others but is stored in no field,
    // so reset has nothing to clear for it and the fragment reaches it only through the View
    // passed to its handlers.
    view = finder.findRequiredView(source, R.id.root_frame_trva_row3_large, "method 'changeTileSize' and method 'changeTileContent'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.changeTileContent(p0);
        }
      });
  }

  /**
   * Sets each of the 22 fields that inject filled back to null; the listeners stay on the views,
   * and after this call the fragment no longer holds references into that view hierarchy, so any
   * later access to these fields finds null.
   */
  public static void reset(SingleTraining_Value_Frag target) {
    target.root_frame_trva_row1_large = null;
    target.root_frame_trva_row2_small_left = null;
    target.root_frame_trva_row2_small_center = null;
    target.root_frame_trva_row2_small_right = null;
    target.root_frame_trva_row2_medium_left = null;
    target.root_frame_trva_row2_medium_right = null;
    target.root_frame_trva_row3_small_left = null;
    target.root_frame_trva_row3_small_center = null;
    target.root_frame_trva_row3_small_right = null;
    target.root_frame_trva_row3_medium_left = null;
    target.root_frame_trva_row3_medium_right = null;
    target.btn_TrVa_startTraining = null;
    target.btn_TrVa_finishTraining = null;
    target.btn_TrVa_swipeBetweenFrags = null;
    target.iv_TrVa_activityType = null;
    target.btn_TrVa_workoutconfig = null;
    target.tv_TrVa_cardinalPoints = null;
    target.tv_TrVa_compassDegree = null;
    target.iv_compass = null;
    target.iv_TrVa_heartrate = null;
    target.tv_gps = null;
    target.iv_training_gps = null;
  }
}
