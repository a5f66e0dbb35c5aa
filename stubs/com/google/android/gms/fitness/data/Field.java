// Stand-in for Google Play services' com.google.android.gms.fitness.data.Field: one named value of a
// Fit data type (all the fields used here hold floats).
package com.google.android.gms.fitness.data;

/**
 * Names one value of a data type; unlike Play services' Field, it has no format, and two Fields
 * are equal only when they are the same instance.
 */
public final class Field {
    public static final Field FIELD_LATITUDE = new Field("latitude");
    public static final Field FIELD_LONGITUDE = new Field("longitude");
    public static final Field FIELD_ACCURACY = new Field("accuracy");
    public static final Field FIELD_ALTITUDE = new Field("altitude");
    public static final Field FIELD_LOW_LATITUDE = new Field("low_latitude");
    public static final Field FIELD_LOW_LONGITUDE = new Field("low_longitude");
    public static final Field FIELD_HIGH_LATITUDE = new Field("high_latitude");
    public static final Field FIELD_HIGH_LONGITUDE = new Field("high_longitude");
    public static final Field FIELD_SPEED = new Field("speed");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_AVERAGE = new Field("average");
    public static final Field FIELD_MIN = new Field("min");
    public static final Field FIELD_MAX = new Field("max");

    private final String mName;

    private Field(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
