/*
 * Supplies the multi-training map screen by inflating its layout, with no other state or
 * behaviour.
 */
package com.valdetra.fitness.fragments.MultiTraining_Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdetra.fitness.R;

/**
 * Class is responsible to create the multi training map fragment
 */
public class MultiTraining_Map_Frag extends Fragment  {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.frag_multi_training_map, container, false);
    }
}
