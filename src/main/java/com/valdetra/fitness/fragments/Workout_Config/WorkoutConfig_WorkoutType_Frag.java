/*
 * Lets the user pick a workout type from five rows and saves the choice for the overview; only the
 * first two rows (single and multi) react to taps. addItem fills two parallel lists at the same
 * index: workout_type keeps the enum constant for the click handler, and workout_type_string holds
 * the display label for the adapter. A tap on row 0 or 1 writes the constant's ordinal and icon
 * into WORKOUTTYPE_PREFS. It then replaces this fragment with a new WorkoutConfig_Overview_Frag,
 * whose onCreateView reads those keys back. onAttach opens the preference store before any tap can
 * write to it.
 */
package com.valdetra.fitness.fragments.Workout_Config;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkoutConfig_WorkoutType_Frag extends Fragment implements
		IConstants_SharedPrefs, IConstants {

	private final String TAG = this.getClass().getSimpleName();
	Context context;
	View rootview;

	/**
	 * Opened in onAttach and written only from the click listener.
	 */
	private SimpleSharedPreferences mWorkoutTypePREFS;

	/** Workout type list */
	ArrayList<HashMap<String, Object>> workout_type = null;
	/**
	 * Parallel to workout_type at every index, but holds the enum map's display label in place of
	 * the constant so the adapter shows readable text.
	 */
	ArrayList<HashMap<String, Object>> workout_type_string = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity is captured here because initAppSharedPreferences needs it as the
		// context for the store.
		context = getActivity();

		/** Initialise all SharedPreferences */
		initAppSharedPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If a previously inflated view is still attached to a parent, it is detached before a new
		// one is inflated.
		if (rootview != null) {
			ViewGroup parent = (ViewGroup) rootview.getParent();
			if (parent != null)
				parent.removeView(rootview);
		}
		try {
			rootview = inflater.inflate(
					R.layout.frag_workout_config_workouttype, container, false);

			ButterKnife.inject(this, rootview);

		} catch (InflateException e) {
			Log.e(TAG, "InflateException", e);
		}

		if (getActivity().getActionBar() != null) {
			// set ActionBar title
			getActivity().getActionBar().setTitle(
					getString(R.string.title_activity_workout_config_workouttype));
			// Home/up is turned off while choosing, and the overview turns it back on when it is
			// shown again.
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
			getActivity().getActionBar().setHomeButtonEnabled(false);
		}

		// Make sure the workout type enum map is initialised
		WorkoutTypeEnumMap.getInstance();

		// Both lists are recreated on each onCreateView, so a repeated call does not duplicate
		// rows.
		workout_type = new ArrayList<HashMap<String, Object>>();
		workout_type_string = new ArrayList<HashMap<String, Object>>();

		// Add items to List

		addItem(R.drawable.ic_nav_workouttype,
				WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_SINGLE,
				getString(R.string.workouttype_single_subtext));
		addItem(R.drawable.ic_nav_multitraining,
				WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_MULTI,
				getString(R.string.workouttype_multi_subtext));

		// Rows 2 to 4 carry "coming soon" subtext; they are shown but rejected by the click
		// listener.
		addItem(R.drawable.ic_nav_workoutgoal_dark,
				WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_GOAL,
				getString(R.string.coming_soon));
		addItem(R.drawable.ic__nav_interval_dark,
				WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_INTERVAL,
				getString(R.string.coming_soon));
		addItem(R.drawable.ic_nav_trainingplan_dark,
				WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_TRAININGPLAN,
				getString(R.string.coming_soon));

		ListView listView = (ListView) rootview
				.findViewById(R.id.lv_workoutConfig_workouttype);

		// The adapter receives only the label list; the enum list is read just on click.
		SimpleAdapter adapter = new SimpleAdapter(this.getActivity(),
				workout_type_string, R.layout.list_item_layout_wc_workouttype,

				new String[] { "pic", "main", "sub" },

				new int[] { R.id.iv_workouttype_icon,
						R.id.tv_workouttype_MainText,
						R.id.tv_workouttype_SubText }) {

			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {

				View view = super.getView(pos, convertView, parent);
				TextView main = (TextView) view
						.findViewById(R.id.tv_workouttype_MainText);
				TextView sub = (TextView) view
						.findViewById(R.id.tv_workouttype_SubText);
				ImageView arrow = (ImageView) view
						.findViewById(R.id.iv_workouttype_arrow);

				// Only the first two rows get active styling; the click listener ignores the other
				// (coming soon) rows.
				if (pos == 0 || pos == 1) {
					main.setTextColor(Color.WHITE);
					main.setTypeface(null, Typeface.NORMAL);
					sub.setTextColor(getResources().getColor(
							R.color.app_lightgrey));
					sub.setTypeface(null, Typeface.NORMAL);
				} else {
					main.setTextColor(getResources().getColor(
							R.color.app_grey));
					sub.setTextColor(getResources().getColor(
							R.color.app_grey));
					main.setTypeface(null, Typeface.ITALIC);
					sub.setTypeface(null, Typeface.ITALIC);
				}

				// Do not show arrow right
				arrow.setVisibility(View.GONE);
				return view;
			}
		};

		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean handled = true;
				// A null value hides the view, an ImageView takes the Integer drawable id, and any
				// other view returns false so SimpleAdapter fills it with its default text
				// binding.
				if (data == null) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);

					if (view instanceof ImageView) {
						if (data != null) {
							((ImageView) view)
									.setImageResource((Integer) data);
						} else {
							view.setVisibility(View.GONE);
						}
					} else {
						handled = false;
					}
				}
				return handled;
			}
		});
		listView.setAdapter(adapter);

		/** On Item click listener list response **/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Only single and multi workouts are available; the other rows are coming soon.
				if (position > 1)
					return;

				// Get the choosen workout type
				HashMap<String, Object> item = workout_type.get(position);
				// The constant is read from workout_type at the clicked position; for example, row
				// 1 yields WORKOUTTYPE_MULTI with pic ic_nav_multitraining.
				WorkoutTypeEnumMap.WorkoutType choosenItem = (WorkoutTypeEnumMap.WorkoutType) item
						.get("main");
				int choosenItemPic = (Integer) item.get("pic");

				// Write workout type into shared prefs
				mWorkoutTypePREFS.putInt("workouttype_NameKey",
						choosenItem.ordinal());
				// Storing the ordinal ties the saved value to the enum's declaration order, which
				// the overview reverses with WorkoutType.values()[ordinal]; reordering the
				// constants would change what a saved value means.
				mWorkoutTypePREFS.putInt("workouttype_PicKey",
						choosenItemPic);

				// Switch to Overview Fragment
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.container_workout_config_settings,
								new WorkoutConfig_Overview_Frag()).commit();
			}
		});

		return rootview;
	}

	/** Method to add a row to the list view **/
	public void addItem(int picID, WorkoutTypeEnumMap.WorkoutType type,
			String subtext) {
		// Two maps are built per call so that the constant and its label end up at the same index
		// in the two lists.
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> map_string = new HashMap<String, Object>();

		WorkoutTypeEnumMap workoutTypeEnumMap = WorkoutTypeEnumMap
				.getInstance();

		// Write to workout type list
		map.put("pic", picID);
		map.put("main", type);
		map.put("sub", subtext);
		workout_type.add(map);

		// Write into string version of workout type list for output
		map_string.put("pic", picID);
		// The label is looked up in the singleton enum map, while the constant itself goes into
		// workout_type for the click handler.
		map_string.put("main", workoutTypeEnumMap.get(type));
		map_string.put("sub", subtext);
		workout_type_string.add(map_string);
	}

	/**
	 * Uses the same store name and keys that the overview reads, which is how the choice reaches
	 * it.
	 */
	@Override
	public void initAppSharedPreferences() {
		// get the preferences
		mWorkoutTypePREFS = new SimpleSharedPreferences(context,
				"WORKOUTTYPE_PREFS",
				Context.MODE_PRIVATE);
	}

}
