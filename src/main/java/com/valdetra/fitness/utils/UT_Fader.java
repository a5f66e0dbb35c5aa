package com.valdetra.fitness.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in, e.g. a grid tile whose content is being swapped.
 */
public class UT_Fader {

    public static void runAlphaAnimation(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view != null) {
            // The view starts at 20% opacity, not 0, and is fully opaque after 500 ms. A view that
            // is not found is skipped.
            AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
            fadeIn.setDuration(500);
            view.startAnimation(fadeIn);
        }
    }
}
