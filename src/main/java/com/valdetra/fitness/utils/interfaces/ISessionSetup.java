/*
 * Extends the grid contract with fragment-style callbacks for attaching and creating the view,
 * plus a handler that navigates to training from a view.
 */
package com.valdetra.fitness.utils.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ISessionSetup extends IGridSetup {

    void onAttach(Activity activity);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void navigateTraining(View view);
}
