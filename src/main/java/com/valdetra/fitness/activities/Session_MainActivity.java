/*
 * Swaps fragments in R.id.content_frame and starts other activities from a drawer list. Which
 * training fragment appears depends on the workout type stored in shared preferences. onCreate
 * shows it on a fresh start, onStart checks it again on every return and swaps when the stored
 * type no longer matches, and drawer entry 6 shows it on demand. The action bar's Up button opens
 * and closes the drawer instead of navigating back.
 */
package com.valdetra.fitness.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.Workshop_FH.WorkshopFH_Fragment;
import com.valdetra.fitness.fragments.MultiTraining_Fragments.MultipleTraining_Value_Frag;
import com.valdetra.fitness.fragments.SingleTraining_Fragments.SingleTraining_Map_Frag;
import com.valdetra.fitness.fragments.SingleTraining_Fragments.SingleTraining_Value_Frag;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

/**
 * The main screen: a content container (R.id.content_frame) and a navigation drawer whose
 * entries (R.array.drawer_entries) open the app's parts.
 */
public class Session_MainActivity extends FragmentActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.lv_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_entries)));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked list position is passed unchanged as the entry number.
                selectDrawerEntry(position);
            }
        });

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }
        // After recreation the fragment manager restores the fragments that were shown, and
        // onStart still corrects a workout-type mismatch.
        if (savedInstanceState == null) {
            showTraining();
        }
    }

    /**
     * Coming back (e.g. from the workout config) with the other workout type chosen swaps the
     * training screen shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean multiShown = fragmentManager.findFragmentByTag(IConstants.MULTITRAINING_VALUE_FRAG_TAG) != null;
        // A swap happens only when a training fragment is present and its type disagrees with the
        // preference. For example, if the single value fragment is shown (multiShown false) and
        // the preference now says multi (true), showTraining runs. After the workshop entry has
        // replaced training, neither tag is found and nothing changes.
        if ((multiShown || fragmentManager.findFragmentByTag(IConstants.TRAINING_VALUE_FRAG_TAG) != null)
                && multiShown != isMultiWorkout()) {
            showTraining();
        }
    }

    private boolean isMultiWorkout() {
        // A missing preference reads as 0, which counts as multi only if WORKOUTTYPE_MULTI is the
        // enum's first constant.
        return new SimpleSharedPreferences(this, IConstants_SharedPrefs.WORKOUTTYPE_PREFS, MODE_PRIVATE)
                .getInt(IConstants_SharedPrefs.KEY_WORKOUTTYPE_NAME, 0) == WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_MULTI.ordinal();
    }

    /**
     * The training screen: for the multi workout type MultipleTraining_Value_Frag; otherwise the
     * single one, its value fragment shown and its map fragment hidden, added when missing
     * and otherwise switched by hide and show (UT_GridSessionHandling finds them by their tags).
     */
    private void showTraining() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isMultiWorkout()) {
            // The replace runs only when no multi fragment is tagged, so repeated calls keep the
            // existing instance and its state.
            if (fragmentManager.findFragmentByTag(IConstants.MULTITRAINING_VALUE_FRAG_TAG) == null) {
                // replace removes everything in content_frame, including both single-training
                // fragments, so their tags are not found until they are added again.
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MultipleTraining_Value_Frag(),
                        IConstants.MULTITRAINING_VALUE_FRAG_TAG).commit();
            }
            return;
        }
        Fragment valueFrag = fragmentManager.findFragmentByTag(IConstants.TRAINING_VALUE_FRAG_TAG);
        Fragment mapFrag = fragmentManager.findFragmentByTag(IConstants.TRAINING_MAP_FRAG_TAG);
        // The value and map fragments are created together, so when the value one is missing both
        // are built anew and any earlier map reference is dropped.
        if (valueFrag == null) {
            valueFrag = new SingleTraining_Value_Frag();
            mapFrag = new SingleTraining_Map_Frag();
            // Both fragments go into the same container in one transaction, and the map is hidden
            // at once. Both stay attached and keep their state while only the value fragment is
            // visible.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, valueFrag, IConstants.TRAINING_VALUE_FRAG_TAG)
                    .add(R.id.content_frame, mapFrag, IConstants.TRAINING_MAP_FRAG_TAG)
                    .hide(mapFrag).commit();
        } else {
            // Both are already attached, so show and hide return to the value view without
            // recreating either fragment.
            fragmentManager.beginTransaction().show(valueFrag).hide(mapFrag).commit();
        }
    }

    /**
     * Opens the part of the drawer entry at position (the order of R.array.drawer_entries).
     */
    private void selectDrawerEntry(int position) {
        switch (position) {
            case 0: // Profile
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case 1: // History
                startActivity(new Intent(this, History_MainActivity.class));
                break;
            case 2: // Google Fit
                startActivity(new Intent(this, GoogleFit_SettingsActivity.class));
                break;
            case 3: // Sensor logger
                startActivity(new Intent(this, SensorLoggerActivity.class));
                break;
            case 4: // Workshop
                // The workshop fragment replaces the training fragments without a tag or a
                // back-stack entry. Back then leaves the activity, onStart finds no training tag,
                // and only entry 6 brings training back.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WorkshopFH_Fragment()).commit();
                break;
            case 5: // Sensors
                startActivity(new Intent(this, Sensors_MainActivity.class));
                break;
            case 6: // Training
                showTraining();
                break;
        }
        // The drawer closes after every entry, including positions that match no case.
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
