// Stand-in for Google Maps Android API (not served here): turns points into pixels of the map view
// by Web Mercator (256 px world at zoom 0) around the camera target; tilt and bearing are ignored.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double TILE = 256;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double world = TILE * Math.pow(2, camera.zoom);
        return new Point((int) Math.round((x(point) - x(camera.target)) * world + width / 2.0),
                (int) Math.round((y(point) - y(camera.target)) * world + height / 2.0));
    }

    /** Mercator x from 0 (180° W) to 1 (180° E). */
    static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    /** Mercator y from 0 (north) to 1 (south). */
    static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
