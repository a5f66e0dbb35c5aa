/*
 * Declares keys for crash-report values and methods that turn a clicked view or chosen menu item
 * into an action string.
 */
package com.valdetra.fitness.utils.interfaces;

import android.view.MenuItem;
import android.view.View;

public interface ICrashReport {

    String LAST_UI_ACTION = "last_UI_action";
    String ACTUAL_COUNT_OF_CONNECTED_DEVICES = "count_of_devices";

    String getOnClickAction(View v);

    String getOnOptionsItemSelected(MenuItem item);



}
