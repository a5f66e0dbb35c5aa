/*
 * Looks up each annotated view of the value fragment in the given source, stores it in the
 * matching field of the target, and attaches listeners that forward events to the fragment. Each
 * of the five tile frames sends a click to changeTileSize and a long click to changeTileContent.
 * The start, finish, workout and add-friends buttons all send their clicks to navigateTraining.
 * inject has to run before anything reads these fields, and reset clears them again when the
 * fragment's view is torn down.
 */
package com.valdetra.fitness.fragments.MultiTraining_Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

public class MultipleTraining_Value_Frag$$ViewInjector {
  /**
   * Views are bound in a fixed order. findRequiredView throws when an id is not found in the
   * source, and the description string names the field and methods, so a failure points to the
   * binding that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final com.valdetra.fitness.fragments.MultiTraining_Fragments.MultipleTraining_Value_Frag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_frame_multi_trva_medium_left, "field 'root_frame_multi_trva_medium_left', method 'changeTileSize', and method 'changeTileContent'");
    // The cast assumes the layout declares this id as a FrameLayout; any other widget type makes
    // the cast throw here.
    target.root_frame_multi_trva_medium_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is passed on unchanged, so the fragment tells the five tiles apart by
          // its id.
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
        View p0
        ) {
          // The fragment's return value tells Android whether the long click was consumed; true
          // means no plain click follows it.
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_multi_trva_medium_right, "field 'root_frame_multi_trva_medium_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_multi_trva_medium_right = (FrameLayout) view;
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
    view = finder.findRequiredView(source, R.id.root_frame_multi_trva_small_left, "field 'root_frame_multi_trva_small_left', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_multi_trva_small_left = (FrameLayout) view;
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
    view = finder.findRequiredView(source, R.id.root_frame_multi_trva_small_center, "field 'root_frame_multi_trva_small_center', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_multi_trva_small_center = (FrameLayout) view;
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
    view = finder.findRequiredView(source, R.id.root_frame_multi_trva_small_right, "field 'root_frame_multi_trva_small_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_multi_trva_small_right = (FrameLayout) view;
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
    // The three training buttons share one handler, and navigateTraining switches on the view id
    // to choose the action.
    view = finder.findRequiredView(source, R.id.btn_multi_trva_startTraining, "field 'btn_multi_trva_startTraining' and method 'navigateTraining'");
    target.btn_multi_trva_startTraining = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_multi_trva_finishTraining, "field 'btn_multi_trva_finishTraining' and method 'navigateTraining'");
    target.btn_multi_trva_finishTraining = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_multi_trva_workout, "field 'btn_multi_trva_workout' and method 'navigateTraining'");
    target.btn_multi_trva_workout = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
    // The activity-type image needs only a field, so no listener is attached and the found view is
    // cast directly.
    target.iv_multi_trva_activitytype = (ImageView) finder.findRequiredView(source, R.id.iv_multi_trva_activitytype, "field 'iv_multi_trva_activitytype'");
    // The add-friends button gets a click listener but no field, so the fragment keeps no
    // reference to it and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_multi_trva_addFriends, "method 'navigateTraining'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.navigateTraining(p0);
        }
      });
  }

  /**
   * Drops the view references held in the fragment's fields, so the old view hierarchy is not kept
   * reachable through them after the view is destroyed.
   */
  public static void reset(com.valdetra.fitness.fragments.MultiTraining_Fragments.MultipleTraining_Value_Frag target) {
    target.root_frame_multi_trva_medium_left = null;
    target.root_frame_multi_trva_medium_right = null;
    target.root_frame_multi_trva_small_left = null;
    target.root_frame_multi_trva_small_center = null;
    target.root_frame_multi_trva_small_right = null;
    target.btn_multi_trva_startTraining = null;
    target.btn_multi_trva_finishTraining = null;
    target.btn_multi_trva_workout = null;
    target.iv_multi_trva_activitytype = null;
  }
}
