/*
 * Records one workout at a time. init binds the timer, sensor, GPS and calories services to this
 * object and sets up speech, Bluetooth and the preference stores. startSession, pauseSession and
 * stopSession then drive those services, and stopSession gathers duration, distance, GPS points,
 * linked friends and the chosen activity and workout types into one Session row. The single
 * instance holds that Session and its database key, which the heart-rate receiver and saveSession
 * both use to link child rows. Each start, pause or stop call needs init first and every service
 * binding connected, because these calls use the services directly.
 */
package com.valdetra.fitness.utils.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.activities.HistorySum_RootActivity;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.FriendHasSession;
import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.googleFit.GoogleFitWriteTask;
import com.valdetra.fitness.models.AvailableSensor_Model;
import com.valdetra.fitness.persistence.repos.FriendHasSessionRepository;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.GpsDataRepository;
import com.valdetra.fitness.persistence.repos.HeartRateRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceManager;
import com.valdetra.fitness.services.calories.CaloriesCounter;
import com.valdetra.fitness.services.gps.local.GPSTrackerLocal;
import com.valdetra.fitness.services.sensors.SensorService;
import com.valdetra.fitness.services.timer.DurationTimer;
import com.valdetra.fitness.utils.UT_Calculations;
import com.valdetra.fitness.utils.UT_Maps;
import com.valdetra.fitness.utils.UT_Statistics;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.enums.SpeechTextEnumMap;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * One object serves as the ServiceConnection for all four bindings, so onServiceConnected tells
 * the services apart by the type of binder it receives.
 */
public class SessionManager implements ServiceConnection,IConstants_SharedPrefs,IConstants {
    //GENERAL
    private final String TAG = "SessionManager";
    /**
     * Built in initAppSharedPreferences and read by saveSession, which takes the activity type,
     * the workout type and the Google Fit switch from them.
     */
    private SimpleSharedPreferences mActivityTypePREFS,mWorkoutTypePREFS,mDefaultPrefs;
    private ComplexSharedPreferences mMultiTraining_FriendsList_PREFS;
    private Context mContext;
    //DB
    Session newSession;
    /**
     * Database key of newSession. Heart-rate samples, GPS points and friend links are all stored
     * under it.
     */
    Long sessionId;
    private DurationTimer mDurationTimer;
    private SensorService mSensorService;
    private GPSTrackerLocal mGPSTrackerLocal;
    private CaloriesCounter mCaloriesCounter;
    private BluetoothDeviceManager mBluetoothDeviceManager;
    private TextToSpeechManager mTextToSpeechManager;
    private boolean isGPSBounded, isTimerBounded, isSensorBounded;
    /**
     * Together these form three states: idle (false, false), running (true, false) and paused
     * (false, true). No method sets both to true.
     */
    private boolean isSessionStarted,isSessionPaused;
    private User mUser;
    private List<AvailableSensor_Model> mCurrentConnectedSensors;

    private Intent mTimerIntent;
    private Intent mGPSIntent;
    private Intent mSensorIntent;
    private Intent mCaloriesIntent;


    /**
     * Epoch milliseconds. start_time is kept across pauses, so it marks the first start; end_time
     * is taken in stopSession.
     */
    private long start_time, end_time;

    private static SessionManager instance = null;

    /**
     * Constructor
     */
    private SessionManager(Context ctx) {
        mContext = ctx;
        //SESSION GENERAL INFO
        isSessionStarted = false;
    }





    // ===========================================================
    // Methods
    // ===========================================================

    public static SessionManager getInstance(Context appCtx) {
        // Only the first caller's context is kept. Later calls ignore their argument. It must be the
        // hosting Activity: saveSession hands it to the Google Fit task and starts the summary from it.
        if (instance == null) {
            instance = new SessionManager(appCtx);
        }
        return instance;
    }

    /**
     * bindService is asynchronous, so the service fields stay null until onServiceConnected later
     * receives each binder. startSession must not run in the same main-thread turn as init.
     */
    public void init(){
        mUser = UserRepository.getCurrentUser(mContext);
        mTextToSpeechManager = TextToSpeechManager.getInstance(mContext);
        // A null language and a zero pitch leave those settings unchanged, so only the speech rate
        // is set here.
        mTextToSpeechManager.configSpeaker(null,0,0.8f);
        bindServices();
        //We need first the services running and bounded in order
        mBluetoothDeviceManager = BluetoothDeviceManager.getInstance(mContext);
        mBluetoothDeviceManager.init();

        // A new list on each init. The getter hands out this live list, so callers share and
        // change the same instance.
        mCurrentConnectedSensors = new ArrayList<>();
        initAppSharedPreferences();
    }
    public List<AvailableSensor_Model> getCurrentConnectedSensors() {
        return mCurrentConnectedSensors;
    }

    public void activateBleDevicesForSession(){
        mBluetoothDeviceManager.activateAvailableBleDevices();
    }

    /**
     * Idempotent while running. A call made while paused resumes the paused Session; only the
     * first start and a start after a stop create a new one.
     */
    public void startSession(){
        if(!isSessionStarted){
            // When resuming from a pause, the existing Session and sessionId are reused and no new
            // row is created.
            if(!isSessionPaused){
                newSession = new Session();
                // The row is inserted right away so a key exists for heart-rate samples that
                // arrive while the session runs.
                SessionRepository.insertOrUpdate(mContext,newSession);
                sessionId = SessionRepository.getKeyByEntity(mContext, newSession);
            }

            // Registered on each start or resume and unregistered on each pause, and on a stop
            // only while running, so it is never registered twice.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mHeartRateReceiver,
                    new IntentFilter("heartrateUpdate"));

            mTextToSpeechManager.say(SpeechTextEnumMap.SpeechText.WORKOUT_START);
            if(!isSessionPaused) start_time = System.currentTimeMillis(); // keep start time
            //register compass listeners
            mSensorService.startCompass();
            //If service is running or bounded -> then we can start timer
            mDurationTimer.startTimer();
            //start GPSTracker:
            mContext.startService(mGPSIntent);
            mCaloriesCounter.startCounting();
            isSessionStarted = true;
            isSessionPaused = false;
        }
    }

    public void pauseSession(){
        //only when session is running you can pause
        if(isSessionStarted){
            //unregister receivers
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHeartRateReceiver);
            mTextToSpeechManager.say(SpeechTextEnumMap.SpeechText.WORKOUT_PAUSED);
            mDurationTimer.stopTimer();
            mContext.startService(mGPSIntent);
            mCaloriesCounter.stopCounting();
            isSessionStarted = false;
            isSessionPaused = true;
        }
    }

    /**
     * Runs unconditionally. saveSession dereferences newSession, so calling this before the first
     * startSession fails. A running session is first taken off the heart-rate receiver, the GPS
     * tracking and the calories counter, as a pause does.
     */
    public void stopSession(){
        // A paused session has already unregistered the receiver and stopped the counter in
        // pauseSession, so only a running one needs it here.
        if(isSessionStarted){
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHeartRateReceiver);
            mContext.startService(mGPSIntent);
            mCaloriesCounter.stopCounting();
        }
        mTextToSpeechManager.say(SpeechTextEnumMap.SpeechText.WORKOUT_FINISH);
        // end_time must be set before saveSession copies it.
        end_time = System.currentTimeMillis();
        saveSession();
        // Resetting happens after saving because saveSession still reads the duration, the
        // distance and the location list from the timer and the GPS tracker.
        resetValues();
        mContext.stopService(mGPSIntent);

        isSessionStarted = false;
        isSessionPaused = false;
    }

    /**
     * Clears the timer and the tracker so that the next session starts from zero.
     */
    private void resetValues(){
        mDurationTimer.finishSessionAndResetTimer();
        mGPSTrackerLocal.finishSessionAndResetTimer();
    }

    /**
     * Stops only the started GPS service. The bindings remain until unbindServices.
     */
    public void destroy(){
        mContext.stopService(mGPSIntent);
    }

    public boolean isSessionStarted(){
        return isSessionStarted;
    }

    public boolean isSessionPaused(){
        return isSessionPaused;
    }



    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Called once per binding as each service connects. The calories counter sets no bound
        // flag.
        if (service instanceof DurationTimer.DurationTimerBinder) {
            Log.d(TAG, "Duration Binder");
            DurationTimer.DurationTimerBinder b = (DurationTimer.DurationTimerBinder) service;
            mDurationTimer = b.getService();
            isTimerBounded = true;
        }
        if (service instanceof SensorService.SensorBinder) {
            Log.d(TAG, "Sensor Binder");
            SensorService.SensorBinder b = (SensorService.SensorBinder) service;
            mSensorService = b.getService();
            isSensorBounded = true;
        }
        if (service instanceof GPSTrackerLocal.GPSBinder) {
            Log.d(TAG, "GPS Binder");
            GPSTrackerLocal.GPSBinder b = (GPSTrackerLocal.GPSBinder) service;
            mGPSTrackerLocal = b.getService();
            isGPSBounded = true;
        }
        if (service instanceof CaloriesCounter.CaloriesCountBinder) {
            Log.d(TAG, "CaloriesCounter Binder");
            CaloriesCounter.CaloriesCountBinder b = (CaloriesCounter.CaloriesCountBinder) service;
            mCaloriesCounter = b.getService();
        }
    }

    private void saveSession(){
        // mUser is loaded once in init, while the weight below is read fresh from the repository.
        newSession.setUserId(mUser.getId());
        // A random UUID with a fixed suffix, so each saved session gets a distinct identifier.
        newSession.setUniqueIdentifier(UUID.randomUUID()
                .toString() + "valdetraFitness");
        newSession.setAppPkgName("com.valdetra.fitness");
        newSession.setIsGoogleFitSynced(false);

        //FriendList => Add users to have session
        List<HashMap<String,String>> friendMap = getSharedPreferences_FriendList();
        List<Friend> friends_tmp = new ArrayList<>();
        if(friendMap != null && !friendMap.isEmpty()){
            for(HashMap<String,String> hashMap_tmp : friendMap){
                if(hashMap_tmp.get("personTypeString").equals("_FRIEND_")){
                    friends_tmp.add(FriendRepository.getFriendById(mContext,
                            Long.parseLong(hashMap_tmp.get("personObj")) ));
                }
            }
            // Each friend gets a FriendHasSession link to sessionId, and the friend row is saved
            // again.
            for (Friend friend_tmp : friends_tmp){
                FriendHasSession friend_has_session_tmp = new FriendHasSession();
                friend_has_session_tmp.setFriendId(friend_tmp.getId());
                friend_has_session_tmp.setSessionId(sessionId);
                FriendHasSessionRepository.insertOrUpdate(mContext,friend_has_session_tmp);
                FriendRepository.insertOrUpdate(mContext,friend_tmp);
            }
        }


        //GPSDATA save foreach point and add to session
        List<GpsData> gpsDataList = UT_Maps.convertLocationToGpsData(mGPSTrackerLocal.getSessionLocationList());
        // Each point is attached to the in-memory session before it is stored under sessionId, so the
        // list's first (lazy) load from the database does not pick it up a second time.
        for(GpsData data : gpsDataList){
            data.setSessionId(sessionId);
            newSession.getGpsDataList().add(data);
            GpsDataRepository.insertOrUpdate(mContext,data);
        }
        if(!gpsDataList.isEmpty()){
            // The maximum is taken over the Session's whole GPS list, which now includes the new
            // points. It is skipped when no points were recorded.
            newSession.setAltitude_max(UT_Statistics.getMaxFromAltitudeList(newSession.getGpsDataList()));
        }

        // The date is the save time, while start_time is the moment of the first start.
        newSession.setDate(System.currentTimeMillis());
        newSession.setStart_time(start_time);
        newSession.setEnd_time(end_time);
        newSession.setDuration(mDurationTimer.getDuration());
        newSession.setDistance(mGPSTrackerLocal.getDistance());
        // The pace is computed from the Session itself, so the duration and distance must be set
        // on the lines above first.
        newSession.setPace(UT_Calculations.calculatePaceforSession(newSession));
        // Without a stored weight the calories are recorded as 0 rather than estimated.
        if(UserRepository.getCurrentUser(mContext).getWeight()!=null){
            double weight = UserRepository.getCurrentUser(mContext).getWeight();
            newSession.setConsumed_calories(UT_Statistics.calculateCaloriesForJoggingSession(
                            mDurationTimer.getDuration(), weight));
        }else {
            newSession.setConsumed_calories(0);
        }
        // Types are stored as enum ordinals. An absent key falls back to RUNNING and
        // WORKOUTTYPE_SINGLE, and reordering those enums changes what stored numbers mean.
        if(mActivityTypePREFS.contains("activityTypeNameKey")){
            int activityType =  mActivityTypePREFS.getInt("activityTypeNameKey",0);
            Log.d(TAG,"insert ActivityKey: "+activityType);
            newSession.setActivity_type(activityType);
        }else {
            newSession.setActivity_type(ActivityTypeEnumMap.ActivityType.RUNNING.ordinal());
        }

        if(mWorkoutTypePREFS.contains("workouttype_NameKey")){
            int workoutType =  mWorkoutTypePREFS.getInt("workouttype_NameKey",0);
            newSession.setWorkout_type(workoutType);
        }else{
            newSession.setWorkout_type(WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_SINGLE.ordinal());
        }
        // Same entity as in startSession, so this updates that row with the final values.
        SessionRepository.insertOrUpdate(mContext,newSession);

        //SYNC SETTINGS
        if(mDefaultPrefs.getBoolean("Google Fit Switch",false)){
            GoogleFitWriteTask task = new GoogleFitWriteTask((Activity) mContext);
            task.execute(newSession);
        }
        else{
            Intent intent = new Intent(mContext,HistorySum_RootActivity.class);
            intent.putExtra("session_id", sessionId);
            mContext.startActivity(intent);
        }
    }

    public void currentStatus(){
        mTextToSpeechManager.say(SpeechTextEnumMap.SpeechText.WORKOUT_STATUS);
    }

    /**
     * Each binding uses BIND_AUTO_CREATE, which creates its service if needed. The GPS intent is
     * also passed to startService, so that service can keep running apart from the binding.
     */
    private void bindServices(){
        mTimerIntent = new Intent(mContext,DurationTimer.class);
        mGPSIntent = new Intent(mContext,GPSTrackerLocal.class);
        mSensorIntent  = new Intent(mContext,SensorService.class);
        mTimerIntent  = new Intent(mContext,DurationTimer.class);
        mCaloriesIntent  = new Intent(mContext,CaloriesCounter.class);
        mContext.bindService(mTimerIntent,this, Context.BIND_AUTO_CREATE);
        mContext.bindService(mSensorIntent, this, Context.BIND_AUTO_CREATE);
        mContext.bindService(mGPSIntent, this, Context.BIND_AUTO_CREATE);
        mContext.bindService(mCaloriesIntent, this, Context.BIND_AUTO_CREATE);

    }

    /**
     * One unbindService call with this connection releases every binding made with it.
     */
    public void unbindServices(){
        mContext.unbindService(this);
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        mContext.unbindService(this);
        mDurationTimer = null;
        mSensorService = null;
        mGPSTrackerLocal = null;
        mCaloriesCounter = null;
        isTimerBounded = false;
        isSensorBounded = false;
        isGPSBounded = false;
    }

    /**
     * Gson reads the stored list through the generic TypeToken. saveSession checks the result for
     * null and empty.
     */
    public List<HashMap<String,String>> getSharedPreferences_FriendList(){
        List<HashMap<String,String>> friendMap  = mMultiTraining_FriendsList_PREFS.getObjectList("AddedFriendsInList",
                new TypeToken<List<HashMap<String, String>>>(){}.getType());
        return friendMap;
    }

    /**
     * The activity and workout types sit in their own private preference files. The default store
     * holds the Google Fit switch.
     */
    @Override
    public void initAppSharedPreferences() {
        mActivityTypePREFS = new SimpleSharedPreferences(mContext,
                "ACTIVITYTYPE_PREFS",Context.MODE_PRIVATE);
        mWorkoutTypePREFS = new SimpleSharedPreferences(mContext,
                "WORKOUTTYPE_PREFS",Context.MODE_PRIVATE);
        mDefaultPrefs = new SimpleSharedPreferences(mContext);
        mMultiTraining_FriendsList_PREFS = new ComplexSharedPreferences(mContext,
                "FriendsInList_PREFS",Context.MODE_PRIVATE);
    }

    /**
     * Needs the timer bound, since mDurationTimer is null before onServiceConnected and after a
     * disconnect.
     */
    public Long getCurrentDuration(){
        return mDurationTimer.getDuration();
    }


    // Stores heart rate updates from BLE devices while a session is running
    private BroadcastReceiver mHeartRateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Drops broadcasts that arrive when no session is running, such as those still in
            // flight after a pause or stop.
            if(isSessionStarted){
                // The bpm comes as a string. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                String heartBeat = intent.getStringExtra("EXTRA_DATA");
                String address = intent.getStringExtra("EXTRA_DATA_DEVICE_ADDRESS");
                // The sending device's stored owner, a user or a friend, decides whose sample this
                // is.
                ValdetraBluetoothDevice device_tmp = ValdetraBleDeviceRepository
                        .getValdetraBluetoothDeviceByAddress(mContext,address);
                Long userId = device_tmp.getUserId();
                Long friendId = device_tmp.getFriendId();
                HeartrateData heartrateData_tmp = new HeartrateData();
                heartrateData_tmp.setBpm(Integer.parseInt(heartBeat));
                heartrateData_tmp.setMeasuring_time(System.currentTimeMillis());
                heartrateData_tmp.setUserId(userId);
                heartrateData_tmp.setFriendId(friendId);
                heartrateData_tmp.setSessionId(sessionId);
                // Added to the in-memory list and stored under sessionId, tying the sample to the
                // current Session.
                newSession.getHeartrateDataList().add(heartrateData_tmp);
                HeartRateRepository.insertOrUpdate(mContext,heartrateData_tmp);

            }
        }
    };
}
