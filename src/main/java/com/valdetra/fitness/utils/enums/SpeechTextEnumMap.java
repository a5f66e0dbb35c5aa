/*
 * Keeps one shared map from each SpeechText workout event to a localized phrase, built on the
 * first getInstance call. The SINGLETON constructor sets the static context before creating the
 * map, because the displayNames initializer reads it during construction. The four phrases pair
 * with the four constants by index.
 */
package com.valdetra.fitness.utils.enums;

import android.content.Context;

import com.valdetra.fitness.R;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.EnumMap;

public class SpeechTextEnumMap extends EnumMap<SpeechTextEnumMap.SpeechText, String> {
    private static Context context;
    private final String[] displayNames = {context.getString(R.string.workout_started),
            context.getString(R.string.workout_paused),
            context.getString(R.string.workout_finished),
            context.getString(R.string.workout_status)};

    /**
     * Singleton.
     */
    private enum SINGLETON {
        INSTANCE;

        private SpeechTextEnumMap speechTextEnumMap;
        SINGLETON() {
            // The context is read directly from the application field, so that field must already
            // be set when getInstance is first called.
            context = ValdeTraDaoApplication.context;
            speechTextEnumMap = new SpeechTextEnumMap();
        }
        private SpeechTextEnumMap getSpeechTextEnumMap() {
            return speechTextEnumMap;
        }
    }

    private SpeechTextEnumMap(Class<SpeechText> keyType) {
        super(keyType);
    }

    private SpeechTextEnumMap() {
        // The four puts map start, paused, finish and status to array slots 0 through 3, in
        // declaration order.
        super(SpeechText.class);
        this.put(SpeechText.WORKOUT_START, displayNames[0]);
        this.put(SpeechText.WORKOUT_PAUSED, displayNames[1]);
        this.put(SpeechText.WORKOUT_FINISH, displayNames[2]);
        this.put(SpeechText.WORKOUT_STATUS, displayNames[3]);
    }

    public enum SpeechText {
        WORKOUT_START,
        WORKOUT_PAUSED,
        WORKOUT_FINISH,
        WORKOUT_STATUS
    }

    public static SpeechTextEnumMap getInstance() {
        return SINGLETON.INSTANCE.getSpeechTextEnumMap();
    }
}
