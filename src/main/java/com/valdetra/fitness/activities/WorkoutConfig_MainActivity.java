/*
 * Adds WorkoutConfig_Overview_Frag to the settings container only on a fresh start; after
 * recreation the fragment manager restores whichever config fragment was showing.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.valdetra.fitness.R;
import com.valdetra.fitness.fragments.Workout_Config.WorkoutConfig_Overview_Frag;

/**
 * Hosts the workout config fragments; they replace each other in the container and set the
 * action bar title themselves.
 */
public class WorkoutConfig_MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_config_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container_workout_config_settings, new WorkoutConfig_Overview_Frag()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // If the config fragments put their transactions on the back stack, Back first
                // steps back one fragment; otherwise it closes this screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
