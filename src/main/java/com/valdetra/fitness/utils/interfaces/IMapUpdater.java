/*
 * Contract for a map: set it up, build a camera position from a coordinate and zoom, move the
 * camera, draw a route.
 */
package com.valdetra.fitness.utils.interfaces;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public interface IMapUpdater {
    void setUpMap();
    CameraPosition createCameraPosition(LatLng latLng, float zoom);
    void moveCamera(CameraPosition cameraPosition);
    void drawRoute(LatLng lastKnownLatLng);
}
