/*
 * Runs a started and bound Android service that listens to device sensors, writes readings of
 * logged sensors to one Logger per sensor type, and relays readings as local broadcasts. Start
 * commands carry sensor names under "startingLogger". doServiceStart rebuilds the name-to-sensor
 * map and calls logSensorByKey for each name, which registers this service as listener and turns
 * on file logging. Each event then flows through onSensorChanged, which sends compass and step
 * broadcasts, writes to the matching Logger once logging is on, and sends the values on the shared
 * "SensorObserver" intent. Bound clients reach the same instance through SensorBinder, and
 * onDestroy unregisters the listener.
 */
package com.valdetra.fitness.services.sensors;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.valdetra.fitness.R;
import com.valdetra.fitness.models.SensorBeaconModel;
import com.valdetra.fitness.utils.helper.Logger;
import com.valdetra.fitness.utils.interfaces.IConstants;

import hugo.weaving.DebugLog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The service is its own SensorEventListener, so each registration passes this and a single
 * unregister call on this detaches all of them.
 */
public class SensorService extends Service implements IConstants, SensorEventListener {

    /**
     * ****************************
     * Local Variables
     * ******************************
     */

    private final String TAG = this.getClass().getSimpleName();
    private final boolean ValuesEqual = true;
    /**
     * One binder instance is handed to every client in onBind, and it gives out this service
     * object.
     */
    private final IBinder mBinder = new SensorBinder();
    private static final int matrix_size = 16;
    // TODO: different Class for different Loggers
    private Logger accelerometerLog, magneticFieldLog, relativeHumidityLog,
            lightLog, pressureLog, gyroscopeLog, proximityLog, rotationVectorLog, gravityLog, linearAccelerationLog,
            ambientTemperatureLog;
    /**
     * Like the loggers above, each stays null until the first logged event of its type creates it
     * with that event's sensor name, and it is reused after that.
     */
    private Logger geoRotationVectorLog, gameRotationVectorLog, stepCounterLog, stepDetectorLog,
            gyroscopeUncalibratedLog, magneticFieldUncalibratedLog, orientationLog,
            sigMotionLog;
    private SensorManager mSensorManager;
    /**
     * Keyed by Sensor.getName(). It is empty after onCreate and rebuilt on each start command, so
     * lookups by name only succeed after a start.
     */
    private HashMap<String, Sensor> mSensorMap;
    /**
     * One intent is reused for both detail and reading broadcasts, so extras put on it by one path
     * stay on it and ride along with the other path's broadcasts.
     */
    private Intent mSensorDetailIntent;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set by logSensorByKey and never cleared here, so once any sensor is logged, every later
     * event, including compass and step events, goes through the logging switch.
     */
    private boolean isObservable;
    private float mCurrentDegree = 0f;

    /***
     ******************************
     * Pedometer Variables
     ******************************/
    int steps = 0, allSteps = 0;
    /**
     * False until the first step-counter event sets the baseline. It is never reset, so that
     * baseline holds for the life of this service instance.
     */
    boolean savedAllSteps = false;

    /* *****************************
     * Compass Variables
     ******************************/

    Intent compassIntent = new Intent("compassUpdate");
    /**
     * Like compassIntent, reused for every update, with an extra key equal to its action name.
     */
    Intent pedoIntent = new Intent("pedoUpdate");
    private boolean isCompassStarted;
    private float mDegree;

    /**
     * ******************************
     * Lifecycle section
     */

    @Override
    public void onCreate() {
        super.onCreate();
        try {

            // TODO: Constants in in external file
            // initialize Sensor Map
            mSensorMap = new HashMap<String, Sensor>();
            // Broadcasts sent through this manager reach only receivers registered within this
            // app's process.
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            mSensorDetailIntent = new Intent("SensorObserver");
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        } catch (Exception e) {
            // A failure here is only logged, so fields set after the failing step stay null and
            // later calls that use them throw.
            Log.e(TAG, "Exception", e);
        }
    }

    /**
     * On newer platforms the overridden onStartCommand does not call super, so the default
     * forwarding to onStart does not happen and each start request runs doServiceStart once.
     */
    @Override
    @Deprecated
    @SuppressLint("OldVersionApi")
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        doServiceStart(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doServiceStart(intent);
        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand with a null intent. doServiceStart treats that as no names, so logging
        // does not resume.
        return START_STICKY;
    }

    private void doServiceStart(Intent intent) {
        ArrayList<String> keys = new ArrayList<String>();
        // Re-queried on every start, so the names sent in this intent resolve against the current
        // sensor list.
        mSensorMap = getSensorsAsMap();

        // if a log intent arrives start logging
        if (intent != null) {
            // Example: an extra of ["X", "Y"] registers both sensors. A missing extra or a null
            // intent leaves keys empty, and nothing is registered.
            ArrayList<String> extraKeys = intent.getStringArrayListExtra("startingLogger");
            if (extraKeys != null) {
                keys = extraKeys;
            }
        }
        for (String key : keys) {
            logSensorByKey(key);
            Log.d(TAG, "Service started Logging for :" + key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this listener from every sensor, covering registrations made by both
        // logSensorByKey and startCompass.
        unregisterListener();
    }

    /**
     * Wraps each sensor from the full list in a SensorBeaconModel, keeping list order. It returns
     * an empty list when the device reports no sensors.
     */
    public List<SensorBeaconModel> getAvailableSensors() {
        List<Sensor> sensorList = getSensorsAsList();
        List<SensorBeaconModel> availableSensors = new ArrayList<SensorBeaconModel>();

        // create modified list
        for (Sensor sensor : sensorList) {
            SensorBeaconModel sbm = new SensorBeaconModel(sensor);
            availableSensors.add(sbm);
        }
        return availableSensors;
    }


    /***
     * ******************************
     * Getter Section
     ***/

    protected List<Sensor> getSensorsAsList() {
        // Sensor.TYPE_ALL asks for every sensor the device reports.
        List<Sensor> sensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        return sensorList;
    }

    protected HashMap<String, Sensor> getSensorsAsMap() {
        HashMap<String, Sensor> sensorMap = new HashMap<String, Sensor>();
        List<Sensor> sensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensorList) {
            // Names are the keys, so if two sensors share a name, only the later one stays in the
            // map.
            sensorMap.put(sensor.getName(), sensor);
        }
        return sensorMap;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Updates the detail view
     * Send BroadCast
     *
     * @param key name of the sensor
     */
    public void updateDetailView(String key) {


        // Needs a start command first. With an unknown name, or before mSensorMap is filled, get
        // returns null and the next call throws NullPointerException.
        Sensor sensor = mSensorMap.get(key);

        float maxRange = sensor.getMaximumRange();
        float res = sensor.getResolution();
        int minDelay = sensor.getMinDelay();
        int type = sensor.getType();
        int version = sensor.getVersion();
        String vendor = sensor.getVendor();

        // These extras stay on the shared intent, so later reading broadcasts from onSensorChanged
        // carry them too.
        mSensorDetailIntent.putExtra("vendor", vendor);
        mSensorDetailIntent.putExtra("version", version);
        mSensorDetailIntent.putExtra("type", type);
        mSensorDetailIntent.putExtra("minDelay", minDelay);
        mSensorDetailIntent.putExtra("res", res);
        mSensorDetailIntent.putExtra("maxRange", maxRange);
        mLocalBroadcastManager.sendBroadcast(mSensorDetailIntent);

    }

    /**
     * *****************************
     * Sensor Event Listener Methods
     * *******************************
     */

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        /*
        ***************************
        * Initialize Sensor Variables
        *******************************/
        Sensor sensor = event.sensor;
        // This name matches the keys of mSensorMap and is also the name each new Logger is created
        // with.
        String sensorName = sensor.getName();
        int sensorTyp = sensor.getType();
        float[] values = event.values;
        // getPower is the sensor's rated current draw in milliamperes, fixed per sensor rather
        // than measured per event.
        float power = sensor.getPower();

        if (sensorTyp == Sensor.TYPE_ORIENTATION) {

            // values[0] is the azimuth in degrees, and the cast truncates toward zero, so 359.7
            // becomes 359.
            int azimuth = (int) values[0];
            compassIntent.putExtra("compassUpdate", azimuth);
            mLocalBroadcastManager.sendBroadcast(compassIntent);

        }

        if (sensorTyp == Sensor.TYPE_STEP_COUNTER) {
            // the first reading is the baseline, steps are counted from there

            if (!savedAllSteps) {
                allSteps = (int) values[0];
            }

            // The counter reports a cumulative total, so the baseline is subtracted. Example: a
            // first event of 1200 sets allSteps to 1200 and sends 0, and a later 1215 sends 15.
            steps = (int) (values[0] - allSteps);
            pedoIntent.putExtra("pedoUpdate", steps);
            Log.d(TAG, "Send Broadcast Pedometer");
            mLocalBroadcastManager.sendBroadcast(pedoIntent);
            // Set after the first send, so only the first event becomes the baseline.
            savedAllSteps = true;
        }

        // The compass and pedometer broadcasts above go out whether or not logging is on. This
        // block only adds file output.
        if (isObservable) {

            /*********************************
             * COMMON SENSOR COOKBOOK
             * This is a very stupid switch-case of all possible
             * constructs implemented by the SensorManager.
             ********************/
            switch (sensorTyp) {

                // Each case creates its Logger on first use, then passes a headline and data with
                // one column per argument. The timestamp is the wall clock at handling time,
                // formatted by java.sql.Timestamp, not event.timestamp.
                case Sensor.TYPE_ACCELEROMETER:

                    // Three element array containing the x,y,z accelerometer values

                    if (accelerometerLog == null) {
                        accelerometerLog = new Logger(sensorName);
                    }
                    Log.d(TAG, "Accelerometer Update");
                    accelerometerLog.setHeadlineToFile("Sensor_Name", "Timestamp", "x_Axis", "y_Axis", "z-Axis");
                    accelerometerLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:

                    if (magneticFieldLog == null) {
                        magneticFieldLog = new Logger(sensorName);
                    }
                    magneticFieldLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    magneticFieldLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                // When logging is on, orientation events from startCompass reach this case too, so
                // compass updates are also written out.
                case Sensor.TYPE_ORIENTATION:

                    if (orientationLog == null) {
                        orientationLog = new Logger(sensorName);
                    }
                    orientationLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    orientationLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_GYROSCOPE:

                    if (gyroscopeLog == null) {
                        gyroscopeLog = new Logger(sensorName);
                    }
                    gyroscopeLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    gyroscopeLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_LIGHT:

                    if (lightLog == null) {
                        lightLog = new Logger(sensorName);
                    }
                    // Single-value sensors write only values[0].
                    lightLog.setHeadlineToFile("Sensor_name", "Timestamp", "Lux");
                    lightLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_PRESSURE:

                    if (pressureLog == null) {
                        pressureLog = new Logger(sensorName);
                    }
                    pressureLog.setHeadlineToFile("Sensor_name", "Timestamp", "hPa");
                    pressureLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_TEMPERATURE:

                    new Logger(sensorName);
                    break;

                case Sensor.TYPE_PROXIMITY:

                    if (proximityLog == null) {
                        proximityLog = new Logger(sensorName);
                    }
                    proximityLog.setHeadlineToFile("Sensor_name", "Timestamp", "cm");
                    proximityLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_GRAVITY:

                    if (gravityLog == null) {
                        gravityLog = new Logger(sensorName);
                    }
                    gravityLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    gravityLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_LINEAR_ACCELERATION:

                    if (linearAccelerationLog == null) {
                        linearAccelerationLog = new Logger(sensorName);
                    }
                    linearAccelerationLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    linearAccelerationLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_ROTATION_VECTOR:

                    if (rotationVectorLog == null) {
                        rotationVectorLog = new Logger(sensorName);
                    }

                    // Only the first three rotation-vector values are written, although the array
                    // can hold more.
                    rotationVectorLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    rotationVectorLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_RELATIVE_HUMIDITY:

                    if (relativeHumidityLog == null) {
                        relativeHumidityLog = new Logger(sensorName);
                    }
                    relativeHumidityLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis");
                    relativeHumidityLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_AMBIENT_TEMPERATURE:

                    if (ambientTemperatureLog == null) {
                        ambientTemperatureLog = new Logger(sensorName);
                    }
                    ambientTemperatureLog.setHeadlineToFile("Sensor_name", "Timestamp", "degree Celsius");
                    ambientTemperatureLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:

                    if (magneticFieldUncalibratedLog == null) {
                        magneticFieldUncalibratedLog = new Logger(sensorName);
                    }
                    // Uncalibrated magnetic readings carry six values, three axes followed by
                    // three bias estimates, and all six are written.
                    magneticFieldUncalibratedLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis", "x_Bias", "y_Bias", "z_Bias");
                    magneticFieldUncalibratedLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]),
                            Float.toString(values[3]), Float.toString(values[4]),
                            Float.toString(values[5]));
                    break;

                case Sensor.TYPE_GAME_ROTATION_VECTOR:

                    if (gameRotationVectorLog == null) {
                        gameRotationVectorLog = new Logger(sensorName);
                    }
                    gameRotationVectorLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    gameRotationVectorLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:

                    if (gyroscopeUncalibratedLog == null) {
                        gyroscopeUncalibratedLog = new Logger(sensorName);
                    }
                    // Only the first three values are written here, unlike the uncalibrated
                    // magnetic case above, which also writes its bias values.
                    gyroscopeUncalibratedLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    gyroscopeUncalibratedLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                case Sensor.TYPE_SIGNIFICANT_MOTION:

                    if (sigMotionLog == null) {
                        sigMotionLog = new Logger(sensorName);
                    }
                    sigMotionLog.setHeadlineToFile("Sensor_name", "Timestamp", "Significant Motion");
                    sigMotionLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_STEP_DETECTOR:

                    if (stepDetectorLog == null) {
                        stepDetectorLog = new Logger(sensorName);
                    }
                    stepDetectorLog.setHeadlineToFile("Sensor_name", "Timestamp", "Detection");
                    stepDetectorLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_STEP_COUNTER:

                    if (stepCounterLog == null) {
                        stepCounterLog = new Logger(sensorName);
                    }
                    stepCounterLog.setHeadlineToFile("Sensor_name", "Timestamp", "Steps");
                    // Logs the raw cumulative count, not the baseline-adjusted steps sent in
                    // pedoIntent.
                    stepCounterLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]));
                    break;

                case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:

                    if (geoRotationVectorLog == null) {
                        geoRotationVectorLog = new Logger(sensorName);
                    }
                    geoRotationVectorLog.setHeadlineToFile("Sensor_name", "Timestamp", "x_Axis", "y_Axis", "z_Axis");
                    geoRotationVectorLog.writeDataToFile(sensorName,
                            new Timestamp(System.currentTimeMillis()).toString(), Float.toString(values[0]),
                            Float.toString(values[1]), Float.toString(values[2]));
                    break;

                default:
                    // Reached for registered types that have no case. Their values are still
                    // broadcast below.
                    Log.e(TAG, "Unknown Sensor pushed Data");

            }

        }

        // Readings with three or more values fill v0 to v2, so the four values of a rotation
        // vector show their first three. Shorter arrays send v0 with v1 and v2 set to 0. An
        // empty values array would throw here.
        if (values.length >= 3) {
            // TODO: create new Intent
            mSensorDetailIntent.putExtra("v0", values[0]);
            mSensorDetailIntent.putExtra("v1", values[1]);
            mSensorDetailIntent.putExtra("v2", values[2]);
        } else {
            mSensorDetailIntent.putExtra("v0", values[0]);
            mSensorDetailIntent.putExtra("v1", 0);
            mSensorDetailIntent.putExtra("v2", 0);
        }
        mSensorDetailIntent.putExtra("power", power);
        // Sent for every event of every registered sensor, whether or not it is logged.
        mLocalBroadcastManager.sendBroadcast(mSensorDetailIntent);

    }


    /*******************************
     * SensorManager Methods
     */

    public void logSensorByKey(String key) {

        // Set before registering, so the first event of this sensor already goes through the
        // logging switch.
        isObservable = true;
        Sensor currentSensor = mSensorMap.get(key);
        // The listener is registered for the named sensor itself. An unknown key makes
        // mSensorMap.get return null, and nothing is registered.
        mSensorManager.registerListener(this, currentSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * *********************************
     * Service Methods
     * **************************
     */
    @DebugLog
    public void sendStatusNotification() {
        // Builds a notification with the small icon and a fixed title and text.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_notify_v1).setContentTitle("My notification").setContentText("Hello World!");
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int mId = 10;
        // Reusing id 10 replaces any earlier notification from this method instead of adding
        // another.
        mNotificationManager.notify(mId, mBuilder.build());
    }

    public void unregisterListener() {
        // Detaches this listener from all sensors at once. Readings arrive again only after
        // another logSensorByKey or startCompass call.
        mSensorManager.unregisterListener(this);
    }


    /**
     * OUT-SOURCE to different Class AND/OR Service
     */

    public void startCompass() {// start Compass
        // Registers the orientation and step-counter sensors at UI rate. Their events drive the
        // compass and pedometer broadcasts in onSensorChanged, and they also feed the file logs
        // once isObservable is set.
        Log.d(TAG, "register Orientation Sensor");
        // register listener
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_UI);
        isCompassStarted = true;

    }

    /**
     * As an inner class, getService returns the enclosing instance, so clients bound in the same
     * process call its public methods directly.
     */
    public class SensorBinder extends Binder {
        public SensorService getService() {
            return SensorService.this;
        }
    }

}
