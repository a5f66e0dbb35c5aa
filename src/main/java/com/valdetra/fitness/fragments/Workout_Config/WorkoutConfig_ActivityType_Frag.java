/*
 * Lets the user pick a workout activity type, from a full list sorted by display name and, when
 * the current user has a session list, from a short list of recently chosen types. addItem builds
 * each list row as a map with the keys "pic", "main" and "string", and SimpleAdapter shows the
 * rows through a view binder that sets the icons. A click saves the icon resource and the enum
 * ordinal to one preferences file, updates the recent-type list in a second file, and swaps in the
 * overview fragment. onAttach must run before onCreateView, because it creates both preference
 * helpers and loads the user that onCreateView reads.
 */
package com.valdetra.fitness.fragments.Workout_Config;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;

import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.UT_WorkoutConfig;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap.ActivityType;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WorkoutConfig_ActivityType_Frag extends Fragment implements IConstants_SharedPrefs {
	/**
	 * Taken from the runtime class's simple name and used as the log tag for inflation errors.
	 */
	private final String TAG = getClass().getSimpleName();
	Context context;
	/**
	 * Rows of the full catalog, rebuilt and sorted on every onCreateView call.
	 */
	List<HashMap<String, Object>> activity_type = null;
	/**
	 * Rows of the recent list; created only when the user has a session list, and addItem with
	 * true needs this to be non-null.
	 */
	List<HashMap<String, Object>> last_activity_type = null;
	/**
	 * ActivityType ordinals in the order they were first chosen, oldest at index 0; stays null
	 * until it is loaded in onCreateView or on the first click in the full list.
	 */
	private List<Integer> lastActivityTypes;
	
	/**
	 * Holds the chosen icon id and type ordinal under two int keys.
	 */
	private SimpleSharedPreferences mActivityTypePREFS;
	/**
	 * Holds the recent ordinal list as a single object under "lastActivityTypeList".
	 */
	private ComplexSharedPreferences mLastActivityPREFS;
	User mUser;
	/**
	 * Kept across onCreateView calls so an earlier view can be detached from its old parent.
	 */
	View rootview;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is needed by initAppSharedPreferences, so it must be set before that call.
		context = getActivity();
		initAppSharedPreferences();
		// onCreateView calls methods on mUser, so this lookup has to return a user.
		mUser = UserRepository.getCurrentUser(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only detaches the earlier view; a new view is inflated below in every case.
		if (rootview != null) {
			  ViewGroup parent = (ViewGroup) rootview.getParent();
			  if (parent != null)
			    parent.removeView(rootview);
			}
			// On InflateException the error is only logged and rootview keeps its earlier value.
			try {
			  rootview = inflater.inflate(R.layout.frag_workout_config_activitytype, container, false);
			  ButterKnife.inject(this, rootview);
			} catch (InflateException e) {
			  Log.e(TAG, "InflateException", e);
			}
		/* initialize ActionBar */
		if (getActivity().getActionBar() != null)
		{
			// Sets the step title and turns off both the home button and the up arrow.
			getActivity().getActionBar().setTitle(getString(R.string.title_activity_workout_config_activitytype));
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
			getActivity().getActionBar().setHomeButtonEnabled(false);
		}
		// Only a null session list hides the recent section; an empty list still shows it.
		if(mUser.getSessionList() != null)
		{
			rootview.findViewById(R.id.relativLayout_workoutConfig_lastActivities).setVisibility(View.VISIBLE);
			rootview.findViewById(R.id.tv_workoutConfig_activityType).setVisibility(View.VISIBLE);
			// get the list of the last activities
			
			last_activity_type = new ArrayList<HashMap<String,Object>>();
			
			// A null result, meaning nothing was stored, is replaced by an empty list so the loop
			// and the click handler can use it.
			lastActivityTypes = getSharedPrefs_LastActivity();
		    if(lastActivityTypes == null)
		    	lastActivityTypes = new ArrayList<Integer>();
		    for(Integer lastActivityType_tmp : lastActivityTypes)
		    {
		    	// Each stored ordinal indexes ActivityType.values(), so stored values depend on
		    	// the enum's declaration order; for example, a stored [4, 0] yields rows for
		    	// values()[4] then values()[0], kept in stored order and not sorted.
		    	addItem(UT_WorkoutConfig.getActivityPicFromActivityTypeIndex(lastActivityType_tmp, false), ActivityType.values()[lastActivityType_tmp], true);			 
		    }
			ListView lastActivitiesList = (ListView) rootview.findViewById(R.id.lv_workoutConfig_activitytype_lastActivities);
			// SimpleAdapter binds only as many keys as there are view ids, so "pic" goes to the
			// icon and "string" to the text; "main" only travels in the row map for the click
			// handler.
			SimpleAdapter adapter = new SimpleAdapter(getActivity(), last_activity_type,
					R.layout.list_item_layout_wc_activitytype, new String[] { "pic", "string", "main" },
					new int[] { R.id.iv_activitytype_icon,
							    R.id.tv_activitytype_MainText });

					// Null data hides the view; an ImageView gets the Integer as a drawable
					// resource; returning false for any other view lets SimpleAdapter set the text
					// itself.
					adapter.setViewBinder(new ViewBinder() {
						@Override
						public boolean setViewValue(View view, Object data, String textRepresentation) {
							boolean isBound = true;
							if(data == null)
								view.setVisibility(View.GONE);
							else
							{
								view.setVisibility(View.VISIBLE);
								if (view instanceof ImageView) {
									if(data != null)
										((ImageView) view).setImageResource((Integer) data);
									else
										view.setVisibility(View.GONE);
								} else
									isBound = false;
							}
							return isBound;
						}
					});
			lastActivitiesList.setAdapter(adapter);
			lastActivitiesList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// position indexes last_activity_type directly, since the rows are in the same
					// order as the list.
					final HashMap<String, Object> item = last_activity_type.get(position);
					ActivityType choosenType = (ActivityType) item.get("main");
					int choosenIcon = (Integer) item.get("pic");
					// The icon is stored as a drawable resource id and the type as its enum
					// ordinal; the key strings must match whatever reads this file.
					mActivityTypePREFS.putInt("acitivityTypePicKey", choosenIcon);
					mActivityTypePREFS.putInt("activityTypeNameKey", choosenType.ordinal());
					/* save to the lastActivityTypes list if the new type does not already exist */
					if(!lastActivityTypes.contains(choosenType.ordinal()))
					{
						// remove(int) removes by index, so the oldest entry goes; for example, [5,
						// 2, 9] plus 12 becomes [2, 9, 12], while choosing 9 leaves it unchanged
						// with no reordering.
						if (lastActivityTypes.size() == 3)
						{
							lastActivityTypes.remove(0);
						}
						lastActivityTypes.add(choosenType.ordinal());
					}
					// The list is written back even when it did not change.
					setSharedPrefs_LastActivity(lastActivityTypes);
					// The overview fragment replaces this one in the settings container, and the
					// transaction is not added to the back stack.
					getFragmentManager().beginTransaction()
					.replace(R.id.container_workout_config_settings, new WorkoutConfig_Overview_Frag())
			        .commit();
				}
			});
		}	
		else
		{
			// Without a session list, both the recent-list block and its heading are removed from
			// the layout.
			rootview.findViewById(R.id.relativLayout_workoutConfig_lastActivities).setVisibility(View.GONE);
			rootview.findViewById(R.id.tv_workoutConfig_activityType).setVisibility(View.GONE);
		}
		
		
		// A fresh list each time, so repeated onCreateView calls do not duplicate rows.
		activity_type = new ArrayList<HashMap<String, Object>>();
							
		addItem(R.drawable.ic_activity_archery, ActivityType.ARCHERY, false);
		addItem(R.drawable.ic_activity_badminton, ActivityType.BADMINTON, false);
		addItem(R.drawable.ic_activity_baseball, ActivityType.BASEBALL, false);
		addItem(R.drawable.ic_activity_basketball, ActivityType.BASKETBALL, false);
		addItem(R.drawable.ic_activity_bowling, ActivityType.BOWLING, false);
		addItem(R.drawable.ic_activity_boxing, ActivityType.BOXING, false);
		addItem(R.drawable.ic_activity_crosscountry, ActivityType.CROSSCOUNTRYSKIING, false);
		addItem(R.drawable.ic_activity_cycling, ActivityType.CYCLING_SPORT, false);
		addItem(R.drawable.ic_activity_diving, ActivityType.DIVING, false);
		addItem(R.drawable.ic_activity_fencing, ActivityType.FENCING, false);
		addItem(R.drawable.ic_activity_golfing, ActivityType.GOLF, false);
		addItem(R.drawable.ic_activity_gymnastics, ActivityType.GYMNASTICS, false);
		addItem(R.drawable.ic_activity_handball, ActivityType.HANDBALL, false);
		addItem(R.drawable.ic_activity_hiking, ActivityType.HIKING, false);
		addItem(R.drawable.ic_activity_hockey, ActivityType.HOCKEY, false); 
		addItem(R.drawable.ic_activity_horseriding, ActivityType.HORSERIDING, false);
		addItem(R.drawable.ic_activity_hockey, ActivityType.ICEHOCKEY, false); // reuses the hockey icon
		addItem(R.drawable.ic_activity_inlineskating, ActivityType.INLINESKATING, false);
		addItem(R.drawable.ic_activity_karate, ActivityType.KARATE, false);
		addItem(R.drawable.ic_activity_kickboxing, ActivityType.KICKBOXING, false);
		addItem(R.drawable.ic_activity_martialart, ActivityType.MARTIALART, false);
		addItem(R.drawable.ic_activity_pilates, ActivityType.PILATES, false);
		addItem(R.drawable.ic_activity_polo, ActivityType.POLO, false);
		addItem(R.drawable.ic_activity_staffellauf, ActivityType.RELAYRACE, false);
		addItem(R.drawable.ic_activity_climbing, ActivityType.ROCKCLIMBING, false);
		addItem(R.drawable.ic_activity_rugby, ActivityType.RUGBY, false);
		addItem(R.drawable.ic_activity_running, ActivityType.RUNNING, false);
		addItem(R.drawable.ic_activity_shooting, ActivityType.SHOOTING, false);
		addItem(R.drawable.ic_activity_skateboarding, ActivityType.SKATEBOARDING, false);
		addItem(R.drawable.ic_activity_skiing, ActivityType.SKIING, false);
		addItem(R.drawable.ic_activity_skipping, ActivityType.SKIPPING, false);
		addItem(R.drawable.ic_activity_snowboarding, ActivityType.SNOWBOARDING, false);
		addItem(R.drawable.ic_activity_soccer, ActivityType.SOCCER, false);
		addItem(R.drawable.ic_activity_sprint, ActivityType.SPRINT, false);
		addItem(R.drawable.ic_activity_strenght, ActivityType.STRENGTHTRAINING, false);
		addItem(R.drawable.ic_activity_surfing, ActivityType.SURFING, false);
		addItem(R.drawable.ic_activity_swimming, ActivityType.SWIMMING, false);
		addItem(R.drawable.ic_activity_tabletennis, ActivityType.TABLETENNIS, false);
		addItem(R.drawable.ic_activity_tennis, ActivityType.TENNIS, false);
		addItem(R.drawable.ic_activity_rodeln, ActivityType.TOBOGGAN, false);
		addItem(R.drawable.ic_activity_trampolin, ActivityType.TRAMPOLIN, false);
		addItem(R.drawable.ic_activity_treatmill, ActivityType.TREATMILL, false);
		addItem(R.drawable.ic_activity_volleyball, ActivityType.VOLLEYBALL, false);
		addItem(R.drawable.ic_activity_waterball, ActivityType.WATERPOLO, false);
		addItem(R.drawable.ic_activity_waterskiing, ActivityType.WATERSKIING, false);
		addItem(R.drawable.ic_activity_windsurfing, ActivityType.WINDSURFING, false);
		addItem(R.drawable.ic_activity_wrestling, ActivityType.WRESTLING, false);
		addItem(R.drawable.ic_activity_yoga, ActivityType.YOGA, false);
		// Declaration order here does not matter, because the list is sorted by display name
		// below.
		addItem(R.drawable.ic_activity_cycling_mountain, ActivityType.CYCLING_MOUNTAIN, false);
		
		// Rows of the full catalog are shown in this ListView.
		ListView list = (ListView) rootview.findViewById(R.id.lv_workoutConfig_activitytype);
				
		// need to sort the beginning list
		Collections.sort(activity_type, new Comparator<HashMap<String, Object>>() {
			// Compares the display names from ActivityTypeEnumMap with String.compareTo, which is
			// case-sensitive and orders by character code; every row needs a non-null name.
			@Override
			public int compare(final HashMap<String, Object> first, final HashMap<String, Object> second) {
				return ((String) first.get("string")).compareTo((String) second.get("string"));
			}
		});
		
		// Same key-to-view mapping as the recent list, so "main" again only serves the click
		// handler.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), activity_type,
				R.layout.list_item_layout_wc_activitytype, new String[] { "pic", "string", "main" },
				new int[] { R.id.iv_activitytype_icon,
						    R.id.tv_activitytype_MainText });

				// Same binding rules as the recent-list binder.
				adapter.setViewBinder(new ViewBinder() {
					@Override
					public boolean setViewValue(View view, Object data, String textRepresentation) {
						boolean isBound = true;
						if(data == null)
							view.setVisibility(View.GONE);
						else
						{
							view.setVisibility(View.VISIBLE);
							if (view instanceof ImageView) {
								if(data != null)
									((ImageView) view).setImageResource((Integer) data);
								else
									view.setVisibility(View.GONE);
							} else
								isBound = false;
						}
						return isBound;
					}
				});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position refers to the sorted order, which matches because sorting happens
				// before the adapter is attached.
				final HashMap<String, Object> item = activity_type.get(position);
				ActivityType choosenType = (ActivityType) item.get("main");
				int choosenIcon = (Integer) item.get("pic");
				mActivityTypePREFS.putInt("acitivityTypePicKey", choosenIcon);
				mActivityTypePREFS.putInt("activityTypeNameKey", choosenType.ordinal());
				// the last activities are only loaded when the user has sessions
				if (lastActivityTypes == null)
				{
					// When the recent section was hidden, the stored list was never loaded, so it
					// is read here on the first click and reused after that.
					lastActivityTypes = getSharedPrefs_LastActivity();
					if (lastActivityTypes == null)
						lastActivityTypes = new ArrayList<Integer>();
				}
				/* save to the lastActivityTypes list if the new type does not already exist */
				if(!lastActivityTypes.contains(choosenType.ordinal()))
				{
					// Same rule as the recent list: once three entries are held, index 0 is
					// dropped before the new ordinal is appended.
					if (lastActivityTypes.size() == 3)
					{
						lastActivityTypes.remove(0);
					}
					lastActivityTypes.add(choosenType.ordinal());
				}
				setSharedPrefs_LastActivity(lastActivityTypes);
				// Same navigation as a click in the recent list.
				getFragmentManager().beginTransaction()
				.replace(R.id.container_workout_config_settings, new WorkoutConfig_Overview_Frag())
		        .commit();
			}
		});
		// Returns the newly inflated view, which the framework attaches to the container.
		return rootview;
	}
	
	/**
	 * Builds one row map with the icon id, the enum value, and its display name from the
	 * ActivityTypeEnumMap singleton, then appends it to the recent list when isLastActivity is
	 * true and to the full list otherwise.
	 */
	public void addItem(int picID, ActivityType type, boolean isLastActivity)
	{
		final HashMap<String, Object> map = new HashMap<String, Object>();
		ActivityTypeEnumMap activityTypeEnumMap = ActivityTypeEnumMap.getInstance();
		map.put("pic", picID);
		map.put("main", type);
		map.put("string", activityTypeEnumMap.get(type));
		if(isLastActivity)
			last_activity_type.add(map);
		else
			activity_type.add(map);
	}
	
    /**
     * Guava's TypeToken carries the generic List<Integer> type to getObjectList; callers treat a
     * null result as an empty list.
     */
    public List<Integer> getSharedPrefs_LastActivity()
    {
        return mLastActivityPREFS.getObjectList("lastActivityTypeList", new TypeToken<List<Integer>>() {
	    }.getType());
    }
	
    /**
     * Stores the whole list under the same key that getSharedPrefs_LastActivity reads.
     */
    public void setSharedPrefs_LastActivity(List<Integer> item)
    {
        mLastActivityPREFS.putObject("lastActivityTypeList", item);
    }

	@Override
	public void initAppSharedPreferences() {
		// Uses two separate private preference files: one for the current choice and one for the
		// recent list.
		mActivityTypePREFS = new SimpleSharedPreferences(context, "ACTIVITYTYPE_PREFS", Context.MODE_PRIVATE);	
		mLastActivityPREFS =  new ComplexSharedPreferences(context, "LAST_ACTIVITYTYPE_PREFS", Context.MODE_PRIVATE);	
	}
}
