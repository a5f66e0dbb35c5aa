// Stand-in for Google Maps Android API (not served here): what a polyline is made from.
package com.google.android.gms.maps.model;

/**
 * Polyline settings collected by chaining, with black, width 10 and visible as the starting
 * values.
 */
public final class PolylineOptions {
    int color = 0xff000000;
    float width = 10;
    float zIndex;
    boolean visible = true;
    boolean geodesic;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
