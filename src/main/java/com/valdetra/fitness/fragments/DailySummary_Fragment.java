/*
 * Declares an empty support Fragment with no layout or behaviour.
 */
package com.valdetra.fitness.fragments;

import android.support.v4.app.Fragment;

public class DailySummary_Fragment extends Fragment {

}
