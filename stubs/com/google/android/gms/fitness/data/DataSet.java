// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataSet: the DataPoints of
// one DataSource.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataSource mDataSource;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        mDataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    /** A new point of this set's source; it joins the set only through add. */
    public DataPoint createDataPoint() {
        return new DataPoint(mDataSource);
    }

    /**
     * Takes any point; Play services refuses one from another data source.
     */
    public void add(DataPoint dataPoint) {
        mDataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(mDataPoints);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }
}
