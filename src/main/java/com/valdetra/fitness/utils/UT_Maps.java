/*
 * Converts location data between the map LatLng type, Android Location and the app's GpsData
 * records. It also computes a bearing between two points and a pace string, and asks the user to
 * turn on GPS through a dialog that links to the system location settings.
 */
package com.valdetra.fitness.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.GpsData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UT_Maps {

    /**
     * Wraps both points as Location objects so Location.bearingTo can give the initial bearing in
     * degrees east of true north.
     */
    public static float bearingBetweenLatLngs(LatLng begin, LatLng end) {
        Location beginL = convertLatLngToLocation(begin);
        Location endL = convertLatLngToLocation(end);

        return beginL.bearingTo(endL);
    }

    public static Location convertLatLngToLocation(LatLng latLng) {
        // Only latitude and longitude are set; other fields keep their defaults.
        Location location = new Location("Location");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Produces one GpsData per Location, in the same order, copying position, altitude, time,
     * speed, accuracy and bearing. An empty input gives an empty list.
     */
    public static List<GpsData> convertLocationToGpsData(List<Location> locations) {
        List<GpsData> track_points = new ArrayList<GpsData>();

        for (Location location : locations) {
            GpsData gpsData = new GpsData();
            gpsData.setLongitude(location.getLongitude());
            gpsData.setLatitude(location.getLatitude());
            gpsData.setAltitude(location.getAltitude());
            gpsData.setMeasuring_time(location.getTime());
            gpsData.setSpeed_metersPerSecond(location.getSpeed());
            gpsData.setAccuracy_inMeters(location.getAccuracy());
            gpsData.setBearing_inDegrees(location.getBearing());
            track_points.add(gpsData);
        }
        return track_points;
    }

    /**
     * Only latitude and longitude are kept; the other GpsData fields are dropped.
     */
    public static List<LatLng> convertGpsDataToLatLng(List<? extends GpsData> gpsDatas){
        List<LatLng> latLngList = new ArrayList<>();
        for (GpsData data : gpsDatas){
            LatLng latLng = new LatLng(data.getLatitude(), data.getLongitude());
            latLngList.add(latLng);
        }

        return latLngList;
    }


    /**
     * Converts speed to pace. For example, 2.5 m/s gives 0.0025 × 3600 = 9 km/h, then 60 / 9 =
     * 6.666…, formatted as "6.67". A speed of 0 makes the float division infinite rather than
     * throwing.
     */
    public static String calculateMetersPerSecondToMinutesPerKilometer(float metersPerSecond) {
        DecimalFormat df = new DecimalFormat("#0.00");

        final float kilometersPerHour = (metersPerSecond/1000) * 60 * 60;
        final float minutesPerKilometer = 60 / kilometersPerHour;
        return df.format(minutesPerKilometer);
    }

    public static void dialogEnableGPSService(final Context mContext) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

        dialog.setTitle("Enable your Location?");
        dialog.setMessage("Open System Settings to activate your Location.");

        // The positive button opens the system location-source settings screen from the given
        // context.
        dialog.setPositiveButton(mContext.getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                mContext.startActivity(myIntent);
            }

        });

        dialog.setNegativeButton(mContext.getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    // The cancel button only dismisses the dialog.
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    }
                });

        dialog.show();
    }

    /**
     * function to check whether the GPS sensor is enabled.
     * If false -> show the dialog to enable GPS and check again
     *
     * @return whether the GPS provider is enabled
     */
    public static boolean checkIsGPSEnabled(LocationManager locationManager, Context context) {

        // When the GPS provider is off, the settings dialog is shown and the provider state is
        // read a second time; the returned value is that second reading.
        boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isGPSEnabled) {
            dialogEnableGPSService(context);

            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return isGPSEnabled;
    }

}
