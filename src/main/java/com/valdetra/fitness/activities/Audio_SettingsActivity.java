/*
 * Hosts the audio settings without a layout of its own: AudioSettings_Overview_Frag goes straight
 * into android.R.id.content, under a title taken from a resource, with Up enabled and the logo
 * hidden.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.valdetra.fitness.R;
import com.valdetra.fitness.fragments.Settings.AudioSettings_Overview_Frag;

public class Audio_SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.title_activity_audio_settings);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayUseLogoEnabled(false);
        }
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new AudioSettings_Overview_Frag()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back, returning to the screen that opened this one.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
