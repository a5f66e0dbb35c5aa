/*
 * Keeps one shared map from each WorkoutConfig option to a localized label, built on the first
 * getInstance call. The SINGLETON constructor sets the static context from getAppContext before
 * creating the map, because the displayNames initializer needs it during construction. The labels
 * pair with the four constants by array index.
 */
package com.valdetra.fitness.utils.enums;

import android.content.Context;

import com.valdetra.fitness.R;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.EnumMap;

public class WorkoutConfigEnumMap extends EnumMap<WorkoutConfigEnumMap.WorkoutConfig, String> {
    private static Context context;
    private final String[] displayNames = {context.getString(R.string.workoutconfig_activity_type_default),
            context.getString(R.string.workoutconfig_workout_type_default),
            context.getString(R.string.workoutconfig_audio_settings),
            context.getString(R.string.workoutconfig_routes)};

    /**
     * Singleton.
     */
    private enum SINGLETON {
        INSTANCE;

        private WorkoutConfigEnumMap workoutConfig;
        SINGLETON() {
            // The context is assigned before the map is created because the instance field
            // initializer reads it.
            context = ValdeTraDaoApplication.getAppContext();
            workoutConfig = new WorkoutConfigEnumMap();
        }
        private WorkoutConfigEnumMap getWorkoutConfigEnumMap() {
            return workoutConfig;
        }
    }

    private WorkoutConfigEnumMap(Class<WorkoutConfig> keyType) {
        super(keyType);
    }

    private WorkoutConfigEnumMap() {
        // Slots 0 through 3 map to the activity type, workout type, audio settings and routes
        // options, in declaration order.
        super(WorkoutConfig.class);
        this.put(WorkoutConfig.WORKOUT_CONFIG_ACTIVITY_TYPE, displayNames[0]);
        this.put(WorkoutConfig.WORKOUT_CONFIG_WORKOUT_TYPE, displayNames[1]);
        this.put(WorkoutConfig.WORKOUT_CONFIG_AUDIO_SETTINGS, displayNames[2]);
        this.put(WorkoutConfig.WORKOUT_CONFIG_ROUTES, displayNames[3]);
    }

    public enum WorkoutConfig {
        WORKOUT_CONFIG_ACTIVITY_TYPE,
        WORKOUT_CONFIG_WORKOUT_TYPE,
        WORKOUT_CONFIG_AUDIO_SETTINGS,
        WORKOUT_CONFIG_ROUTES
    }

    /**
     * Every call returns the single map built when SINGLETON was first initialized.
     */
    public static WorkoutConfigEnumMap getInstance() { return SINGLETON.INSTANCE.getWorkoutConfigEnumMap(); }
}
