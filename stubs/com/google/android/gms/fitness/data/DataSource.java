// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataSource: where the points
// of a DataSet come from (the app's package, a data type, raw or derived).
package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Records the app package, data type and raw or derived type; unlike Play services, build()
 * accepts a source that has no data type set.
 */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final String mAppPackageName;
    private final DataType mDataType;
    private final int mType;

    private DataSource(Builder b) {
        mAppPackageName = b.mAppPackageName;
        mDataType = b.mDataType;
        mType = b.mType;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public int getType() {
        return mType;
    }

    public static final class Builder {
        private String mAppPackageName;
        private DataType mDataType;
        private int mType;

        public Builder setAppPackageName(Context context) {
            mAppPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public DataSource build() {
            return new DataSource(this);
        }
    }
}
