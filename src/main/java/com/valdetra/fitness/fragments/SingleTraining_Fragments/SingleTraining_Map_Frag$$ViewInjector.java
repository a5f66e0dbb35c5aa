/*
 * Binds the map fragment's five tile containers and three training buttons to its fields and
 * handlers, and clears those fields again. inject looks up each view in source, stores it in the
 * matching field of target, and attaches listeners. Every tile forwards a click to changeTileSize
 * and a long click to changeTileContent, while every button forwards a click to navigateTraining.
 * reset undoes only the field half, so inject must run once per created view before the fragment
 * touches its widgets, and reset runs after that view is destroyed.
 */
package com.valdetra.fitness.fragments.SingleTraining_Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

public class SingleTraining_Map_Frag$$ViewInjector {
  /**
   * One local view is reused for all eight lookups. Each lookup is done, cast, stored and wired
   * before the next, so a failure part-way leaves the earlier fields already set. The quoted text
   * names the field and methods bound to that ID, for the error raised when findRequiredView finds
   * no view with it.
   */
  public static void inject(final ButterKnife.Finder finder, final SingleTraining_Map_Frag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_frame_trmap_medium_left, "field 'root_frame_trmap_medium_left', method 'changeTileSize', and method 'changeTileContent'");
    // The cast fails with a ClassCastException if the layout gives this ID a view that is not a
    // FrameLayout.
    target.root_frame_trmap_medium_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.changeTileSize(p0);
        }
      });
    // The listener returns the target's result, so when changeTileContent returns true the long
    // press is consumed and no click follows it.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trmap_small_right, "field 'root_frame_trmap_small_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trmap_small_right = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trmap_medium_right, "field 'root_frame_trmap_medium_right', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trmap_medium_right = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trmap_small_left, "field 'root_frame_trmap_small_left', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trmap_small_left = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          return target.changeTileContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_frame_trmap_small_center, "field 'root_frame_trmap_small_center', method 'changeTileSize', and method 'changeTileContent'");
    target.root_frame_trmap_small_center = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.changeTileSize(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          return target.changeTileContent(p0);
        }
      });
    // Buttons only get a click handler, and all three share navigateTraining, which tells them
    // apart by view ID.
    view = finder.findRequiredView(source, R.id.btn_TrMap_startTraining, "field 'btn_TrMap_startTraining' and method 'navigateTraining'");
    target.btn_TrMap_startTraining = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.navigateTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_TrMap_finishTraining, "field 'btn_TrMap_finishTraining' and method 'navigateTraining'");
    target.btn_TrMap_finishTraining = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.navigateTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_TrMap_swipeBetweenFrags, "field 'btn_TrMap_swipeBetweenFrags' and method 'navigateTraining'");
    target.btn_TrMap_swipeBetweenFrags = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.navigateTraining(p0);
        }
      });
  }

  /**
   * Sets the eight bound fields to null but leaves the listeners on the views. It is reached
   * through ButterKnife.reset when the fragment's view is destroyed, and the fields may not be
   * used again until inject runs.
   */
  public static void reset(SingleTraining_Map_Frag target) {
    target.root_frame_trmap_medium_left = null;
    target.root_frame_trmap_small_right = null;
    target.root_frame_trmap_medium_right = null;
    target.root_frame_trmap_small_left = null;
    target.root_frame_trmap_small_center = null;
    target.btn_TrMap_startTraining = null;
    target.btn_TrMap_finishTraining = null;
    target.btn_TrMap_swipeBetweenFrags = null;
  }
}
