/*
 * Receives a Bundle of values used to refresh on-screen elements.
 */
package com.valdetra.fitness.utils.interfaces;

import android.os.Bundle;

public interface IViewUpdater {
    void updateViewElements(Bundle bundle);

}
