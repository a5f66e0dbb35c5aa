// Stand-in for Crashlytics (crash reporting, not served by any registry here): writes to Android's log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    /**
     * Only writes a log line; unlike Crashlytics, no crash reporting starts.
     */
    public static void start(Context context) {
        Log.i("Crashlytics", "crash reporting started for " + context.getPackageName());
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
