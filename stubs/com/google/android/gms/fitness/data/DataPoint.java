// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataPoint: one reading of a
// DataSource's type, at a time stamp or over an interval, with a Value per field of that type.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource mDataSource;
    private final Value[] mValues;
    private long mStartNanos;
    private long mEndNanos;

    DataPoint(DataSource dataSource) {
        mDataSource = dataSource;
        mValues = new Value[dataSource.getDataType().getFields().size()];
        for (int i = 0; i < mValues.length; i++) {
            mValues[i] = new Value();
        }
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit unit) {
        mStartNanos = unit.toNanos(startTime);
        mEndNanos = unit.toNanos(endTime);
        return this;
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit unit) {
        mEndNanos = unit.toNanos(timestamp);
        return this;
    }

    /** The value of the given field; a field that is not part of the data type is refused. */
    public Value getValue(Field field) {
        int index = getDataType().getFields().indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        }
        return mValues[index];
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }
}
