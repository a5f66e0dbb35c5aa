/*
 * A bound service that joins two independent parts: an accelerometer listener that smooths changes
 * in total acceleration and logs whether movement is above a threshold, and a stopwatch. The
 * stopwatch runs on a Handler and broadcasts its elapsed milliseconds locally as "durationUpdate"
 * on the "caloriesCounterUpdate" action. Clients bind, get the instance through
 * CaloriesCountBinder, and call startCounting/stopCounting for the sensor and startTimer,
 * stopTimer and finishSessionAndResetTimer for the stopwatch.
 */
package com.valdetra.fitness.services.calories;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.FloatMath;
import android.util.Log;

import com.valdetra.fitness.utils.interfaces.IConstants;

public class CaloriesCounter extends Service implements SensorEventListener, IConstants{
    private String TAG = this.getClass().getSimpleName();

    /**
     * Stopwatch state: timeSwapBuff holds the milliseconds of earlier runs, timeInMilliseconds the
     * current run and updatedTime their sum. For example, 5000 ms, then a stop, then 2000 ms more
     * gives 7000.
     */
    private long startTime, timeInMilliseconds, timeSwapBuff, updatedTime;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    private float[] mGravity;
    private Sensor accelerometer;
    private SensorManager sensorMan;
    private final IBinder mBinder = new CaloriesCountBinder();
    private Intent CaloriesIntent;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created when the service object is built, so the timer runnable runs on that thread's
     * looper.
     */
    private Handler customHandler = new Handler();


    @Override
    public void onCreate() {
        super.onCreate();

        CaloriesIntent = new Intent("caloriesCounterUpdate");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        sensorMan = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mAccel = 0.00f;
        // Starting both readings at gravity makes the first delta close to zero for a device at
        // rest, so the filter does not begin with a jump of about 9.8.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

    }


    public class CaloriesCountBinder extends Binder {
        public CaloriesCounter getService() {
            return CaloriesCounter.this;
        }
    }
    public void startCounting() {
        // Register the listener with the sensor manager
        sensorMan.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopCounting() {
        // Unregister the updates
        sensorMan.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Each event's values are copied and only the magnitude of x, y and z is used, so the
            // device's orientation does not matter.
            mGravity = sensorEvent.values.clone();
            // Shake detection
            float x = mGravity[0];
            float y = mGravity[1];
            float z = mGravity[2];
            mAccelLast = mAccelCurrent;
            mAccelCurrent = FloatMath.sqrt(x * x + y * y + z * z);
            float delta = mAccelCurrent - mAccelLast;
            // Each step keeps 90% of the old value and adds the new change. For example, a single
            // delta of 1.0 from rest gives 1.0, and still readings then decay it through 0.9, 0.81
            // and on, so the fourteenth still reading (about 0.229) is the first to log the stop.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter
            if (mAccel>0.25){
                Log.i(TAG, "Calories counting");
            }
            else {
                Log.i(TAG, "Calories counting STOPS");
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Calling this again while running replaces startTime and posts the runnable a second time,
     * and the time of the run before is not added to timeSwapBuff.
     */
    public boolean startTimer(){
            // Start
            Log.d(TAG, "Start");
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);

        return true;
    }

    public long stopTimer(){
            // Stop
            Log.d(TAG, "Stop");
            // Folding the current run into timeSwapBuff lets a later startTimer go on from the
            // total. The returned value is the one from the runnable's last pass, not a new
            // reading.
            timeSwapBuff += timeInMilliseconds;
            disableTimerThread();


        return updatedTime;
    }

    /**
     * Reposts itself with no delay, so it runs on every pass of the handler's queue and broadcasts
     * on each pass until its callbacks are removed.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            customHandler.postDelayed(this, 0);

            sendMessage();
        }

    };



    /* stop the timer, reset all values and broadcast the reset duration */
    public boolean finishSessionAndResetTimer(){
            Log.d(TAG, "Timer disabled");
            /* stop the updation of new values */
            disableTimerThread();
            // The callbacks are removed before the values are zeroed, so no later pass can write a
            // non-zero time back in; the broadcast then sends 0.
            resetValues();
            sendMessage();
            return true;
    }

    /* To get the latest stop watch progress */
    public long getDuration(){
        return updatedTime;
    }

    private void sendMessage(){
        // The same Intent object is reused, and each broadcast overwrites its "durationUpdate"
        // extra.
        CaloriesIntent.putExtra("durationUpdate",updatedTime);
        mLocalBroadcastManager.sendBroadcast(CaloriesIntent);
    }


    /* to disable the timer updation runnable */
    private void disableTimerThread(){
        customHandler.removeCallbacks(updateTimerThread);
    }

    /* To set the initial values */
    private void resetValues(){
        startTime = 0;
        timeInMilliseconds = 0;
        timeSwapBuff = 0;
        updatedTime = 0;
    }


}
