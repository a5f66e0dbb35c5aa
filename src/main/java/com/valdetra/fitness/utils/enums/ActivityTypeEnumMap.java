/*
 * Maps each ActivityType constant to its localized display name and keeps one shared instance,
 * built on the first getInstance call. That call initializes the nested SINGLETON enum. Its
 * constructor copies the application context into the static cxt field and then builds the map,
 * and the displayNames initializer reads cxt during that construction, so the order matters.
 * Entries are paired by array index: index 0 is archery and index 48 is mountain cycling. The
 * strings are read once, so the map keeps the language that was active when it was built.
 */
package com.valdetra.fitness.utils.enums;

import android.content.Context;

import com.valdetra.fitness.R;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.EnumMap;

/**
 * Extending EnumMap lets callers use get(type) directly. Iteration follows the declaration order
 * of ActivityType.
 */
public class ActivityTypeEnumMap extends EnumMap<ActivityTypeEnumMap.ActivityType, String> {
    /**
     * This field is static so that the SINGLETON constructor can set it before any instance
     * exists. It must be set because the instance field initializer below dereferences it.
     */
    private static Context cxt;
    /**
     * The 49 entries follow the same order as the ActivityType constants and the put calls below.
     * Inserting a string anywhere but the end shifts every later pairing.
     */
    private final String[] displayNames = {cxt.getString(R.string.activity_archery),
            cxt.getString(R.string.activity_badminton),
            cxt.getString(R.string.activity_baseball),
            cxt.getString(R.string.activity_basketball),
            cxt.getString(R.string.activity_bowling),
            cxt.getString(R.string.activity_boxing),
            cxt.getString(R.string.activity_crosscountry),
            cxt.getString(R.string.activity_cycling_sport),
            cxt.getString(R.string.activity_diving),
            cxt.getString(R.string.activity_fencing),
            cxt.getString(R.string.activity_golfing),
            cxt.getString(R.string.activity_gymnastics),
            cxt.getString(R.string.activity_handball),
            cxt.getString(R.string.activity_hiking),
            cxt.getString(R.string.activity_hockey),
            cxt.getString(R.string.activity_horseriding),
            cxt.getString(R.string.activity_icehockey),
            cxt.getString(R.string.activity_inlineskating),
            cxt.getString(R.string.activity_karate),
            cxt.getString(R.string.activity_kickboxing),
            cxt.getString(R.string.activity_martialart),
            cxt.getString(R.string.activity_pilates),
            cxt.getString(R.string.activity_polo),
            cxt.getString(R.string.activity_relayrace),
            cxt.getString(R.string.activity_rockclimbing),
            cxt.getString(R.string.activity_rugby),
            cxt.getString(R.string.activity_running),
            cxt.getString(R.string.activity_shooting),
            cxt.getString(R.string.activity_skateboarding),
            cxt.getString(R.string.activity_skiing),
            cxt.getString(R.string.activity_skipping),
            cxt.getString(R.string.activity_snowboarding),
            cxt.getString(R.string.activity_soccer),
            cxt.getString(R.string.activity_sprint),
            cxt.getString(R.string.activity_strength),
            cxt.getString(R.string.activity_surfing),
            cxt.getString(R.string.activity_swimming),
            cxt.getString(R.string.activity_tabletennis),
            cxt.getString(R.string.activity_tennis),
            cxt.getString(R.string.activity_toboggan),
            cxt.getString(R.string.activity_trampoline),
            cxt.getString(R.string.activity_treatmill),
            cxt.getString(R.string.activity_volleyball),
            cxt.getString(R.string.activity_waterpolo),
            cxt.getString(R.string.activity_waterski),
            cxt.getString(R.string.activity_windsurfing),
            cxt.getString(R.string.activity_wrestling),
            cxt.getString(R.string.activity_yoga),
            cxt.getString(R.string.activity_cycling_mountain)};


    /**
     * Singleton.
     */
    private enum SINGLETON {
        /**
         * The JVM creates INSTANCE once, when SINGLETON is first used. That first use is the first
         * getInstance call, and class initialization makes it happen only once across threads.
         */
        INSTANCE;

        private ActivityTypeEnumMap activityType;
        SINGLETON() {
            // ValdeTraDaoApplication.context must be non-null here. If it is null, the displayNames
            // initializer throws NullPointerException and the enum class fails to initialize.
            cxt = ValdeTraDaoApplication.context;
            // cxt is assigned first because the new map's displayNames initializer reads it while
            // this constructor call runs.
            activityType = new ActivityTypeEnumMap();
        }
        private ActivityTypeEnumMap getActivityTypeEnumMap() {
            return activityType;
        }
    }

    /**
     * This constructor creates an empty map without reading displayNames; only the no-argument
     * constructor adds entries.
     */
    private ActivityTypeEnumMap(Class<ActivityType> keyType) {
        super(keyType);
    }

    private ActivityTypeEnumMap() {
        // Java runs super first, then the displayNames initializer, then the puts below, so the
        // array is filled by the time it is indexed.
        super(ActivityType.class);
        // Each key is paired with the array slot of the same position, so ARCHERY gets
        // displayNames[0]. A new activity needs an enum constant, a string at the matching index,
        // and a put.
        this.put(ActivityType.ARCHERY, displayNames[0]);
        this.put(ActivityType.BADMINTON, displayNames[1]);
        this.put(ActivityType.BASEBALL, displayNames[2]);
        this.put(ActivityType.BASKETBALL, displayNames[3]);
        this.put(ActivityType.BOWLING, displayNames[4]);
        this.put(ActivityType.BOXING, displayNames[5]);
        this.put(ActivityType.CROSSCOUNTRYSKIING, displayNames[6]);
        this.put(ActivityType.CYCLING_SPORT, displayNames[7]);
        this.put(ActivityType.DIVING, displayNames[8]);
        this.put(ActivityType.FENCING, displayNames[9]);
        this.put(ActivityType.GOLF, displayNames[10]);
        this.put(ActivityType.GYMNASTICS, displayNames[11]);
        this.put(ActivityType.HANDBALL, displayNames[12]);
        this.put(ActivityType.HIKING, displayNames[13]);
        this.put(ActivityType.HOCKEY, displayNames[14]);
        this.put(ActivityType.HORSERIDING, displayNames[15]);
        this.put(ActivityType.ICEHOCKEY, displayNames[16]);
        this.put(ActivityType.INLINESKATING, displayNames[17]);
        this.put(ActivityType.KARATE, displayNames[18]);
        this.put(ActivityType.KICKBOXING, displayNames[19]);
        this.put(ActivityType.MARTIALART, displayNames[20]);
        this.put(ActivityType.PILATES, displayNames[21]);
        this.put(ActivityType.POLO, displayNames[22]);
        this.put(ActivityType.RELAYRACE, displayNames[23]);
        this.put(ActivityType.ROCKCLIMBING, displayNames[24]);
        this.put(ActivityType.RUGBY, displayNames[25]);
        this.put(ActivityType.RUNNING, displayNames[26]);
        this.put(ActivityType.SHOOTING, displayNames[27]);
        this.put(ActivityType.SKATEBOARDING, displayNames[28]);
        this.put(ActivityType.SKIING, displayNames[29]);
        this.put(ActivityType.SKIPPING, displayNames[30]);
        this.put(ActivityType.SNOWBOARDING, displayNames[31]);
        this.put(ActivityType.SOCCER, displayNames[32]);
        this.put(ActivityType.SPRINT, displayNames[33]);
        this.put(ActivityType.STRENGTHTRAINING, displayNames[34]);
        this.put(ActivityType.SURFING, displayNames[35]);
        this.put(ActivityType.SWIMMING, displayNames[36]);
        this.put(ActivityType.TABLETENNIS, displayNames[37]);
        this.put(ActivityType.TENNIS, displayNames[38]);
        this.put(ActivityType.TOBOGGAN, displayNames[39]);
        this.put(ActivityType.TRAMPOLIN, displayNames[40]);
        this.put(ActivityType.TREATMILL, displayNames[41]);
        this.put(ActivityType.VOLLEYBALL, displayNames[42]);
        this.put(ActivityType.WATERPOLO, displayNames[43]);
        this.put(ActivityType.WATERSKIING, displayNames[44]);
        this.put(ActivityType.WINDSURFING, displayNames[45]);
        this.put(ActivityType.WRESTLING, displayNames[46]);
        this.put(ActivityType.YOGA, displayNames[47]);
        // Index 48 is the last slot, matching the last enum constant.
        this.put(ActivityType.CYCLING_MOUNTAIN, displayNames[48]);
    }

    /**
     * These constants are the map keys, and their declaration order is the map's iteration order.
     */
    public enum ActivityType {
        ARCHERY,
        BADMINTON,
        BASEBALL,
        BASKETBALL,
        BOWLING,
        BOXING,
        CROSSCOUNTRYSKIING,
        CYCLING_SPORT,
        DIVING,
        FENCING,
        GOLF,
        GYMNASTICS,
        HANDBALL,
        HIKING,
        HOCKEY,
        HORSERIDING,
        ICEHOCKEY,
        INLINESKATING,
        KARATE,
        KICKBOXING,
        MARTIALART,
        PILATES,
        POLO,
        RELAYRACE,
        ROCKCLIMBING,
        RUGBY,
        RUNNING,
        SHOOTING,
        SKATEBOARDING,
        SKIING,
        SKIPPING,
        SNOWBOARDING,
        SOCCER,
        SPRINT,
        STRENGTHTRAINING,
        SURFING,
        SWIMMING,
        TABLETENNIS,
        TENNIS,
        TOBOGGAN,
        TRAMPOLIN,
        TREATMILL,
        VOLLEYBALL,
        WATERPOLO,
        WATERSKIING,
        WINDSURFING,
        WRESTLING,
        YOGA,
        CYCLING_MOUNTAIN
    }

    /**
     * Return Singleton instance.
     * @return
     */
    public static ActivityTypeEnumMap getInstance() {
        // The first call triggers construction; every later call returns the same map object.
        return SINGLETON.INSTANCE.getActivityTypeEnumMap();
    }


}
