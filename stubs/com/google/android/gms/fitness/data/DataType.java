// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataType: a Fit data type,
// its fields, and the OAuth scope (activity, body or location) needed to write it.
package com.google.android.gms.fitness.data;

import com.google.android.gms.common.Scopes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each constant fixes a data type's name, its fields in the order DataPoint indexes its values,
 * and the scope its category needs for writing.
 */
public final class DataType {
    public static final DataType TYPE_LOCATION_SAMPLE = new DataType("com.google.location.sample",
            Scopes.FITNESS_LOCATION_READ_WRITE,
            Field.FIELD_LATITUDE, Field.FIELD_LONGITUDE, Field.FIELD_ACCURACY, Field.FIELD_ALTITUDE);
    public static final DataType AGGREGATE_LOCATION_BOUNDING_BOX = new DataType("com.google.location.bounding_box",
            Scopes.FITNESS_LOCATION_READ_WRITE,
            Field.FIELD_LOW_LATITUDE, Field.FIELD_LOW_LONGITUDE, Field.FIELD_HIGH_LATITUDE, Field.FIELD_HIGH_LONGITUDE);
    public static final DataType TYPE_SPEED = new DataType("com.google.speed",
            Scopes.FITNESS_LOCATION_READ_WRITE, Field.FIELD_SPEED);
    public static final DataType AGGREGATE_SPEED_SUMMARY = new DataType("com.google.speed.summary",
            Scopes.FITNESS_LOCATION_READ_WRITE, Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended",
            Scopes.FITNESS_ACTIVITY_READ_WRITE, Field.FIELD_CALORIES);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm",
            Scopes.FITNESS_BODY_READ_WRITE, Field.FIELD_BPM);
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary",
            Scopes.FITNESS_BODY_READ_WRITE, Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);

    private final String mName;
    private final String mWriteScope;
    private final List<Field> mFields;

    private DataType(String name, String writeScope, Field... fields) {
        mName = name;
        mWriteScope = writeScope;
        mFields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return mName;
    }

    public List<Field> getFields() {
        return mFields;
    }

    /** The scope URI a client must hold to write this type. */
    public String getWriteScope() {
        return mWriteScope;
    }

    @Override
    public String toString() {
        return mName;
    }
}
