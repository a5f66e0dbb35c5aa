// Stand-in for Google Maps Android API (not served here): the map of a map fragment. No tiles are
// drawn: it keeps the polylines, markers, camera and settings the app hands it, for reading back,
// and counts as loaded once its plain view is attached.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private OnMapLoadedCallback onMapLoadedCallback;
    private boolean loaded;
    private View view;

    GoogleMap() {
    }

    /** The map fragments' view: a plain map-coloured area; the map loads once it is attached. */
    View createView(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(0xffe5e3df);
        view.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (onMapLoadedCallback != null) {
                    OnMapLoadedCallback callback = onMapLoadedCallback;
                    onMapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            }
        });
        return view;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The Maps API has no getPolylines or getMarkers; these return the live lists.
     */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition,
                view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
    }

    /** Moves at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        // onFinish runs before this returns, but the Maps API calls it later, when the animation
        // ends.
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition,
                view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    /** Called once, when the map has loaded; at once if it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (loaded && callback != null) {
            callback.onMapLoaded();
        } else {
            onMapLoadedCallback = callback;
        }
    }
}
