/*
 * Binds the three TextView fields of an Altitude_Frag to the views with matching ids, and clears
 * them again.
 */
package com.valdetra.fitness.fragments.Value_Fragments;

import butterknife.ButterKnife;

/**
 * ButterKnife code generation for Altitude_Frag
 */
public class Altitude_Frag$$ViewInjector {

    /**
     * Each view is looked up in source and cast to TextView; the quoted field name goes into the
     * error raised when a required view is missing.
     */
    public static void inject(final ButterKnife.Finder finder, final Altitude_Frag target, Object source) {

        target.tv_training_name = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_name, "field 'tv_training_name'");
        target.tv_training_value = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_value, "field 'tv_training_value'");
        target.tv_training_unit = (android.widget.TextView) finder.findRequiredView(source, com.valdetra.fitness.R.id.tv_training_unit, "field 'tv_training_unit'");
    }

    /**
     * Runs from ButterKnife.reset in onDestroyView, so no views of a destroyed layout stay
     * referenced.
     */
    public static void reset(Altitude_Frag target) {

        target.tv_training_name = null;
        target.tv_training_value = null;
        target.tv_training_unit = null;
    }
}
