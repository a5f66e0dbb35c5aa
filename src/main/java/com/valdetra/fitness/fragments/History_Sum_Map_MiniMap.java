/*
 * Shows a recorded session's GPS route on a small Google map without compass or zoom controls. It
 * marks the start and finish and fits the camera to the route. onCreate fetches the session by the
 * session_id intent extra. onCreateView inflates the minimap layout and looks up the map fragment,
 * and onViewCreated calls setUpMap when a map was found. setUpMap builds the polyline point by
 * point through drawRoute and fills a bounds builder. A map-loaded callback later adds the markers
 * and animates the camera, using the start, finish and bounds fields that setUpMap set. The
 * lifecycle overrides after drawRoute only pass through to the superclass.
 */
package com.valdetra.fitness.fragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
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
import com.valdetra.fitness.utils.UT_Maps;
import com.valdetra.fitness.utils.interfaces.IMapUpdater;

import java.util.ArrayList;
import java.util.List;

public class History_Sum_Map_MiniMap extends Fragment implements IMapUpdater {

	private final String TAG = getClass().getSimpleName();

	/**
	 * Fixed coordinate kept as a static constant of the class.
	 */
	static final LatLng BERLIN = new LatLng(52.5200066, 13.404954);

	private GoogleMap mMap; // might be null if Google Play services APK is not
							// available.

	private Polyline polyLine;

	private PolylineOptions polylineOptions;
	/**
	 * Filled in onCreate; setUpMap reads its GPS data, so onCreate must have run first.
	 */
	Session session;
	
	/**
	 * Collects every route point in setUpMap. It is built only when start and finish are non-null,
	 * which means it holds at least two points, because build throws when nothing was included.
	 */
	LatLngBounds.Builder bc;


	/**
	 * Kept between onCreateView calls so a later call can remove it from the parent it is still
	 * attached to.
	 */
	View view;
	
	/**
	 * Null until a route of two or more points is drawn; the map-loaded callback uses this to
	 * decide whether to add markers and move the camera.
	 */
	LatLng start = null;
	LatLng finish = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no session_id extra, -1 goes to the repository, which decides the result.
		long sessionID = getActivity().getIntent().getLongExtra("session_id", -1);
		session = SessionRepository.getSessionById(getActivity(), sessionID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Removes a retained view from its old parent so that returning it again cannot attach it
		// twice.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// On an InflateException the old view, possibly null, is returned unchanged.
		try {
			view = inflater.inflate(R.layout.frag_history_sum_map_minimap,
					container, false);
		} catch (InflateException e) {
			/* map is already there, just return view as it is */
		}

		// Exceptions here, such as a missing map fragment, are only logged. mMap remains null and
		// onViewCreated then skips setUpMap.
		try {
			setUpMapIfNeeded();
			Log.d(TAG, "initMap()");
		} catch (Exception e) {
			Log.d(TAG, "initMap()", e);
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setUpMap uses mMap unchecked, so it is called only when a map exists.
		if (mMap != null) {
			setUpMap();
		}
		Log.d(TAG, "onViewCreated()");
	}

	public void setUpMapIfNeeded() {

		// The lookup happens only while no map is stored.
		if (mMap == null) {
			// The <fragment> tag of the inflated minimap layout lands in the activity's fragment manager
			// (support-v4 19.1.0); getMap() may return null if Play services is unavailable.
			mMap = ((SupportMapFragment) getFragmentManager()
					.findFragmentById(R.id.googlemap_history_minimap)).getMap();
			Log.d(TAG, "setUpMapIfNeeded() + getMap()");
		}
	}

	@Override
	public void setUpMap() {
		// Same line style as the full map: geodesic, orange RGB 246, 156, 18, width 5, z-index 30.
		polylineOptions = new PolylineOptions().geodesic(true)
				.color(Color.rgb(246, 156, 18)).width(5.0f).visible(true)
				.zIndex(30);

		mMap.setMyLocationEnabled(false);
		// The minimap disables the compass and zoom controls that the full map shows.
		mMap.getUiSettings().setCompassEnabled(false);
		mMap.getUiSettings().setZoomControlsEnabled(false);
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mMap.setBuildingsEnabled(true);

		// Added empty; drawRoute fills it.
		polyLine = mMap.addPolyline(polylineOptions);
		Log.d(TAG, "setUpMap()");
		
		bc = new LatLngBounds.Builder();
		List<LatLng> route  = UT_Maps.convertGpsDataToLatLng(session.getGpsDataList());

		//Draw Polyline
		
		if(route != null && route.size() > 1){
			// A single-point route leaves start and finish null and draws no line. Points P, Q, R
			// and S give start P, finish S and the line P-Q-R-S.
			start = route.get(0);
			finish = route.get(route.size()-1);
			
			// One pass appends each point to the line and includes it in the bounds.
			for(LatLng latLng : route){
				drawRoute(latLng);
				bc.include(latLng);
			}
		}
		
		// The markers and camera wait for the map-loaded callback, since newLatLngBounds requires
		// the map to have been laid out.
		mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
		    @Override
		    public void onMapLoaded() {
		        // Map is loaded
				if(start != null && finish != null){
					
					mMap.addMarker(new MarkerOptions()
				        .position(start)
				        .title("START")
				        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_green)));
				    
					mMap.addMarker(new MarkerOptions()
					        .position(finish)
					        .title("FINISH")
					        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_red)));
				    // Frames the full route with 40 pixels of padding on every side.
				    mMap.animateCamera(CameraUpdateFactory
				    		.newLatLngBounds(bc.build(),40));
		        
				}
		    }
		});
	}

	@Override
	public CameraPosition createCameraPosition(LatLng target, float bearing) {
		// Returns null; no camera position is built here.
		return null;
	}

	/**
	 * Empty; the only camera movement is the bounds animation in setUpMap.
	 */
	@Override
	public void moveCamera(CameraPosition cameraPosition) {
	}

	@Override
	public void drawRoute(LatLng latLng) {
		List<LatLng> points;
		// Fetches the current points, appends the new one and passes the list to setPoints, adding
		// one vertex per call.
		points = polyLine.getPoints();
		points.add(latLng);
		polyLine.setPoints(points);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Draws the polyline's points in black onto the given canvas through the given map's
	 * projection. Nothing is drawn when shadow is true or the line is empty.
	 */
	public void draw(Canvas canvas, GoogleMap mapv2, boolean shadow)
	{
	    if (shadow == false && polyLine.getPoints().size() != 0) {

	        List<Point> screenPoints = new ArrayList<Point>();

	        // Projects every geographic point to screen pixels for the map's current camera.
	        Projection projection = mapv2.getProjection();
	        for (LatLng point : polyLine.getPoints()) {
	        	Point screenPoint = projection.toScreenLocation(point);
	        	screenPoints.add(screenPoint);

	            // Convert and add the points here to the screenPoints array..
	            Log.d(TAG, "ScreenPoint: " + screenPoint.x + " " + screenPoint.y);
	        }

	        // Do the actual drawing..
	        Paint paint = new Paint();
	        paint.setColor(Color.BLACK);
	        // Tracks the last drawn point's coordinates, updated with set after each point.
	        Point lastPt = new Point();
	        boolean start = true;

	        for(Point pt : screenPoints)
	        {
	            if (pt != lastPt)
	            {
	                // The first point is drawn as a dot and every later point as a line from the
	                // one before; (3,4) then (8,4) yields a dot at 3,4 and a horizontal line to
	                // 8,4.
	                if (start) {
	                    // first point: draw a single dot
	                    canvas.drawPoint(pt.x, pt.y, paint);
	                    start = false;
	                } else {
	                    canvas.drawLine(lastPt.x, lastPt.y, pt.x, pt.y, paint);
	                }
	                lastPt.set(pt.x, pt.y);
	            }
	        }
	    }
	}
	
}
