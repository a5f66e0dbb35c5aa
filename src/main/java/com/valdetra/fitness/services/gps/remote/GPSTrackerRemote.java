/*
 * Runs as an Android service that turns GPS fixes into running statistics and publishes them to
 * local receivers and bound remote clients. onCreate prepares the broadcast intents, location
 * manager and logger, then starts a report loop on mHandler. Each start command calls
 * startGPSTracking, which registers the service for location updates and GPS status events.
 * onLocationChanged adds up distance and altitude extremes into a runData array sent as
 * "locationUpdate", while onGpsStatusChanged averages satellite signal into "compassUpdate". Bound
 * clients read the latest fix through the binder or register callbacks that the handler pushes a
 * GPXPoint to every second until onDestroy clears the loop.
 */
package com.valdetra.fitness.services.gps.remote;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.helper.Logger;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

public class GPSTrackerRemote extends Service implements LocationListener, GpsStatus.Listener, IConstants{
    /**
     * Clients registered through the binder; the report loop walks them with beginBroadcast and
     * finishBroadcast.
     */
    final RemoteCallbackList<IRemoteServiceCallback> mCallbacks = new RemoteCallbackList<IRemoteServiceCallback>();
    private static final boolean D = true;
    /**
     * What-code of the report loop: onCreate sends the first one, each handled message schedules
     * the next, and onDestroy removes any pending one.
     */
    private static final int REPORT_MSG = 1;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Read by getLocation and the latitude and longitude getters; startGPSTracking registers for
     * updates only while it is null.
     */
    private Location mLocation;
    protected NotificationManager notificationManager;
    protected LocationManager locationManager;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Each intent object is reused for every broadcast, so its extras are overwritten on each
     * update.
     */
    private Intent mLocationIntent, mGPSIntent;
    private Logger logFile;

    private GpsStatus mStatus;

    // Flag for GPS status
    private boolean isGPSEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * Holds the result of the most recent startGPSTracking call and tells onDestroy whether a
     * status listener must be removed.
     */
    private boolean isTracking = false;

    /**
     * Non-null once any fix has arrived, which is what enables distance measuring from the second
     * fix on.
     */
    private Location firstLocation = null;
    private Location lastLocation = null;
    /**
     * Running total in meters, since Location.distanceTo returns meters; runData reports it
     * divided by 1000.
     */
    float overallDistance;
    private float distance;
    float altitude;
    float minalt;
    float maxalt;
    float avgalt;
    /**
     * Layout per fix: [0] total kilometers, [1] current altitude, [2] minimum, [3] maximum, [4]
     * midpoint of minimum and maximum.
     */
    float []runData;
    /**
     * Sorted set, so first and last give the lowest and highest altitude; repeated altitudes are
     * stored once.
     */
    private TreeSet<Float> altitudeList = new TreeSet<Float>();
    int aListSize;
    private Drawable draw;
    private double mLatitude;
    private double mLongitude;

    @Override
    public void onCreate() {
        try {

            mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            mLocationIntent = new Intent("locationUpdate");
            mGPSIntent = new Intent("compassUpdate");

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            logFile = new Logger(TAG);
        }catch(Exception e){
            Log.e(TAG, "onCreate()", e);
        }
        // Starts the report loop even when setup above threw, so registered clients still get
        // points.
        mHandler.sendEmptyMessage( REPORT_MSG );
    }

    @SuppressWarnings( "deprecation" )
    @Override
    public void onStart( Intent intent, int startId ) {
        // Older platforms deliver starts here; both entry points share doServiceStart.
        doServiceStart( intent, startId );
        super.onStart( intent, startId );
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        doServiceStart( intent, startId );
        // If the process is killed, the system restarts the service and delivers the last intent
        // again, which restarts tracking.
        return Service.START_REDELIVER_INTENT;
    }

    private void doServiceStart( Intent intent, int startId ) {
        Log.i(TAG, "GPS TrackingService started");

        // Every start command re-runs the registration and overwrites the previous result.
        isTracking = startGPSTracking();
    }

    private boolean startGPSTracking(){
        boolean track = false;
        try {
            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // A disabled GPS only raises the dialog; the method then returns false without
            // registering.
            if (!isGPSEnabled){
                showSettingsAlert(GPSSETTINGS);
            }

            if ((isGPSEnabled)){
                if (mLocation == null) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d(TAG, "GPS Enabled");

                    locationManager.addGpsStatusListener(this);

                    Log.d(TAG, "GPS Listener added");

                    track = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "StartGPSTracking", e);
        }

        return track;
    }

    /**
     * Checks the network provider, asks for Wi-Fi settings when it is off, and otherwise registers
     * this service for network updates with the same time and distance limits as GPS.
     */
    private boolean startNetworkTracking(){
        // getting network status
        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isNetworkEnabled){
            showSettingsAlert(WIFISETTINGS);
        }

        if (isNetworkEnabled) {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            Log.d(TAG, "Network Enabled");
        }

        return false;
    }

    /**
     * Function to get location
     * */
    public Location getLocation() {
        return mLocation;
    }

    /**
     * Goes through the binder's own method, so the service sees the same point remote clients
     * receive; a RemoteException yields null.
     */
    public GPXPoint getGPXPoint() {
        try {
            return mRemoteInterfaceBinder.getGPXPoint();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Removes the location updates and the GPS status listener, and stops the report loop
     * */
    @Override
    public void onDestroy(){
        Log.d(TAG, "onDestroy()");
        if (locationManager != null){
            locationManager.removeUpdates(this);
            // isTracking is true only when the last start added the status listener.
            if (isTracking) {
                locationManager.removeGpsStatusListener(this);
            }
            // With the manager cleared, a later stopUsingGPS call does nothing.
            locationManager = null;
        }
        // Without this the handler would keep rescheduling itself after the service is gone.
        mHandler.removeMessages(REPORT_MSG);

        super.onDestroy();
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     * */
    public void stopUsingGPS(){
        if(locationManager != null){
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude(){
        // Caches the last value read, so the method returns 0.0 until a location is available.
        if(mLocation != null){
            mLatitude = mLocation.getLatitude();
        }

        // return latitude
        return mLatitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude(){
        if(mLocation != null){
            mLongitude = mLocation.getLongitude();
        }

        // return longitude
        return mLongitude;
    }

    /**
     * Function to check whether GPS tracking was started
     * @return boolean
     * */
    public boolean canTracking(){
        return this.isTracking;
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     * */
    public void showSettingsAlert(int settings){
        // Built on the service context, since no activity is available.
        AlertDialog.Builder builder = new AlertDialog.Builder( this );

        switch( settings )
        {
            //GPS Setting
            case GPSSETTINGS:
                builder.setTitle( R.string.GPS_SETTINGS_TITLE );

                builder.setMessage( R.string.GPS_SETTINGS_MESSAGE );

                builder.setPositiveButton( R.string.GPS_SETTINGS_BUTTON_POS,
                                          new DialogInterface.OnClickListener()
                                          {
                                              @Override
                                              public void onClick( DialogInterface dialog, int which )
                                              {
                                                  Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                                  // Needed because startActivity is called from a
                                                  // service context rather than an activity.
                                                  intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                                                  startActivity( intent );
                                              }
                                          }
                );
                break;
            //Network Setting
            case WIFISETTINGS:
                builder.setTitle( R.string.NET_SETTINGS_TITLE );
                builder.setMessage( R.string.NET_SETTINGS_MESSAGE );
                builder.setPositiveButton( R.string.NET_SETTINGS_BUTTON_POS,
                                          new DialogInterface.OnClickListener()
                                          {
                                              @Override
                                              public void onClick( DialogInterface dialog, int which )
                                              {
                                                  Intent intent = new Intent( Settings.ACTION_WIFI_SETTINGS );
                                                  intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                                                  startActivity( intent );
                                              }
                                          }
                );
                break;
        }

        // The cancel button is shared by both settings cases.
        builder.setNegativeButton( R.string.SETTINGS_BUTTON_NEG,
                                  new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          dialog.cancel();
                                      }
                                  }
        );
        AlertDialog alert = builder.create();
        // A service has no activity window, so the dialog is raised as a system alert window,
        // which Android allows only with the SYSTEM_ALERT_WINDOW permission.
        alert.getWindow().setType( WindowManager.LayoutParams.TYPE_SYSTEM_ALERT );
        // Showing Alert Message
        alert.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fresh array per fix keeps an array handed out with an earlier broadcast from being
        // overwritten.
        runData = new float[5];

        Log.i(TAG, "onLocationChanged");

        if (location.hasBearing()) {
            Log.i(TAG, "Bearing: " + location.getBearing());
        }

        // Measured only once a fix exists; on the first fix distance keeps its default 0. Example:
        // fixes A then B 120 m apart add 0 then 120, giving runData[0] = 0.12.
        if (firstLocation != null )
            distance = location.distanceTo(lastLocation);

        if (firstLocation == null) {
            firstLocation = location;
        }

        lastLocation = location;
        Log.i("TEST", "WRITEINTOFILE");
        logFile.writeDataToFile("GPS: ", " LastLocation: " + lastLocation.toString());


        // distance still holds the previous step's value if it was not recomputed above, so this
        // must run after the distance step.
        overallDistance = overallDistance + distance;

        altitude = (float) location.getAltitude();
        altitudeList.add(altitude);

        if (!altitudeList.isEmpty())
        {
            minalt = altitudeList.first();
            maxalt = altitudeList.last();
            // Midpoint, not mean: altitudes 100, 104 and 120 give (100 + 120) / 2 = 110, while
            // their mean is 108.
            avgalt = (minalt + maxalt) / 2;
        }

        Log.d(TAG, "sendBroadcast()");
        runData[0] = overallDistance / 1000;
        runData[1] = altitude;
        runData[2] = minalt;
        runData[3] = maxalt;
        runData[4] = avgalt;

        // Receivers read the five values under the key "runData".
        mLocationIntent.putExtra("runData", runData);

        mLocalBroadcastManager.sendBroadcast(mLocationIntent);
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public IBinder onBind(Intent intent) {
        return mRemoteInterfaceBinder;
    }

    /**
     * Returned by onBind; calls from other processes run on binder threads and read lastLocation,
     * which onLocationChanged writes.
     */
    final private IRemoteInterface.Stub mRemoteInterfaceBinder = new IRemoteInterface.Stub() {

        @Override
        public Location getLastLocation()
        {
            // Falls back to mLocation when no fix has arrived yet.
            return lastLocation != null ? lastLocation : getLocation();
        }

        @Override
        public GPXPoint getGPXPoint()
        {
            GPXPoint retour = null;
            // Before any fix, clients get zero coordinates stamped with the current time.
            if( lastLocation == null )
            {
                retour = new GPXPoint();
                retour.setmAltitude( 0.0 );
                retour.setmLatitude( 0.0 );
                retour.setmLongitude( 0.0 );
                retour.setmTimestamp( new Date() );
            }
            else
            {
                retour = new GPXPoint();
                retour.setmAltitude( lastLocation.getAltitude() );
                retour.setmLatitude( lastLocation.getLatitude() );
                retour.setmLongitude( lastLocation.getLongitude() );
                // Uses the fix's own time in epoch milliseconds rather than the time of the call.
                retour.setmTimestamp( new Date( lastLocation.getTime() ) );
            }
            return retour;
        }

        @Override
        public void registerCallback( IRemoteServiceCallback cb )
        {
            // Null callbacks are ignored in both registration methods.
            if( cb != null )
            {
                mCallbacks.register( cb );
            }
        }

        @Override
        public void unregisterCallback( IRemoteServiceCallback cb )
        {
            if( cb != null )
            {
                mCallbacks.unregister( cb );
            }
        }
    };

    /**
     * Created during construction with no looper given, so it runs on the thread that created the
     * service.
     */
    private final Handler mHandler = new Handler() {
        @Override public void handleMessage( Message msg ) {
            switch( msg.what ) {
                case REPORT_MSG:
                    {
                        // The binder's point: the last fix, or 0,0 before the first one.
                        final GPXPoint value = getGPXPoint();
                        // Snapshots the registered clients; every beginBroadcast must be paired
                        // with finishBroadcast before the next one.
                        final int N = mCallbacks.beginBroadcast();
                        for( int i = 0 ; i < N ; i++ )
                        {
                            try
                            {
                                // A failing client is skipped so the remaining clients still
                                // receive the point.
                                mCallbacks.getBroadcastItem( i ).valueChanged( value );
                            }
                            catch( RemoteException e )
                            {
                                // Nothing here
                            }
                        }
                        mCallbacks.finishBroadcast();

                        // Schedules the next report in 1000 ms, so the loop keeps running until
                        // onDestroy removes it.
                        sendMessageDelayed(obtainMessage(REPORT_MSG), 1000);
                    }
                    break;
                default:
                    super.handleMessage( msg );
            }
        }
    };

    @Override
    public void onGpsStatusChanged(int event)
    {
        Log.i(TAG, "onGpsStatusChanged");

        // Passing the previous status lets the manager fill that object instead of allocating a
        // new one.
        mStatus = locationManager.getGpsStatus(mStatus);

        switch (event)
        {
            // Events other than satellite status are only logged.
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.i(TAG, "GPS_EVENT_FIRST_FIX");
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                // Averages signal-to-noise over the reported satellites: SNRs 20, 30 and 40 give
                // 90 / 3 = 30, and the int cast truncates, so 25.5 becomes 25.
                Iterable<GpsSatellite> allSatellites = mStatus.getSatellites();

                Iterator<GpsSatellite> sat = allSatellites.iterator();
                float gssignal = 0;
                int scounter = 0;
                int ratioSignal = 0;

                while(sat.hasNext())
                {
                    GpsSatellite satellite = sat.next();

                    scounter++;

                    gssignal = gssignal + satellite.getSnr();
                }

                ratioSignal = (int) (gssignal / scounter);
                Log.i(TAG, "GPS_EVENT_SATELLITE_STATUS");

                // Receivers read the averaged signal under the key "GPSSIGNAL".
                mGPSIntent.putExtra("GPSSIGNAL", ratioSignal);

                Log.i(TAG, "sendBroadcsast()");
                mLocalBroadcastManager.sendBroadcast(mGPSIntent);
                Log.i(TAG, "Signal: " + ratioSignal);
                break;
            case GpsStatus.GPS_EVENT_STARTED:
                Log.i(TAG, "GPS_EVENT_STARTED");
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.i(TAG, "GPS_EVENT_STOPPED");
                break;
        }
    }

}
