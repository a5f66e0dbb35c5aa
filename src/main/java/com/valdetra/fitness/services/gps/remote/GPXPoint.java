/*
 * Carries one GPS point across a Binder boundary as a Parcelable. writeToParcel lays out altitude,
 * latitude and longitude as doubles, then the timestamp as a long of epoch milliseconds.
 * readFromParcel reads the fields back in that same order, and CREATOR builds an empty point and
 * fills it that way, so the two methods must always change together.
 */
package com.valdetra.fitness.services.gps.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A GPS point (latitude, longitude, altitude and time) sent by GPSTrackerRemote to its clients.
 */
public class GPXPoint implements Parcelable {
    private double mAltitude;
    private double mLatitude;
    private double mLongitude;
    private Date mTimestamp;

    /**
     * Android looks up this static field by name when it unparcels a GPXPoint, as the proxy in
     * IRemoteInterface does for getGPXPoint.
     */
    public static final Parcelable.Creator<GPXPoint> CREATOR = new Parcelable.Creator<GPXPoint>() {
        @Override
        public GPXPoint createFromParcel( Parcel in ) {
            final GPXPoint point = new GPXPoint();
            point.readFromParcel( in );
            return point;
        }

        @Override
        public GPXPoint[] newArray( int size ) {
            return new GPXPoint[size];
        }
    };

    public double getmAltitude() { return mAltitude; }

    public void setmAltitude( double altitude ) { mAltitude = altitude; }

    public double getmLatitude() { return mLatitude; }

    public void setmLatitude( double latitude ) { mLatitude = latitude; }

    public double getmLongitude() { return mLongitude; }

    public void setmLongitude( double longitude ) { mLongitude = longitude; }

    public Date getmTimestamp() { return mTimestamp; }

    public void setmTimestamp( Date timestamp ) { mTimestamp = timestamp; }

    /**
     * Reads the point in the order writeToParcel wrote it; a time of -1 stands for no timestamp.
     */
    public void readFromParcel( Parcel in ) {
        mAltitude = in.readDouble();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        final long time = in.readLong();
        // A real Date whose getTime() is exactly -1 also comes back as null here.
        mTimestamp = time == -1 ? null : new Date( time );
    }

    @Override
    public void writeToParcel( Parcel out, int flags ) {
        out.writeDouble( mAltitude );
        out.writeDouble( mLatitude );
        out.writeDouble( mLongitude );
        // Date.getTime() gives milliseconds since the epoch, the same value the Date(long)
        // constructor in readFromParcel takes.
        out.writeLong( mTimestamp != null ? mTimestamp.getTime() : -1 );
    }

    @Override
    public int describeContents() { return 0; }
}
