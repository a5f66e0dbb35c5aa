// Stand-in for Google Maps Android API (not served here): builds camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * North up over the bounds' centre, at the largest zoom (up to 21) at which the bounds fit the
     * map view less the padding on each side; the zoom stays as it is while the view has no size.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                float zoom = current.zoom;
                int w = width - 2 * padding, h = height - 2 * padding;
                // The Maps API throws IllegalStateException for newLatLngBounds while the map view
                // has no size yet.
                if (w > 0 && h > 0) {
                    double dx = Projection.x(bounds.northeast) - Projection.x(bounds.southwest);
                    double dy = Projection.y(bounds.southwest) - Projection.y(bounds.northeast);
                    double scale = Math.min(w / (Projection.TILE * dx), h / (Projection.TILE * dy));
                    zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
                }
                return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
            }
        };
    }
}
