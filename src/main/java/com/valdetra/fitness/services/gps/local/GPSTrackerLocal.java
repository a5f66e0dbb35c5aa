/*
 * A started and bound service that follows GPS fixes and shares them by local broadcast: each fix
 * goes out on two location actions, along with its altitude and the total distance, and satellite
 * status goes out as an average signal value. Each start command flips tracking on or off, so
 * starts act as pause and resume. The list of fixes and overalldistance build up over all segments
 * until finishSessionAndResetTimer clears them, while firstLocation, lastLocation and distance are
 * reset at every start. Bound clients reach the instance through GPSBinder.
 */
package com.valdetra.fitness.services.gps.local;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GPSTrackerLocal extends Service implements LocationListener, GpsStatus.Listener, IConstants {

    /**
     * Metres between the two latest fixes of the current segment, as returned by
     * Location.distanceTo.
     */
    float distance;
    /**
     * Running total in metres over every segment of the session; it is read by getDistance and
     * broadcast after each fix.
     */
    float overalldistance;
    boolean isTracking;
    /**
     * Passed back into getGpsStatus so that the same status object is filled again instead of a
     * new one being made each time.
     */
    GpsStatus mStatus;
    private final String TAG = this.getClass().getSimpleName();

    private final IBinder mBinder = new GPSBinder();
    private Intent compassIntent = new Intent("compassUpdate");
    private Intent altitudeIntent = new Intent("altitudeUpdate");
    private Intent locationIntent = new Intent("locationUpdate");
    private Intent locationSmallIntent = new Intent("locationUpdateSmall");
    private Intent locationBigIntent = new Intent("locationUpdateBig");
    private Intent distanceIntent = new Intent("distanceUpdate");

    /**
     * Reset at every start, so the first fix after a resume opens a new segment and adds no
     * distance.
     */
    private Location firstLocation = null;
    private Location lastLocation = null;

    // Declaring a Location Manager
    private LocationManager locationManager;
    private Location mLocation;
    private List<Location> locationList;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Intent mGPSIntent = new Intent("gpsSignalUpdate");

    public GPSTrackerLocal() {
    }

    @Override
    public void onCreate() {
        try {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            // Getting LocationManager object from System Service LOCATION_SERVICE
            locationManager = (LocationManager) this
                    .getSystemService(LOCATION_SERVICE);
            locationList = new ArrayList<Location>();
        }

        catch (Exception e)
        {
            Log.e(TAG, "onCreate()", e);
        }
    }
    /**
     * The platform calls this only where onStartCommand does not exist, because onStartCommand
     * below is overridden without calling super; so each start request toggles tracking once.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @SuppressLint("OldVersionApi")
    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        doServiceStart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doServiceStart();
        // START_STICKY has the system create the service again after it is killed. Fresh fields
        // leave isTracking false, so the start command that follows turns tracking back on.
        return START_STICKY;
    }

    private void doServiceStart() {
        Log.i(TAG, "GPS TrackingService started");
        // A toggle and not an idempotent start: the first start command begins tracking, the
        // second pauses it and the third resumes it.
        if (!isTracking) {
            startGPSTracking();
        } else {
            stopGPSTracking();
        }
    }

    private void stopGPSTracking() {
        locationManager.removeUpdates(this);
        // Removes the status listener through the same API-level branch that registered it, and is
        // safe to reach from onDestroy even when nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locationManager.unregisterGnssStatusCallback(mGnssCallback);
        else locationManager.removeGpsStatusListener(this);
        isTracking = false;

    }

    private void startGPSTracking() {
        // A start after a pause goes on with the session's points and distance; only the segment
        // starts afresh, so the way covered while paused is not counted.
        firstLocation = null;
        lastLocation = null;
        distance = 0f;
        // Cleared before the attempt, so if GPS is off or an exception is thrown the service
        // counts as not tracking, and the next start command tries again instead of stopping.
        isTracking = false;

        try {
            // Getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // When the GPS provider is off, only the settings dialog is shown and no updates are
            // requested.
            if(!isGPSEnabled)
            {
                showSettingsAlert(GPSSETTINGS);
            }

            if (isGPSEnabled) {
                // mLocation is never assigned in this class, so this check always passes.
                if (mLocation == null) {
                    // Update frequency comes from MIN_TIME_BW_UPDATES (ms) and
                    // MIN_DISTANCE_CHANGE_FOR_UPDATES (m) in IConstants, and fixes are delivered
                    // to onLocationChanged.
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d(TAG, "GPS Enabled");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locationManager.registerGnssStatusCallback(mGnssCallback);
                    else locationManager.addGpsStatusListener(this);
                    Log.d(TAG, "GPS Listener added");
                    isTracking = true;
                }
            }

        }
        catch (Exception e) {
            Log.e(TAG, "StartGPSTracking", e);
        }
    }

    /**
     * Function to show settings alert dialog On pressing Settings button will
     * lauch Settings Options
     * */
    public void showSettingsAlert(int settings) {
        // Builds the dialog from the service context. A value matching neither GPSSETTINGS nor
        // WIFISETTINGS gives a dialog with no title, no message and only the cancel button.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        switch (settings) {
            case GPSSETTINGS:
                // Setting Dialog Title
                alertDialog.setTitle(R.string.GPS_SETTINGS_TITLE);

                // Setting Dialog Message
                alertDialog.setMessage(R.string.GPS_SETTINGS_MESSAGE);

                // On pressing Settings button
                alertDialog.setPositiveButton(R.string.GPS_SETTINGS_BUTTON_POS,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The flag is needed because a Service is not an Activity and has
                                // no task to start the settings screen in.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                break;
            case WIFISETTINGS:

                // Setting Dialog Title
                alertDialog.setTitle(R.string.NET_SETTINGS_TITLE);

                // Setting Dialog Message
                alertDialog.setMessage(R.string.NET_SETTINGS_MESSAGE);

                // On pressing Settings button
                alertDialog.setPositiveButton(R.string.NET_SETTINGS_BUTTON_POS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });
                break;
        }

        // On pressing cancel button
        alertDialog.setNegativeButton(R.string.SETTINGS_BUTTON_NEG,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        AlertDialog alert = alertDialog.create();
        // The dialog is not attached to an activity window, so it is shown as a system alert
        // window, which needs the system-alert-window permission to display.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        alert.show();
    }

    @Override
    public void onDestroy() {
        stopGPSTracking();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    /**
     * Returns the service's own list, so later fixes, and the clear in finishSessionAndResetTimer,
     * change what the caller holds.
     */
    public List<Location> getSessionLocationList(){
        Log.d(TAG,"GetSessionInfos");
        return locationList;
    }
    public float getDistance(){
        return overalldistance;
    }
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Location Changed");
        if (location != null) {
            // The same bundle key is put on all three intents. Only the small and big ones are
            // sent here, and each put replaces the fix from before.
            Bundle locationBundle = new Bundle();
            locationBundle.putParcelable("locationUpdate", location);
            locationIntent.putExtras(locationBundle);
            locationSmallIntent.putExtras(locationBundle);
            locationBigIntent.putExtras(locationBundle);
            try {
                Log.d(TAG,"Send Broadcast Location");
                mLocalBroadcastManager.sendBroadcast(locationSmallIntent);
                mLocalBroadcastManager.sendBroadcast(locationBigIntent);
                // The fix is stored only after both broadcasts succeed; if one throws, the message
                // is logged and the fix is left out of the session list but still counts for
                // altitude and distance.
                locationList.add(location);

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            if (location.hasBearing()) {
            }

            if (location.hasAltitude()) {
                Float altitude = (float) location.getAltitude();
                // Sent as an int of whole metres, because Math.round on a float returns an int:
                // 123.6 m is sent as 124.
                altitudeIntent.putExtra("altitudeUpdate", Math.round(altitude));
                Log.d(TAG,"Send Broadcast Altitude");
                mLocalBroadcastManager.sendBroadcast(altitudeIntent);

            }

            // The first fix of a segment adds the 0 that startGPSTracking set, and each later fix
            // adds its distance from the previous one. For example, fixes 40 m and then 30 m apart
            // give totals of 0, 40 and 70.
            if (firstLocation == null) {
                firstLocation = location;

            } else {
                distance = location.distanceTo(lastLocation);
                Log.d(TAG,"Distance: "+distance);

            }

            lastLocation = location;
            overalldistance = overalldistance + distance;
            Log.d(TAG, "Overalldistance: " + overalldistance);
            // Broadcast as a float in metres after every fix, even when the total has not changed.
            distanceIntent.putExtra("distanceUpdate",overalldistance);
            mLocalBroadcastManager.sendBroadcast(distanceIntent);
        }


    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onGpsStatusChanged(int event) {
        Log.i(TAG, "onGpsStatusChanged");
        // The status is read on every event, though it is used only for the satellite-status case.
        mStatus = locationManager.getGpsStatus(mStatus);
        switch (event)
        {
            case GpsStatus.GPS_EVENT_STARTED:
                Log.i(TAG, "GPS_EVENT_STARTED");
                break;

            case GpsStatus.GPS_EVENT_STOPPED:
                Log.i(TAG, "GPS_EVENT_STOPPED");
                break;

            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.i(TAG, "GPS_EVENT_FIRST_FIX");
                break;

            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // Get all the values
                Iterable<GpsSatellite> allSatellites = mStatus.getSatellites();

                // Total satellites
                int sCounter = 0;

                // Signal of all satellites together
                float signal = 0f;
                int ratioSignal = 0;
                GpsSatellite satellite = null;

                // Get iterator
                Iterator<GpsSatellite> sat = allSatellites.iterator();
                while(sat.hasNext()){
                    satellite = sat.next();
                    sCounter++;
                    signal += satellite.getSnr();
                }
                // The mean SNR of the listed satellites: 30, 20 and 25 give 75 / 3 = 25. With no
                // satellites the float division 0/0 gives NaN, which the int cast turns into 0.
                ratioSignal = (int)((signal / sCounter));
                Log.i(TAG, "GPS_EVENT_SATELLITE_STATUS");
                mGPSIntent.putExtra("gpsSignalUpdate", ratioSignal);
                Log.i(TAG,"sendBroadcsast()");
                mLocalBroadcastManager.sendBroadcast(mGPSIntent);
                Log.i(TAG, "Signal: " + ratioSignal);
                break;
        }
    }


    // Android 12 and later refuse GpsStatus listeners, so there the signal comes from GnssStatus,
    // averaged over the satellites as in onGpsStatusChanged.
    private GnssStatus.Callback mGnssCallback = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? null : new GnssStatus.Callback() {
        // Uses the same averaging over carrier-to-noise density in dB-Hz. The field is null below
        // API level N, where startGPSTracking registers the GpsStatus listener instead, and a
        // count of zero again gives NaN cast to 0.
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            float signal = 0f;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                signal += status.getCn0DbHz(i);
            }
            mGPSIntent.putExtra("gpsSignalUpdate", (int) (signal / status.getSatelliteCount()));
            mLocalBroadcastManager.sendBroadcast(mGPSIntent);
        }
    };

    public void finishSessionAndResetTimer() {
        // The session's points and distance are cleared for the next session; the tracking state
        // remains until the next start.
        locationList.clear();
        // lastLocation is not cleared, so if tracking is still running the next fix adds its
        // distance from the last fix before the reset to the new total.
        overalldistance = 0f;
        altitudeIntent.putExtra("altitudeUpdate",0);
        Log.d(TAG, "Send Broadcast Altitude (reseted)");
        mLocalBroadcastManager.sendBroadcast(altitudeIntent);

        Log.d(TAG, "Send Broadcast Distance (reseted) ");
        distanceIntent.putExtra("distanceUpdate", (float) 0);
        mLocalBroadcastManager.sendBroadcast(distanceIntent);


    }

    /**
     * Hands bound clients in the same process the running instance, so they call its public
     * methods directly.
     */
    public class GPSBinder extends Binder {
        public GPSTrackerLocal getService() {
            return GPSTrackerLocal.this;
        }
    }
}
