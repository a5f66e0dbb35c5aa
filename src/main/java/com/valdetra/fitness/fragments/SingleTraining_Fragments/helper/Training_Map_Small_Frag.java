package com.valdetra.fitness.fragments.SingleTraining_Fragments.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.UT_Maps;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IMapUpdater;

import hugo.weaving.DebugLog;

import java.util.List;

/**
 * Small map view of a training route. It follows positions broadcast under "locationUpdateSmall",
 * draws a polyline and keeps the camera flat.
 */
public class Training_Map_Small_Frag extends Fragment implements IConstants, IMapUpdater,
        LocationListener {

    // //////////////////////////////////////////////////////////////
    // DECLARATIONS
    // //////////////////////////////////////////////////////////////

    private static final boolean D = true;

    /**
     * Static, so it is shared by every instance and overwritten by the last instance that set up
     * its map.
     */
    private static LocationManager locationManager;
    private static final long MIN_TIME = 400;
    /**
     * Distance in meters and time in milliseconds that the network provider must exceed before it
     * sends another update.
     */
    private static final float MIN_DISTANCE = 1000;
    static final LatLng BERLIN = new LatLng(52.5200066, 13.404954);

    /**
     * Uses the class name, so log lines always carry a tag, unlike the big map, which uses the
     * fragment tag.
     */
    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private View view;

    private GoogleMap mMap;
    private Polyline polyLine;

    LatLng currentLatLng = null;
    LatLng lastLatLng = null;

    // //////////////////////////////////////////////////////////////
    // LIFECYCLE
    // //////////////////////////////////////////////////////////////

    /**
     * Essential Lifecycle: Called once the fragment is associated with its
     * activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
    }

    /**
     * Essential Lifecycle: Called to do initial creation of a fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Essential Lifecycle: Called to have the fragment instantiate its user
     * interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        if (view != null) {
            // The cached view may still be attached to the container it had before. It is removed
            // here so the same view can be returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {

            // If inflation fails, the exception is swallowed and the cached view, or null, is
            // returned.
            view = inflater.inflate(R.layout.frag_training_map_small, container, false);

        } catch (InflateException e) {
        }

        try {
            // Errors are only logged. If the map cannot be obtained, the fragment shows without a
            // map.
            setUpMapIfNeeded();
            Log.d(TAG, "initMap()");
        } catch (Exception e) {
            Log.d(TAG, "initMap()", e);
            e.printStackTrace();
        }

        return view;
    }

    public void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the
        // map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment (the layout's <fragment> joins the activity's manager).
            mMap = ((SupportMapFragment) getFragmentManager().findFragmentById(
                    R.id.google_maps_small)).getMap();
            Log.d(TAG, "setUpMapIfNeeded() + getMap()");
            // Check if we were successful in obtaining the map.
            if (mMap != null) {

                // check if gps is enabled
                locationManager = (LocationManager) getActivity().getSystemService(
                        Context.LOCATION_SERVICE);
                boolean gps_enabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                // GPS state decides the branch, but the one-shot fix is requested from the network
                // provider.
                if (!gps_enabled) {
                    /* Berlin */
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(BERLIN, 15));
                    // Starts at zoom 15 on BERLIN and animates out to zoom 10 over 1000 ms, half
                    // the big map's duration.
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 1000, null);
                    Toast.makeText(getActivity(), "Location Service is not enabled",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // This listener removes itself in onLocationChanged after the first fix, or in
                    // onDestroy if none came.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            MIN_TIME, MIN_DISTANCE, this);
                }
            }
        }
    }

    /**
     * Configures the map and adds the polyline used to draw the route.
     */
    @Override
    public void setUpMap() {
        PolylineOptions polylineOptions_tmp = new PolylineOptions()
                .color(Color.rgb(246, 156, 18)).width(20).visible(true).zIndex(30);

        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setBuildingsEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        polyLine = mMap.addPolyline(polylineOptions_tmp);

        Log.d(TAG, "setUpMap()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a map, setUpMap is skipped and polyLine stays null, so broadcasts then move and
        // draw nothing.
        if (mMap != null) {
            setUpMap();
        }
        Log.d(TAG, "onViewCreated()");
        if (mMap == null) {
        }
    }

    /**
     * Registers the receiver for location updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "Register LocationReceiver");
        // Registered only between onResume and onPause, so positions broadcast while paused are
        // not drawn. This leaves gaps as straight segments.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocationReceiver,
                new IntentFilter("locationUpdateSmall"));
    }

    /**
     * Unregisters the receiver for location updates.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocationReceiver);
    }

    /**
     * Essential Lifecycle: Called when the fragment is being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A first fix that has not arrived yet is no longer awaited.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    /**
     * Called when the view previously created by
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has been
     * detached from the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public CameraPosition createCameraPosition(LatLng targetLatLng, float bearing) {
        // Zero tilt keeps a flat overview, unlike the big map's 62 degrees at zoom 17.
        float tilt = 0;
        return new CameraPosition.Builder().target(targetLatLng)
                .bearing(bearing)
                .zoom(15)
                .tilt(tilt)
                .build();
    }

    @Override
    public void moveCamera(CameraPosition cp) {
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        }
    }

    @Override
    public void drawRoute(LatLng latLng) {
        Log.d(TAG, "Drawing Position");
        // polyLine is null when no map was obtained (setUpMap did not run).
        if (polyLine != null) {
            List<LatLng> points = polyLine.getPoints();
            points.add(latLng);
            polyLine.setPoints(points);
        }
    }

    // //////////////////////////////////////////////////////////////
    // BROADCAST RECEIVERS
    // //////////////////////////////////////////////////////////////

    private BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        @DebugLog
        public void onReceive(Context context, Intent intent) {
            float bearing;

            Log.d(TAG, "onReceive");

            Bundle bundle = intent.getExtras();
            // Expects a Location extra under "locationUpdate". A missing bundle or extra throws a
            // NullPointerException.
            Location currentLocation = (Location) bundle.get("locationUpdate");

            currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                /* rotate map in direction of movement (bearing) */
            if (currentLatLng != null && lastLatLng != null) {
                // The bearing runs from the previous fix to the current one. Without a previous
                // fix, the first update uses 45 degrees.
                bearing = UT_Maps.bearingBetweenLatLngs(lastLatLng, currentLatLng);
            } else {
                bearing = (float) 45.0;
            }

                /* move camera to point of current location */
            CameraPosition cp = createCameraPosition(currentLatLng, bearing);
            moveCamera(cp);

                /* draw route on map */
            drawRoute(currentLatLng);

                /* only save currentLatLng as last position if it is not null */
            if (currentLatLng != null) {
                // Updated only after the camera has moved and the route is drawn, so the bearing
                // on the next update uses this fix.
                lastLatLng = currentLatLng;
            }
        }
    };

    @Override
    public void onLocationChanged(Location location) {

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location
                .getLatitude(), location.getLongitude()), 15);

        // Called only through the listener registered once mMap was confirmed to be non-null.
        mMap.animateCamera(cameraUpdate, 1000, null);

        // Unregisters after one fix, so later movement is followed only through the broadcast
        // receiver.
        locationManager.removeUpdates(this);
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

}
