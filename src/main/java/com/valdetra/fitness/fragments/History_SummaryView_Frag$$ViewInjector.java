/*
 * Binds the summary fragment's eight view fields to the views with matching ids under the given
 * source, and clears them again. The fragment calls ButterKnife.inject right after inflating its
 * layout and ButterKnife.reset in onDestroyView, so these fields hold views only while the
 * fragment's view exists.
 */
package com.valdetra.fitness.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;

/**
 * ButterKnife view injector of the Class History_SummaryView_Frag.
 */
public class History_SummaryView_Frag$$ViewInjector {

    /**
     * Method inject: This is done by butterknife for initializing the annotated view fields.
     * @param finder {@link butterknife.ButterKnife.Finder}
     * @param target {@link com.valdetra.fitness.fragments.History_SummaryView_Frag}
     * @param source {@link Object}
     */
    public static void inject(ButterKnife.Finder finder,
                final com.valdetra.fitness.fragments.History_SummaryView_Frag target, Object source) {
        // One local is reused for each lookup. findRequiredView throws when an id is absent,
        // naming the field from its third argument, so a layout missing any of these views fails
        // here instead of at first use.
        View view;
        view = finder.findRequiredView(source, R.id.tv_historysum_trainingdate, "field 'tv_trainingDate'");
        target.tv_trainingDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_historysum_trainingactivity, "field 'tv_trainingsActivity'");
        target.tv_trainingsActivity = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_historysum_duration_val, "field 'tv_historysum_duration_val'");
        target.tv_historysum_duration_val = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_historysum_distance_val, "field 'tv_historysum_distance_val'");
        target.tv_historysum_distance_val = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_historysum_calories_val, "field 'tv_historysum_calories_val'");
        target.tv_historysum_calories_val = (TextView) view;
        // Each cast must match the view's actual class in the layout, or a ClassCastException is
        // thrown during injection.
        view = finder.findRequiredView(source, R.id.layout_historysum_googlefit, "field 'google_fit_layoutContainer'");
        target.google_fit_layoutContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_historysum_externalAppIcon, "field 'iv_historysum_externalAppIcon'");
        target.iv_historysum_externalAppIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.linearLayout_userFromMulti, "field 'container_userFromMulti'");
        target.container_userFromMulti = (LinearLayout) view;
    }

    /**
     * Method reset: This is done by butterknife for resetting the injected view fields.
     * @param target the fragment whose fields are cleared
     */
    public static void reset(com.valdetra.fitness.fragments.History_SummaryView_Frag target) {
        // Nulling every field drops the references to the destroyed view hierarchy. Code that
        // touches these fields before the next inject will hit null.
        target.tv_trainingDate = null;
        target.tv_trainingsActivity = null;
        target.tv_historysum_duration_val = null;
        target.tv_historysum_distance_val = null;
        target.tv_historysum_calories_val = null;
        target.google_fit_layoutContainer = null;
        target.iv_historysum_externalAppIcon = null;
        target.container_userFromMulti = null;
    }
}
