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
 * Full-size map view of a training route. It follows positions broadcast under
 * "locationUpdateSmall", draws them as a polyline and tilts the camera along the direction of
 * travel.
 */
public class Training_Map_Big_Frag extends Fragment implements IConstants, IMapUpdater,
        LocationListener {

    // //////////////////////////////////////////////////////////////
    // DECLARATIONS
    // //////////////////////////////////////////////////////////////

    private static final boolean D = true;

    /**
     * Static, so it is shared by every instance of this class and replaced by whichever instance
     * last set up its map.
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
     * Set while the instance is constructed, before any fragment transaction has given it a tag,
     * so log lines may carry no tag at all.
     */
    private final String TAG = getTag();

    private Context mContext;
    private View view;

    private GoogleMap mMap;
    private PolylineOptions polylineOptions;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        if (view != null) {
            // The view is kept across view recreation, so it must be detached from its old parent
            // before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {

            // If inflation fails, the exception is swallowed and the previous view, or null, is
            // returned.
            view = inflater.inflate(R.layout.frag_training_map_big, container, false);

        } catch (InflateException e) {
        }

        try {
            // Any failure, including a missing map child fragment, is only logged, so the fragment
            // still shows without a map.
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
                    R.id.google_maps_big)).getMap();

            // Check if we were successful in obtaining the map.
            if (mMap != null) {

                // check if gps is enabled
                locationManager = (LocationManager) getActivity().getSystemService(
                        Context.LOCATION_SERVICE);
                // GPS being enabled decides the branch, but updates are requested from the network
                // provider.
                boolean gps_enabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gps_enabled) {
                    // The camera jumps to BERLIN at zoom 15 and then animates out to zoom 10 over
                    // 2000 ms.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(BERLIN, 15));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
                } else {
                    // Only the first fix is used. onLocationChanged removes this listener after
                    // one update, onDestroyView if none came.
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
        polylineOptions = new PolylineOptions()
                .color(Color.rgb(246, 156, 18))
                .width(20)
                .visible(true)
                .zIndex(30);

        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setBuildingsEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The polyline starts empty. drawRoute appends points to it.
        polyLine = mMap.addPolyline(polylineOptions);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setUpMap runs only when onCreateView obtained a map. Otherwise polyLine stays null, and
        // drawRoute draws nothing.
        if (mMap != null) {
            setUpMap();
        }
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
        // Listens on the same action as the small map, so both fragments react to one broadcast
        // while resumed.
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
     * Called when the view previously created by
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has been
     * detached from the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A first fix that has not arrived yet is no longer awaited.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    @Override
    public CameraPosition createCameraPosition(LatLng targetLatLng, float bearing) {
        // The tilt of 62 degrees and zoom 17 give a close, angled follow view. The small map uses
        // tilt 0 and zoom 15.
        float tilt = 62;
        return new CameraPosition.Builder().target(targetLatLng)
                .bearing(bearing)
                .zoom(17)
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
        // Appends by reading the point list, adding one point and writing the whole list back, so
        // each update costs time in proportion to the route length.
        if (polyLine != null && polyLine.getPoints() != null) {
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

            Log.d(TAG, "onReceive BIGMAP");

            Bundle extras = intent.getExtras();
            // Assumes the intent has extras with a Location under "locationUpdate". Otherwise this
            // throws a NullPointerException.
            Location currentLocation = (Location) extras.get("locationUpdate");

            currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                /* rotate map in direction of movement (bearing) */
            if (currentLatLng != null && lastLatLng != null) {
                // The bearing goes from the previous fix to the current one. The first fix has no
                // previous point, so it uses a fixed 45 degrees.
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
                // Stored after drawing, so the next broadcast measures the bearing from this
                // point.
                lastLatLng = currentLatLng;
            }

        }
    };

    @Override
    public void onLocationChanged(Location location) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location
                .getLatitude(), location.getLongitude()), 15);

        // mMap is dereferenced without a check. This listener is only registered after mMap was
        // found to be non-null.
        mMap.animateCamera(cameraUpdate, 1000, null);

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
