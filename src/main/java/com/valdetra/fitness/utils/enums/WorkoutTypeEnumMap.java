/*
 * Maps each workout type to a localized display string and hands out one shared instance, built
 * lazily through an enum holder. The holder's constructor stores the application context in the
 * static field before it builds the map. This order matters because the displayNames initializer
 * reads that context while the map is being constructed.
 */
package com.valdetra.fitness.utils.enums;

import android.content.Context;

import com.valdetra.fitness.R;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.EnumMap;

public class WorkoutTypeEnumMap extends EnumMap<WorkoutTypeEnumMap.WorkoutType, String>
{
    /**
     * Filled from string resources each time an instance is built. The indices must match the put
     * calls in the no-argument constructor, so reordering either side mismatches the names.
     */
    private final String[] displayNames =
    {
        context.getString(R.string.workouttype_single),
        context.getString(R.string.workouttype_multi),
        context.getString(R.string.workouttype_goal),
        context.getString(R.string.workouttype_interval),
        context.getString(R.string.workouttype_trainingplan)
    };

    private static Context context;

    private enum SINGLETON
    {
        INSTANCE;

        private WorkoutTypeEnumMap workoutType;

        SINGLETON()
        {
            // This must run before the map is constructed, because the displayNames initializer
            // dereferences context during construction.
            context = ValdeTraDaoApplication.getAppContext();
            workoutType = new WorkoutTypeEnumMap();
        }

        private WorkoutTypeEnumMap getWorkoutTypeEnumMap()
        {
            return workoutType;
        }

    }

    public static WorkoutTypeEnumMap getInstance()
    {
        // The enum constant is created once, on first access, so every caller gets the same map.
        return SINGLETON.INSTANCE.getWorkoutTypeEnumMap();
    }

    public enum WorkoutType
    {
        WORKOUTTYPE_SINGLE,
        WORKOUTTYPE_MULTI,
        WORKOUTTYPE_GOAL,
        WORKOUTTYPE_INTERVAL,
        WORKOUTTYPE_TRAININGPLAN
    }

    private WorkoutTypeEnumMap(Class<WorkoutType> keyType)
    {
        super(keyType);
    }

    /**
     * super runs first, then the displayNames initializer, then these puts, so the array is
     * already filled when it is indexed.
     */
    private WorkoutTypeEnumMap()
    {
        super(WorkoutType.class);
        put(WorkoutType.WORKOUTTYPE_SINGLE, displayNames[0]);
        put(WorkoutType.WORKOUTTYPE_MULTI, displayNames[1]);
        put(WorkoutType.WORKOUTTYPE_GOAL, displayNames[2]);
        put(WorkoutType.WORKOUTTYPE_INTERVAL, displayNames[3]);
        put(WorkoutType.WORKOUTTYPE_TRAININGPLAN, displayNames[4]);
    }

}
