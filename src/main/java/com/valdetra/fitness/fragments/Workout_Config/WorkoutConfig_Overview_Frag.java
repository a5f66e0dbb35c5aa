/*
 * Builds the workout configuration menu as a four-row list: the saved activity type, the saved
 * workout type, audio settings and routes. onAttach opens the two preference stores. onCreateView
 * runs after it and reads the saved type indexes and icons from those stores before it builds the
 * rows. Each row is a map that addItem appends to workout_value, and a SimpleAdapter with a custom
 * view binder turns those maps into views. Tapping a row looks up its "key" entry and then either
 * swaps this fragment for a chooser fragment in the settings container or opens the audio settings
 * activity.
 */
package com.valdetra.fitness.fragments.Workout_Config;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import com.valdetra.fitness.activities.Audio_SettingsActivity;
import com.valdetra.fitness.utils.UT_WorkoutConfig;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.enums.WorkoutConfigEnumMap;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkoutConfig_Overview_Frag extends Fragment implements
		IConstants_SharedPrefs, IConstants {

	/**
	 * Log tag taken from the runtime class name and used when inflation fails.
	 */
	private final String TAG = this.getClass().getSimpleName();
	Context context;
	View rootview;

	/** Stores the activity type */
	private int activityType;
	/** Stores the activity type pic */
	private int activityTypePic;
	/** Stores the workout type */
	private int workoutType;
	/** Stores the workout type pic */
	private int workoutTypePic;

	/**
	 * Both stores are created in initAppSharedPreferences during onAttach, and onCreateView
	 * depends on them being set before it runs.
	 */
	private SimpleSharedPreferences mActivityTypePREFS;
	private SimpleSharedPreferences mWorkoutTypePREFS;

	/** Workout config settings list */
	ArrayList<HashMap<String, Object>> workout_value = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity serves as the context for the preference stores, so it must be
		// captured before initAppSharedPreferences runs.
		context = getActivity();

		/** Initialise all SharedPreferences */
		initAppSharedPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If a view from an earlier onCreateView is still held and attached, it is detached from
		// its old parent before a new one is inflated.
		if (rootview != null) {
			ViewGroup parent = (ViewGroup) rootview.getParent();
			if (parent != null)
				parent.removeView(rootview);
		}
		try {
			rootview = inflater.inflate(R.layout.frag_workout_config, container,
					false);

			ButterKnife.inject(this, rootview);

		} catch (InflateException e) {
			Log.e(TAG, "InflateException", e);
		}

		// The overview shows the home/up button, while the workout type chooser turns it off.
		if (getActivity().getActionBar() != null) {
			// set ActionBar title
			getActivity().getActionBar().setTitle(
					getString(R.string.title_activity_workout_config__main));
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			getActivity().getActionBar().setHomeButtonEnabled(true);
		}

		/** Read saved activity type **/
		if (mActivityTypePREFS.contains("activityTypeNameKey")) {
			// When the key is missing, activityType stays at its default 0, so the first
			// ActivityType constant is used for the label below.
			activityType = mActivityTypePREFS.getInt(
					"activityTypeNameKey", 0);
		}
		if (mActivityTypePREFS.contains("acitivityTypePicKey")) {
			// The icon is derived from the activity type index by UT_WorkoutConfig, not read from
			// the stored pic key; the key's presence only decides whether the lookup happens.
			activityTypePic = UT_WorkoutConfig
					.getActivityPicFromActivityTypeIndex(activityType, false);
		}
		/** Read saved workout type **/
		if (mWorkoutTypePREFS.contains("workouttype_NameKey")) {
			// This ordinal is written by WorkoutConfig_WorkoutType_Frag, and indexing
			// WorkoutType.values() with it recovers the constant; for example, choosing the multi
			// row stores WORKOUTTYPE_MULTI.ordinal() and the lookup below returns
			// WORKOUTTYPE_MULTI.
			workoutType = mWorkoutTypePREFS.getInt(
					"workouttype_NameKey", 0);
		}
		if (mWorkoutTypePREFS.contains("workouttype_PicKey")) {
			// This is the drawable id saved next to the ordinal; it stays 0 when never saved,
			// which selects the generic row below.
			workoutTypePic = mWorkoutTypePREFS.getInt(
					"workouttype_PicKey", 0);
		}

		/** Initialise workout config settings list **/
		workout_value = new ArrayList<HashMap<String, Object>>();

		// Get the enum maps for workout config, activity type and workout type
		WorkoutConfigEnumMap workoutConfigEnumMap = WorkoutConfigEnumMap
				.getInstance();
		ActivityTypeEnumMap activityTypeEnumMap = ActivityTypeEnumMap
				.getInstance();
		WorkoutTypeEnumMap workoutTypeEnumMap = WorkoutTypeEnumMap
				.getInstance();

		// First Item: Show choosen Activity Type
		String activityTypeString = activityTypeEnumMap
				.get(ActivityTypeEnumMap.ActivityType.values()[activityType]);
		// A nonzero icon gives the row the type's own icon and label; 0 falls back to the running
		// icon and the generic activity type label from the config enum map.
		if (activityTypePic != 0) {
			addItem(activityTypePic, activityTypeString,
					getString(R.string.workoutconfig_activity_type_subtext),
					"ActivityType");
		} else {
			addItem(
					R.drawable.ic_activity_running,
					workoutConfigEnumMap
							.get(WorkoutConfigEnumMap.WorkoutConfig.WORKOUT_CONFIG_ACTIVITY_TYPE),
					getString(R.string.workoutconfig_activity_type_subtext),
					"ActivityType");
		}

		// Second Item: Show choosen Workout Type
		String workoutTypeString = workoutTypeEnumMap
				.get(WorkoutTypeEnumMap.WorkoutType.values()[workoutType]);
		// Same rule for the workout type: with no stored icon the generic workout type icon and
		// label are shown.
		if (workoutTypePic != 0) {
			addItem(workoutTypePic, workoutTypeString,
					getString(R.string.workoutconfig_workout_type_subtext),
					"WorkoutType");
		} else {
			addItem(R.drawable.ic_nav_workouttype,
					workoutConfigEnumMap
							.get(WorkoutConfigEnumMap.WorkoutConfig.WORKOUT_CONFIG_WORKOUT_TYPE),
					getString(R.string.workoutconfig_workout_type_subtext),
					"WorkoutType");
		}
		addItem(R.drawable.ic_nav_audio,
				workoutConfigEnumMap
						.get(WorkoutConfigEnumMap.WorkoutConfig.WORKOUT_CONFIG_AUDIO_SETTINGS),
				getString(R.string.workoutconfig_audio_settings_subtext),
				"AudioSettings");
		addItem(R.drawable.ic_nav_routes,
				workoutConfigEnumMap.get(WorkoutConfigEnumMap.WorkoutConfig.WORKOUT_CONFIG_ROUTES),
				getString(R.string.workoutconfig_routes_subtext), "Routes");

		ListView listView = (ListView) rootview
				.findViewById(R.id.lv_workoutconfig_type);

		// The from and to arrays pair up by position: pic goes to the icon, and main and sub go to
		// the two text views.
		SimpleAdapter adapter = new SimpleAdapter(this.getActivity(),
				workout_value, R.layout.list_item_layout_workoutconfig,

				new String[] { "pic", "main", "sub", "key" },

				new int[] { R.id.iv_workoutconfig_icon,
						R.id.tv_workout_MainText, R.id.tv_workout_SubText }) {

			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {
				View view = super.getView(pos, convertView, parent);
				TextView main = (TextView) view
						.findViewById(R.id.tv_workout_MainText);
				TextView sub = (TextView) view
						.findViewById(R.id.tv_workout_SubText);

				// Rows 0 to 2 (activity type, workout type, audio) get white normal text, and row
				// 3 (Routes) is drawn grey italic. Both branches set every attribute because
				// convertView may be a recycled row still carrying the other style.
				if (pos == 0 || pos == 1 || pos == 2) {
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
				return view;
			}
		};

		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean handled = true;
				// A null value hides its target view.
				if (data == null) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);

					// Only ImageViews are bound here, using the Integer drawable id; returning
					// false for other views lets SimpleAdapter apply its default text binding.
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
					int pos, long id) {
				// The click position indexes workout_value directly, so the order of the addItem
				// calls must match the row order.
				String listKey = (String) workout_value.get(pos).get("key");

				// The two chooser fragments replace this one in the settings container. A "Routes"
				// key matches no branch, so tapping that row has no effect.
				if (listKey.equals("ActivityType")) {
					getFragmentManager()
							.beginTransaction()
							.replace(R.id.container_workout_config_settings,
									new WorkoutConfig_ActivityType_Frag())
							.commit();
				} else if (listKey.equals("WorkoutType")) {
					getFragmentManager()
							.beginTransaction()
							.replace(R.id.container_workout_config_settings,
									new WorkoutConfig_WorkoutType_Frag())
							.commit();
				} else if (listKey.equals("AudioSettings")) {
					Intent intent = new Intent(getActivity(), Audio_SettingsActivity.class);
					startActivity(intent);
				}
			}
		});
		return rootview;
	}

	/** Method to add a row to the list view **/
	public void addItem(int picID, String maintext, String subtext,
			String listKey) {
		// These keys must match the from array given to the SimpleAdapter and the "key" lookup in
		// the click listener.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("pic", picID);
		map.put("main", maintext);
		map.put("sub", subtext);
		map.put("key", listKey);
		workout_value.add(map);
	}

	/**
	 * The store names must match the ones the chooser fragments write to; WORKOUTTYPE_PREFS is
	 * also opened by WorkoutConfig_WorkoutType_Frag.
	 */
	@Override
	public void initAppSharedPreferences() {
		// get the preferences
		mActivityTypePREFS = new SimpleSharedPreferences(context,
				"ACTIVITYTYPE_PREFS",
				Context.MODE_PRIVATE);
		mWorkoutTypePREFS = new SimpleSharedPreferences(context,
				"WORKOUTTYPE_PREFS",
				Context.MODE_PRIVATE);
	}

}
