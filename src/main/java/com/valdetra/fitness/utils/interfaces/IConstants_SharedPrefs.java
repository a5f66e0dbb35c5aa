/*
 * Names of preference stores and the keys within them for sensors, settings switches, Google Fit
 * options, training-view layouts, tracked friends and activity or workout types. The interface
 * also requires implementers to provide initAppSharedPreferences, which takes no arguments and
 * returns nothing.
 */
package com.valdetra.fitness.utils.interfaces;

public interface IConstants_SharedPrefs {
	/**
	 * An entry in a store is found by its literal text, not by its constant name. Changing a
	 * literal makes values saved under the old text unreachable through it.
	 */
	public final static String AVAILABLE_SENSORS_PREFS = "AVAILABLE_SENSORS_PREFS";
	public static final String CONNECTED_USER_SENSORS_PREFS = "CONNECTED_USER_SENSORS_PREFS";
	public static final String KEY_AVAILABLE_SENSORS = "MyAvailableSensors_KEY";
	public static final String KEY_CONNECTED_USER_SENSORS = "MyConnectedUserSensors";
	
	public static final String WORKOUTTYPE_PREFS = "WORKOUTTYPE_PREFS";
	
	/**
	 * The DEFAULTPREFS keys are readable phrases containing spaces, such as "Audio Coach Switch".
	 * They must be matched character for character.
	 */
	public static final String KEY_AUDIOCOACH_DEFAULTPREFS = "Audio Coach Switch";
	public static final String KEY_AUTO_BLE_CONNECT_DEFAULTPREFS = "Auto BLE Connect Switch";
	
	//Google Fit Keys
	public static final String KEY_GOOGLEFIT_ENABLE_DEFAULTPREFS = "Google Fit Switch";
	public static final String KEY_GOOGLEFIT_ENABLE_IMPORT_DEFAULTPREFS = "Google Fit Import Switch";
	public static final String KEY_GOOGLEFIT_ACTIVITY_ACTIVITYSUM_DEFAULTPREFS = "Google Fit Activity Summary";
	public static final String KEY_GOOGLEFIT_ACTIVITY_CAL_DEFAULTPREFS = "Google Fit Activity Calories";
	public static final String KEY_GOOGLEFIT_ACTIVITY_STEPCOUNT_DEFAULTPREFS = "Google Fit Activity Step Count";
	
	public static final String KEY_GOOGLEFIT_BODY_WEIGHT_DEFAULTPREFS = "Google Fit Body Weight";
	public static final String KEY_GOOGLEFIT_BODY_HEIGHT_DEFAULTPREFS = "Google Fit Body Height";
	public static final String KEY_GOOGLEFIT_BODY_HEARTRATE_DEFAULTPREFS = "Google Fit Body Heart Rate";
	
	public static final String KEY_GOOGLEFIT_LOCATION_LOC_DEFAULTPREFS = "Google Fit Location";
	public static final String KEY_GOOGLEFIT_LOCATION_DISTANCE_DEFAULTPREFS = "Google Fit Location Distance";
	public static final String KEY_GOOGLEFIT_LOCATION_SPEED_DEFAULTPREFS = "Google Fit Location Speed";
	
	public static final String SINGLE_TRAINING_VALUE_PREFS = "SINGLE_TRAINING_VALUE_PREFS";
	public static final String KEY_SINGLE_TRAINING_VALUE_VIEW = "MySingleTrainingView_KEY";
	public static final String MULTI_TRAINING_VALUE_PREFS = "MULTI_TRAINING_VALUE_PREFS";
	public static final String KEY_MULTI_TRAINING_VALUE_VIEW = "MyMultiTrainingView_KEY";
	public static final String SINGLE_TRAINING_MAP_PREFS = "SINGLE_TRAINING_MAP_PREFS";
	public static final String KEY_SINGLE_TRAINING_MAP_VIEW = "MySingleTrainingMapView_KEY";
	/**
	 * Unlike the other _PREFS names, whose values repeat the constant name, this store is named
	 * "FriendsInList_PREFS".
	 */
	public static final String MULTI_TRAINING_FRIENDS_PREFS = "FriendsInList_PREFS";
	public static final String KEY_MULTI_TRAINING_FRIENDS_LIST = "AddedFriendsInList";
	
	public static final String ACTIVITYTYPE_PREFS = "ACTIVITYTYPE_PREFS";
	public static final String KEY_LAST_ACTIVITIES = "lastActivityTypeList";
	public static final String KEY_ACTIVITYTYPE_NAME = "activityTypeNameKey";
	/**
	 * The picture key's literal is spelled "acitivityTypePicKey". Use the constant, not a retyped
	 * name.
	 */
	public static final String KEY_ACTIVITYTYPE_PIC = "acitivityTypePicKey";
	public static final String KEY_WORKOUTTYPE_NAME = "workouttype_NameKey";
	public static final String KEY_WORKOUTTYPE_PIC = "workouttype_PicKey";
	

	/**
	 * LAST_ACTIVITYTYPE_PREFS names a store separate from ACTIVITYTYPE_PREFS, so entries written
	 * to one are not visible under the other.
	 */
	public static final String LAST_ACTIVITYTYPE_PREFS = "LAST_ACTIVITYTYPE_PREFS";
	
	//Init all					
	void initAppSharedPreferences();
}
