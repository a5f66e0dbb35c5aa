// Stand-in for Google Maps Android API (not served here): a line the map holds; it keeps its
// points and look for reading back, nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final int color;
    private final float width;
    private final float zIndex;
    private final boolean visible;
    private final boolean geodesic;
    private List<LatLng> points = new ArrayList<>();

    public Polyline(PolylineOptions options) {
        color = options.color;
        width = options.width;
        zIndex = options.zIndex;
        visible = options.visible;
        geodesic = options.geodesic;
    }

    /** A copy: changes show only once handed back through setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
