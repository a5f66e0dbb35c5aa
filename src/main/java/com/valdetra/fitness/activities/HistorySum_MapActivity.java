/*
 * Shows a stored session's GPS route on a full-screen map. onCreate loads the session named by the
 * "session_id" extra and sets the action-bar title from its date. Once the map fragment yields a
 * map, it starts the camera at a fixed point and calls setUpMap. setUpMap creates an empty
 * polyline, appends every route point to it through drawRoute while collecting the points in a
 * bounds builder, and registers a map-loaded callback that adds start and finish markers and fits
 * the camera to the route. The polyline and builder are shared fields, so drawRoute depends on
 * setUpMap having created the polyline first.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_Maps;
import com.valdetra.fitness.utils.interfaces.IMapUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistorySum_MapActivity extends Activity implements IMapUpdater {
    private final String TAG = getClass().getSimpleName();

    private GoogleMap mMap;
    /**
     * First and last route points; they stay null unless the route has at least two points, and
     * the map-loaded callback uses that to decide whether to place markers and fit bounds.
     */
    private LatLng start;
    private LatLng finish;
    private PolylineOptions polylineOptions;
    private Polyline polyLine;
    private Session mSession;

    /**
     * Initial camera target, used only until the map has loaded and the route bounds take over.
     */
    static final LatLng BERLIN = new LatLng(52.5200066, 13.404954);

    /**
     * Collects every drawn route point; it is built in the map-loaded callback to fit the camera
     * around the whole route.
     */
    private LatLngBounds.Builder mBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_sum_map);

        // A missing extra gives -1, which is passed straight to the repository lookup.
        long sessionID = getIntent().getLongExtra("session_id", -1);
        mSession = SessionRepository.getSessionById(getApplicationContext(), sessionID);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayUseLogoEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
            // The pattern gives an abbreviated weekday and a comma, then the day, month number and
            // two-digit year separated by slashes.
            setTitle(UT_Formatter.longToDate(mSession.getDate(), "EE',' dd/M/yy", Locale.getDefault()));
        }


        // getMap may return null; the map is then left unconfigured, because setUpMap dereferences
        // mMap throughout.
        mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.historysum_fullmap)).getMap();

        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(BERLIN, 15));
            // Zooms out from level 15 to level 10 over 2000 ms; the map-loaded callback later
            // animates to the route bounds.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

            setUpMap();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history_sum_map, menu);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setUpMap() {
        polylineOptions = new PolylineOptions()
                .geodesic(true)
                .color(Color.rgb(246, 156, 18))
                .width(5)
                .visible(true)
                .zIndex(30);

        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setBuildingsEnabled(true);

        // Added with no points; drawRoute fills it one point at a time below.
        polyLine = mMap.addPolyline(polylineOptions);

        Log.d(TAG, "setUpMap()");

        mBuilder = new LatLngBounds.Builder();

        List<LatLng> route = UT_Maps.convertGpsDataToLatLng(mSession.getGpsDataList());
        // A route of zero or one point leaves start, finish and the builder empty, so the callback
        // skips the markers and never builds bounds, since building bounds with no points throws.
        if (route != null && route.size() > 1) {
            start = route.get(0);
            finish = route.get(route.size() - 1);

            for (LatLng latLng : route) {
                drawRoute(latLng);
                mBuilder.include(latLng);
            }
        }
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (start != null && finish != null) {
                    mMap.addMarker(new MarkerOptions().position(start).title("START").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_green)));
                    mMap.addMarker(new MarkerOptions().position(finish).title("FINISH").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_red)));

                    // Fits all route points on screen with 50 px of padding.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBuilder.build(), 50));
                }
            }
        });
    }

    /**
     * Returns null, and moveCamera does nothing; camera placement here happens in onCreate and in
     * the map-loaded callback instead.
     */
    @Override
    public CameraPosition createCameraPosition(LatLng targetLatLng, float bearing) {
        return null;
    }

    @Override
    public void moveCamera(CameraPosition cp) {
        return;
    }

    @Override
    public void drawRoute(LatLng latLng) {
        // The point list is read, extended and written back with setPoints, because adding to the
        // returned list alone does not change the drawn line.
        List<LatLng> points = polyLine.getPoints();
        points.add(latLng);
        polyLine.setPoints(points);
    }


    /**
     * Projects the polyline's points to screen pixels with the map's current projection and draws
     * them on the canvas in black: a single point for the first vertex, then a line from each
     * previous position to the next. Nothing is drawn for the shadow pass or for an empty
     * polyline.
     */
    public void draw(Canvas canvas, GoogleMap map, boolean shadow) {
        if (!shadow && polyLine.getPoints().size() != 0) {
            List<Point> points = new ArrayList<>();

            Projection projection = map.getProjection();

            for (LatLng point : polyLine.getPoints()) {
                Point screenPoint = projection.toScreenLocation(point);
                points.add(screenPoint);
                Log.d(TAG, "ScreenPoint: " + screenPoint.x + " " + screenPoint.y);
            }

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);

            Point prevPoint = new Point();
            boolean firstPoint = true;

            for (Point point : points) {
                if (point != prevPoint) {
                    if (firstPoint) {
                        canvas.drawPoint(point.x, point.y, paint);
                        firstPoint = false;
                    } else {
                        canvas.drawLine(prevPoint.x, prevPoint.y, point.x, point.y, paint);
                    }

                    // prevPoint is one reused object updated by value, so it holds the coordinates
                    // of the last drawn vertex for the next line segment.
                    prevPoint.set(point.x, point.y);
                }
            }
        }
    }

}
