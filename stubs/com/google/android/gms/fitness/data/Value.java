// Stand-in for Google Play services' com.google.android.gms.fitness.data.Value: the value of one
// field of a DataPoint.
package com.google.android.gms.fitness.data;

public final class Value {
    private boolean mSet;
    private float mFloat;

    Value() {
    }

    public void setFloat(float value) {
        mFloat = value;
        mSet = true;
    }

    public float asFloat() {
        if (!mSet) {
            throw new IllegalStateException("Value is not set");
        }
        return mFloat;
    }

    public boolean isSet() {
        return mSet;
    }

    @Override
    public String toString() {
        return mSet ? String.valueOf(mFloat) : "unset";
    }
}
