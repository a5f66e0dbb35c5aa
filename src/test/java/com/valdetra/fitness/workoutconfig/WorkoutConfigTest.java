/*
 * Robolectric tests for the workout configuration screen and the audio settings it opens. Setup
 * stores a user, marks its account as signed in and builds the configuration activity. A helper
 * finds list rows by a value in their adapter's item map and clicks them, which is how each test
 * opens a sub-list and picks an entry. The tests then check what the screen wrote: the chosen
 * activity type in its own preference file, the recent-types list in a JSON preference store that
 * the test also seeds and reads, the workout type, and the default preference behind the audio
 * coach switch.
 */
package com.valdetra.fitness.workoutconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.Audio_SettingsActivity;
import com.valdetra.fitness.activities.WorkoutConfig_MainActivity;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap.ActivityType;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store holding the recently picked activity types as a list of ordinals; tests both seed
     * it and read it back.
     */
    private final ComplexSharedPreferences<Integer> lastTypes = new ComplexSharedPreferences<>(context, "LAST_ACTIVITYTYPE_PREFS", Context.MODE_PRIVATE);
    private Activity activity;

    @Before
    public void signedIn() {
        UserRepository.insertOrUpdate(context, new User(null, "Ada", "L", "Ada L", "ada@example.com", null, 60.0));
        context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        // The activity is built through the full setup lifecycle before every test, so each test
        // starts on the overview list.
        activity = Robolectric.buildActivity(WorkoutConfig_MainActivity.class).setup().get();
    }

    /** Clicks the row of list id whose adapter item has value under key. */
    private void click(int listId, String key, Object value) {
        // Scans every adapter item as a map and clicks the first one whose value under the key
        // equals the given object; values are matched with equals, so enum constants and strings
        // both work.
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get(key))) {
                // No row view is passed; only the position and id are given.
                list.performItemClick(null, i, i);
                // Idling lets the screen act on the click before the caller checks it.
                shadowOf(activity.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no row matches, instead of clicking nothing.
        throw new AssertionError(value + " not in list");
    }

    private List<Integer> recent() {
        // The TypeToken gives the generic list type so the stored JSON is read back as a list of
        // integers.
        return lastTypes.getObjectList("lastActivityTypeList", new TypeToken<List<Integer>>() { }.getType());
    }

    @Test
    public void pickedActivityTypeIsSavedShownAndHeadsTheRecentList() throws Exception {
        Screens.png(activity, "workoutconfig_overview");
        // Opening the ActivityType row changes the action bar title to the activity type chooser.
        click(R.id.lv_workoutconfig_type, "key", "ActivityType");
        assertEquals("Choose activity type", activity.getActionBar().getTitle());
        Screens.png(activity, "workoutconfig_activitytypes");
        click(R.id.lv_workoutConfig_activitytype, "main", ActivityType.YOGA);

        SharedPreferences prefs = context.getSharedPreferences("ACTIVITYTYPE_PREFS", 0);
        // Yoga is stored as its ordinal, together with its drawable id, under the preference keys
        // the screen uses.
        assertEquals(ActivityType.YOGA.ordinal(), prefs.getInt("activityTypeNameKey", -1));
        assertEquals(R.drawable.ic_activity_yoga, prefs.getInt("acitivityTypePicKey", -1));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("Yoga"));

        // Reopening the chooser shows Yoga first in the recent list, and the stored list holds
        // only its ordinal.
        click(R.id.lv_workoutconfig_type, "key", "ActivityType");
        ListView recentList = (ListView) activity.findViewById(R.id.lv_workoutConfig_activitytype_lastActivities);
        assertEquals(ActivityType.YOGA, ((Map<?, ?>) recentList.getAdapter().getItem(0)).get("main"));
        assertEquals(Arrays.asList(ActivityType.YOGA.ordinal()), recent());
    }

    @Test
    public void fullRecentListDropsItsOldestEntry() {
        // Three entries are seeded to fill the list.
        lastTypes.putObject("lastActivityTypeList", Arrays.asList(0, 1, 2));
        click(R.id.lv_workoutconfig_type, "key", "ActivityType");
        click(R.id.lv_workoutConfig_activitytype, "main", ActivityType.RUNNING);
        // Picking Running appends its ordinal and drops the oldest: seeded 0, 1, 2 become 1, 2 and
        // Running's ordinal.
        assertEquals(Arrays.asList(1, 2, ActivityType.RUNNING.ordinal()), recent());
    }

    @Test
    public void workoutTypeSingleOrMultiIsSavedAndComingSoonTypesAreGreyedAndNotSelectable() {
        click(R.id.lv_workoutconfig_type, "key", "WorkoutType");
        click(R.id.lv_workoutConfig_workouttype, "main", "Multi workout");
        // Multi workout is stored as 1.
        assertEquals(1, context.getSharedPreferences("WORKOUTTYPE_PREFS", 0).getInt("workouttype_NameKey", -1));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("Multi workout"));

        click(R.id.lv_workoutconfig_type, "key", "WorkoutType");
        ListView list = (ListView) activity.findViewById(R.id.lv_workoutConfig_workouttype);
        // Row 2 is the goal workout, which is drawn in grey while row 0, single workout, is drawn
        // in white.
        TextView goal = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_workouttype_MainText);
        TextView single = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_workouttype_MainText);
        assertEquals(context.getResources().getColor(R.color.app_grey), goal.getCurrentTextColor());
        assertEquals(Color.WHITE, single.getCurrentTextColor());
        // Clicking the greyed goal workout leaves the stored value at 1, the multi workout chosen
        // before.
        click(R.id.lv_workoutConfig_workouttype, "main", "Goal workout");
        assertEquals(1, context.getSharedPreferences("WORKOUTTYPE_PREFS", 0).getInt("workouttype_NameKey", -1));
    }

    @Test
    public void audioCoachSwitchWritesTheDefaultPrefTextToSpeechReads() throws Exception {
        click(R.id.lv_workoutconfig_type, "key", "AudioSettings");
        // The settings activity is built from the intent the configuration screen started.
        Activity audio = Robolectric.buildActivity(Audio_SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.png(audio, "audio_settings");
        ListView prefsList = (ListView) audio.findViewById(android.R.id.list);

        // The first preference row toggles the switch; the read defaults are set to the opposite
        // value, so each assertion proves a value was written: off after one click, on after two.
        prefsList.performItemClick(prefsList.getChildAt(0), 0, 0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Audio Coach Switch", true));
        prefsList.performItemClick(prefsList.getChildAt(0), 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Audio Coach Switch", false));

        // The home button must finish the settings activity.
        shadowOf(audio).clickMenuItem(android.R.id.home);
        assertTrue(audio.isFinishing());
    }
}
