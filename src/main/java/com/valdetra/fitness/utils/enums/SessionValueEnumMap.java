/*
 * Keeps one shared map from each SessionValue constant to its localized label, built on the first
 * getInstance call. The SINGLETON constructor stores the application context in the static field
 * before creating the map, because the displayNames initializer reads it during construction.
 * Constants are paired with array entries by index, in declaration order.
 */
package com.valdetra.fitness.utils.enums;

import android.content.Context;

import com.valdetra.fitness.R;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.EnumMap;

public class SessionValueEnumMap extends EnumMap<SessionValueEnumMap.SessionValue, String>{
    private static Context context;
    /**
     * The 11 labels follow the 11 SessionValue constants in order, so index 0 is the no-data label
     * and index 10 the calories label.
     */
    public final String[] displayNames = {context.getString(R.string.value_nodata),
            context.getString(R.string.value_duration_name),
            context.getString(R.string.value_heartrate_name),
            context.getString(R.string.value_altitude_name),
            context.getString(R.string.value_distance_name),
            context.getString(R.string.value_pedometer_name),
            context.getString(R.string.value_pace_name),
            context.getString(R.string.value_cadence_name),
            context.getString(R.string.value_speed_name),
            context.getString(R.string.value_time_name),
            context.getString(R.string.value_calories_name)};

    /**
     * Singleton.
     */
    private enum SINGLETON {
        INSTANCE;

        private SessionValueEnumMap sessionValue;
        SINGLETON() {
            // The context is fetched through getAppContext here and must be set before the next
            // line, where the map's field initializer uses it.
            context = ValdeTraDaoApplication.getAppContext();
            sessionValue = new SessionValueEnumMap();
        }
        private SessionValueEnumMap getSessionValueEnumMap() {
            return sessionValue;
        }
    }

    private SessionValueEnumMap(Class<SessionValue> keyType) {
        super(keyType);
    }

    private SessionValueEnumMap() {
        // The field initializer has run by the time the puts below index the array.
        super(SessionValue.class);
        this.put(SessionValue.VALUE_NOTDATA, displayNames[0]);
        this.put(SessionValue.VALUE_DURATION, displayNames[1]);
        this.put(SessionValue.VALUE_HEARTRATE, displayNames[2]);
        this.put(SessionValue.VALUE_ALTITUDE, displayNames[3]);
        this.put(SessionValue.VALUE_DISTANCE, displayNames[4]);
        this.put(SessionValue.VALUE_PEDOMETER, displayNames[5]);
        this.put(SessionValue.VALUE_PACE, displayNames[6]);
        this.put(SessionValue.VALUE_CADENCE, displayNames[7]);
        this.put(SessionValue.VALUE_SPEED, displayNames[8]);
        this.put(SessionValue.VALUE_TIME, displayNames[9]);
        this.put(SessionValue.VALUE_CALORIES, displayNames[10]);
    }

    /**
     * Every call returns the single map built when SINGLETON was first initialized.
     */
    public static SessionValueEnumMap getInstance() { return SINGLETON.INSTANCE.getSessionValueEnumMap(); }

    public enum SessionValue {
        VALUE_NOTDATA,
        VALUE_DURATION,
        VALUE_HEARTRATE,
        VALUE_ALTITUDE,
        VALUE_DISTANCE,
        VALUE_PEDOMETER,
        VALUE_PACE,
        VALUE_CADENCE,
        VALUE_SPEED,
        VALUE_TIME,
        VALUE_CALORIES
    }
}
