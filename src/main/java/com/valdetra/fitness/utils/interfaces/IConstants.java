/*
 * Shared string keys, broadcast-style action names, fragment and dialog tags, state and message
 * codes, and per-activity calorie factors used across the app. As interface fields they are
 * implicitly public static final. Both sides of an exchange refer to the same constant rather than
 * retyping a literal. Primitive and String values here are compile-time constants, so Java copies
 * them into each class that uses them. After changing a value, every user must be recompiled, or
 * it keeps the old text.
 */
package com.valdetra.fitness.utils.interfaces;

/**
 * This interface holds all available constants needed for the application to
 * run.
 * 
 */
public interface IConstants {
	// Bluetooth constants
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
	/**
	 * Each action literal in this interface is distinct from the others. Reusing one text for two
	 * update kinds would make them indistinguishable to anyone matching on the string.
	 */
	public final static String ACTION_SIGNAL_UPDATE = "ACTION_SIGNAL_UPDATE";

	/**
	 * The EXTRA_ keys name payload entries. Most of their literals repeat the constant's name, but
	 * the person and session ids use the lower-case texts "person_id" and "session_id". Read them
	 * only through these constants.
	 */
	public final static String EXTRA_DATA = "EXTRA_DATA";

	public final static String EXTRA_DATA_DEVICE_ADDRESS = "EXTRA_DATA_DEVICE_ADDRESS";
	public final static String EXTRA_DATA_DEVICE_NAME = "EXTRA_DATA_DEVICE_NAME";
	public final static String EXTRA_DATA_PERSON_ID = "person_id";
	public final static String EXTRA_DATA_DEVICE_RSSI = "EXTRA_DATA_DEVICE_RSSI";

	public final static String EXTRA_DATA_SESSION_ID = "session_id";

	// BLE Stuff
	public static final String LOCATION_UPDATE_ACTION = "locationUpdate";
	/**
	 * The small and big variants extend the base text "locationUpdate". Exact matching tells the
	 * three apart, but a prefix match on the base text would catch all of them.
	 */
	public static final String LOCATION_UPDATE_ACTION_SMALL = "locationUpdateSmall";
	public static final String LOCATION_UPDATE_ACTION_BIG = "locationUpdateBig";

	public static final String DISTANCE_UPDATE_ACTION = "distanceUpdate";
	public static final String ALTITUDE_UPDATE_ACTION = "altitudeUpdate";

	/**
	 * Keys for calorie, step, distance and time-in-zone values. Their literals do not always
	 * follow the constant names: STRESSSLEEPTIME is "stresssleep" without "time", and RELEXEDTIME
	 * is "relaxedtime". Always use the constant.
	 */
	public static final String EXERCISECALORIE = "exercisecalorie";
	public static final String NONEXERCISECALORIE = "nonexercisecalorie";

	public static final String STEPS = "steps";
	public static final String METERS = "meters";
	public static final String BELOWTIME = "belowtime";
	public static final String EXCITEDTIME = "excitedtime";
	public static final String STRESSSLEEPTIME = "stresssleep";
	public static final String STILLSLEEPTIME = "stillsleeptime";
	public static final String FATBURNTIME = "fatburntime";
	public static final String OVERTIME = "overtime";
	public static final String RELEXEDTIME = "relaxedtime";

	/**
	 * Update action names in mixed case. SENSORLOGGER_UPDATE_ACTION is "LoggerUpdate" and
	 * DAILYSUMMERY_UPDATE_ACTION is "dailySummery", spelled exactly as shown. Matching must use
	 * the same text.
	 */
	public static final String HEARTRATE_UPDATE_ACTION = "heartrateUpdate";
	public static final String BATTERYLEVEL_UPDATE_ACTION = "batteryLevelUpdate";
	public static final String SENSORLOGGER_UPDATE_ACTION = "LoggerUpdate";
	public static final String GPSSIGNAL_UPDATE_ACTION = "gpsSignalUpdate";
	public static final String CALORIES_UPDATE_ACTION = "caloriesCounterUpdate";
	public static final String COMPASS_UPDATE_ACTION = "compassUpdate";
	public static final String PEDOMETER_UPDATE_ACTION = "pedoUpdate";
	public static final String DURATION_UPDATE_ACTION = "durationUpdate";
	public static final String CSC_UPDATE_ACTION = "cscUpdate";
	public static final String DAILYSUMMERY_UPDATE_ACTION = "dailySummery";
	public static final String SENSOR_OBSERVER_ACTION = "SensorObserver";

	// BLE Provider
	public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";

	public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";
	public static final String START_LOGGING = "startingLogger";
	/**
	 * GPSSETTINGS and WIFISETTINGS are the distinct codes 0 and 1. Any branch that separates the
	 * two depends only on their differing.
	 */
	public static final int GPSSETTINGS = 0;
	public static final int WIFISETTINGS = 1;

	/**
	 * Both thresholds are long. The distance is 10 meters. The time is 1000 * 5 = 5000
	 * milliseconds, that is 5 seconds between updates.
	 */
	public static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // in meter
	public static final long MIN_TIME_BW_UPDATES = 1000 * 5; // in millisecondes

	public static final String STATE_ALTITUDE = "saveAltitude";

	public static final String HISTORY_SUMMARY_VIEW = "HistorySummaryView";
	public static final String HISTORY_MAP_VIEW = "HistoryMapView";

	// Shared Preferences KEY's
	public static final String SHARED_PREFS_FILE = "com.valdetra.fitness.sharedPref";
	public static final String KEY_SAVE_INSTANCE_STATE_VALUE = "SavedInstance Value";
	public static final String KEY_SAVE_INSTANCE_STATE_UNIT = "SavedInstance Unit";

	public static final String KEY_DRAGNDROP_INTENT_DEVICE = "DeviceIntent_DragNdrop_KEY";

	public static final String KEY_GROUP_HEADER_TITLE = "nameOfFriendWithDevices";
	public static final String KEY_GROUP_HEADER_USERPIC = "picOfFriend";

	/**
	 * Keys for passing tile settings. KEY_TILE_SIZE pairs with one of the TILE_SIZE_ values below.
	 */
	public static final String KEY_TILE_CONTAINER = "Container";
	public static final String KEY_TILE_VALUE = "CurrentFragmentInside";
	public static final String KEY_TILE_SIZE = "GivenSizeFromFragment";
	public static final String KEY_TILE_DEVICE = "DeviceAddressKey";
	public static final String KEY_TILE_OBJECT = "TileObject";

	/**
	 * There are three sizes, each with a variant that adds "Map" to the text. That gives six
	 * distinct values, so a comparison against one never matches another.
	 */
	public static final String TILE_SIZE_SMALL = "small";
	public static final String TILE_SIZE_MEDIUM = "medium";
	public static final String TILE_SIZE_LARGE = "large";
	public static final String TILE_SIZE_SMALL_MAP = "smallMap";
	public static final String TILE_SIZE_MEDIUM_MAP = "mediumMap";
	public static final String TILE_SIZE_LARGE_MAP = "largeMap";

	/**
	 * The device-address key is spelled "deviceAdress" in its literal. Code that writes or reads
	 * it by typing the name would miss it.
	 */
	public static final String KEY_CHILD_DEVICEADRESS = "deviceAdress";
	public static final String KEY_CHILD_ACTIVESTATE = "activeState";
	public static final String KEY_CHILD_BOUNDSTATE = "boundState";
	public static final String KEY_CHILD_DEVICENAME = "deviceName";

	/**
	 * KEY_LIST_ entries are keys for list-row data. VALUE_PERSONTYPE_FRIEND and
	 * VALUE_PERSONTYPE_USER are values, not keys, marked by surrounding underscores. The
	 * KEY_CONFIG_ entries name configuration choices.
	 */
	public static final String KEY_LIST_DEVICE = "deviceObj";
	public static final String KEY_LIST_PERSON = "personObj";
	public static final String KEY_LIST_USERPIC = "valuePic";
	public static final String KEY_LIST_MAINTEXT = "maintext";
	public static final String KEY_LIST_SUBTEXT = "subtext";
	public static final String KEY_LIST_PERSONTYPE = "personTypeString";
	public static final String KEY_LIST_HEARTRATEVALUE = "heartrateString";
	public static final String KEY_LIST_POSITION_IN_LIST = "PositionInList";
	public static final String KEY_LIST_RBCHECK = "checked";
	public static final String VALUE_PERSONTYPE_FRIEND = "_FRIEND_";
	public static final String VALUE_PERSONTYPE_USER = "_USER_";
	public static final String KEY_CONFIG_ACTIVITYTYPE = "ActivityType";
	public static final String KEY_CONFIG_WORKOUTTYPE = "WorkoutType";
	public static final String KEY_CONFIG_AUDIO = "AudioSettings";
	public static final String KEY_CONFIG_ROUTES = "Routes";
	public static final String KEY_LIST_ISFRIEND = "isFriend";
	// UI Constants
	public static final String TEXT_SPINNER_HEARTRATE = "Heartrate (bmp)";
	public static final String TEXT_SPINNER_ALTITUDE = "Altitude (m)";
	public static final String TEXT_SPINNER_SPEED = "Speed (m/s)";

	// TAGS
	public static final String EASYCONNECT_DIALOG_TAG = "Easy_Connect_Dialog";
	public static final String ADD_FRIEND_FOR_TRACKING_DIALOG = "AddFriendTracking";
	public static final String DISPLAY_VALUE_SETUP_DIALOG_TAG = "Display_Value_Setup";

	public static final String MULTITRAINING_VALUE_FRAG_TAG = "MultiTraining_Value_Frag";
	public static final String MULTITRAINING_MAP_FRAG_TAG = "MultiTraining_Map_Frag";
	public static final String TRAINING_VALUE_FRAG_TAG = "Training_Value_Frag";
	public static final String TRAINING_MAP_FRAG_TAG = "Training_Map_Frag";
	public static final String TRAINING_FULLMAP_FRAG_TAG = "Training_Fullmap_Frag";
	public static final String TRAINING_MINIMAP_FRAG_TAG = "Training_Minimap_Frag";

	/**
	 * One tag per value fragment kind, plus VALUE_NODATA_FRAG_TAG ("NoEntry_TAG") for the empty
	 * case.
	 */
	public static final String VALUE_PACE_FRAG_TAG = "Pace_TAG";
	public static final String VALUE_HEARTRATE_FRAG_TAG = "Heartrate_TAG";
	public static final String VALUE_ALTITUDE_FRAG_TAG = "Altitude_TAG";
	public static final String VALUE_WEIGHT_FRAG_TAG = "Weight_TAG";
	public static final String VALUE_PEDOMETER_FRAG_TAG = "Pedometer_TAG";
	public static final String VALUE_TIME_FRAG_TAG = "CurrentTime_TAG";
	public static final String VALUE_SPEED_FRAG_TAG = "Speed_TAG";
	public static final String VALUE_CADENCE_FRAG_TAG = "Cadence_TAG";
	public static final String VALUE_CALORIES_FRAG_TAG = "Calories_TAG";
	public static final String VALUE_DISTANCE_FRAG_TAG = "Distance_TAG";
	public static final String VALUE_NODATA_FRAG_TAG = "NoEntry_TAG";
	public static final String VALUE_DURATION_FRAG_TAG = "Duration_TAG";

	// Constants
	public final static int STATE_DISCONNECTED = 0;
	public final static int STATE_CONNECTING = 1;
	public final static int STATE_CONNECTED = 2;
	/**
	 * The MSG_ codes 0 to 7 are unique among themselves. Their numbers overlap the STATE_ codes
	 * and the settings codes, so a code means something only within its own set.
	 */
	public final static int MSG_DISCOVERSERVICES = 0;
	public final static int MSG_SET_CHARACTERISTIC_NOTIFICATION = 1;
	public final static int MSG_CHARACTERISTIC_READ = 2;
	public final static int MSG_WRITE_DESCRIPTOR = 3;
	public final static int MSG_GET_SERVICES = 4;
	public final static int MSG_ANALYSE_SERVICES = 5;
	public final static int MSG_START_CONNECTING = 6;
	public final static int MSG_START_DISCONNECTING = 7;
	public final static String EMPTY_SENSOR_LIST = "";

	// Storage Constants:
	public static final String ENABLED_SENSOR_LIST = "com.valdetra.fitness.sharedPref.enabledSensorList";
	public static final String CONTROLS_STATE = "com.valdetra.fitness.sharedPref.controls_state";

	// Calorie values per activity type
	public static final double CALORIES_HIKING = 5.0;
	public static final double CALORIES_TENNIS = 6.0;
	public static final double CALORIES_POLO = 7.0;
	public static final double CALORIES_BOXING = 7.0;
	public static final double CALORIES_MARTIALART = 8.0;
	public static final double CALORIES_KICKBOXING = 8.0;
	public static final double CALORIES_RUGBY = 8.0;
	public static final double CALORIES_RUNNING = 13.0;
	public static final double CALORIES_HORSERIDING = 7.0;
	public static final double CALORIES_CYCLING_MOUNTAIN = 7.0;
	public static final double CALORIES_CYCLING_SPORT = 5.0;
	public static final double CALORIES_SWIMMING = 7.0;
	public static final double CALORIES_KARATE = 8.0;
	public static final double CALORIES_WATERSKIING = 4.0;
	public static final double CALORIES_WINDSURFING = 4.0;
	public static final double CALORIES_SURFING = 4.0;
	public static final double CALORIES_WATERPOLO = 3.0;
	public static final double CALORIES_TABLETENNIS = 3.0;
	public static final double CALORIES_SOCCER = 7.0;
	public static final double CALORIES_ICEHOCKEY = 6.0;
	public static final double CALORIES_ROCKCLIMBING = 7.0;
	public static final double CALORIES_CROSSCOUNTRYSKIING = 7.0;
	public static final double CALORIES_SKIING = 5.0;
	public static final double CALORIES_SKATEBOARDING = 4.0;
	public static final double CALORIES_INLINESKATING = 8.0;
	public static final double CALORIES_TOBOGGAN = 6.0;
	public static final double CALORIES_DIVING = 12.0;
	public static final double CALORIES_VOLLEYBALL = 3.0;
	public static final double CALORIES_WRESTLING = 8.0;
	public static final double CALORIES_SNOWBOARDING = 7.0;
	public static final double CALORIES_BASKETBALL = 7.0;
	public static final double CALORIES_HANDBALL = 7.0;
	public static final double CALORIES_FENCING = 5.0;
	public static final double CALORIES_BASEBALL = 3.0;
	public static final double CALORIES_SPRINT = 15.0;
	public static final double CALORIES_GYMNASTICS = 5.0;
	public static final double CALORIES_BOWLING = 3.0;
	public static final double CALORIES_SKIPPING = 8.0;
	public static final double CALORIES_HOCKEY = 6.0;
	public static final double CALORIES_YOGA = 2.0;
	public static final double CALORIES_PILATES = 3.0;
	/**
	 * The constant names TREATMILL and TRAMPOLIN are spelled as shown and must be referenced that
	 * way.
	 */
	public static final double CALORIES_TREATMILL = 9.0;
	public static final double CALORIES_RELAYRACE = 11.0;
	public static final double CALORIES_TRAMPOLIN = 3.0;
	public static final double CALORIES_SHOOTING = 2.0;
	public static final double CALORIES_BADMINTON = 5.0;
	public static final double CALORIES_ARCHERY = 2.0;
	public static final double CALORIES_GOLF = 4.0;
	public static final double CALORIES_STRENGTHTRAINING = 5.0;
}
