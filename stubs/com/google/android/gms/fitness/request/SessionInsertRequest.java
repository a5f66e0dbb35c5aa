// Stand-in for Google Play services' com.google.android.gms.fitness.request.SessionInsertRequest: a
// Session with the DataSets and aggregate DataPoints to store with it.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable request whose constructor copies the Builder's session and its data set and aggregate
 * point lists into unmodifiable lists, so later Builder calls do not change it.
 */
public final class SessionInsertRequest {
    private final Session mSession;
    private final List<DataSet> mDataSets;
    private final List<DataPoint> mAggregateDataPoints;

    private SessionInsertRequest(Builder b) {
        mSession = b.mSession;
        mDataSets = Collections.unmodifiableList(new ArrayList<>(b.mDataSets));
        mAggregateDataPoints = Collections.unmodifiableList(new ArrayList<>(b.mAggregateDataPoints));
    }

    public Session getSession() {
        return mSession;
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    public List<DataPoint> getAggregateDataPoints() {
        return mAggregateDataPoints;
    }

    public static final class Builder {
        private Session mSession;
        private final List<DataSet> mDataSets = new ArrayList<>();
        private final List<DataPoint> mAggregateDataPoints = new ArrayList<>();

        public Builder setSession(Session session) {
            mSession = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            mDataSets.add(dataSet);
            return this;
        }

        public Builder addAggregateDataPoint(DataPoint dataPoint) {
            mAggregateDataPoints.add(dataPoint);
            return this;
        }

        /**
         * The Play services build throws IllegalStateException when no session was set; this stub
         * has no such check, so getSession can return null.
         */
        public SessionInsertRequest build() {
            return new SessionInsertRequest(this);
        }
    }
}
