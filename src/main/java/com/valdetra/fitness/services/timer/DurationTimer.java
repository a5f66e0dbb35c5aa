package com.valdetra.fitness.services.timer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.valdetra.fitness.utils.interfaces.IConstants;

/**
 * Stop watch of a workout, bound by SessionManager. The duration is summed over all running
 * periods between startTimer and stopTimer, and sent about once a second as "durationUpdate".
 */
public class DurationTimer extends Service implements IConstants {
    private String TAG = this.getClass().getSimpleName();

    /**
     * startTime is the uptime in ms when the current running period began. timeSwapBuff is the sum
     * of all finished periods.
     */
    private long startTime, timeSwapBuff;
    private boolean isRunning;
    private final IBinder mBinder = new DurationTimerBinder();
    private Intent durationIntent;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Ticks run on the looper of the thread that creates the service.
     */
    private Handler customHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        durationIntent = new Intent(DURATION_UPDATE_ACTION);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }

    public class DurationTimerBinder extends Binder {
        public DurationTimer getService() {
            return DurationTimer.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public boolean startTimer() {
        Log.d(TAG, "Start");
        // A second start while running keeps the first start time and does not post a second tick
        // loop.
        if (!isRunning) {
            // uptimeMillis stops while the device is in deep sleep, so that time is not counted.
            startTime = SystemClock.uptimeMillis();
            isRunning = true;
            customHandler.post(updateTimerThread);
        }
        return true;
    }

    /* banks the running period, so a later startTimer goes on from the total */
    public long stopTimer() {
        Log.d(TAG, "Stop");
        if (isRunning) {
            timeSwapBuff += SystemClock.uptimeMillis() - startTime;
            isRunning = false;
            customHandler.removeCallbacks(updateTimerThread);
            // One last broadcast after the ticks stop lets listeners show the final total.
            sendMessage();
        }
        return timeSwapBuff;
    }

    /* stop the timer, reset all values and broadcast the reset duration */
    public boolean finishSessionAndResetTimer() {
        Log.d(TAG, "Timer disabled");
        customHandler.removeCallbacks(updateTimerThread);
        isRunning = false;
        startTime = 0;
        timeSwapBuff = 0;
        sendMessage();
        return true;
    }

    /* duration in ms of all running periods, the current one included */
    public long getDuration() {
        // For example, 60000 ms banked plus a period started 2500 ms ago gives 62500.
        return isRunning ? timeSwapBuff + SystemClock.uptimeMillis() - startTime : timeSwapBuff;
    }

    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            sendMessage();
            // The tick re-posts itself until removeCallbacks. Each wait starts after the
            // broadcast, so ticks come about a second apart, not exactly.
            customHandler.postDelayed(this, 1000);
        }
    };

    private void sendMessage() {
        // The same Intent is reused, and the extra's key is the action name itself.
        durationIntent.putExtra(DURATION_UPDATE_ACTION, getDuration());
        mLocalBroadcastManager.sendBroadcast(durationIntent);
    }

    @Override
    public void onDestroy() {
        // Without this, the handler would keep re-posting the tick after the service is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }
}
