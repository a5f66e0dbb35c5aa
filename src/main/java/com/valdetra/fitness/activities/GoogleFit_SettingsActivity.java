package com.valdetra.fitness.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valdetra.fitness.R;
import com.valdetra.fitness.fragments.Settings.GoogleFit_SettingsFrag;
import com.valdetra.fitness.googleFit.FitnessClient;

public class GoogleFit_SettingsActivity extends Activity {
    private FitnessClient fc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is fetched before the fragment is added so onActivityResult can use it for
        // any result that comes back.
        fc = FitnessClient.getInstance(this);
        setContentView(R.layout.activity_google_fit_settings);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayUseLogoEnabled(false);
        }
        // The fragment is added on the first create only; after re-creation (e.g. rotation) the
        // restored one is shown.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.container_googlefit_settings, new GoogleFit_SettingsFrag()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_google_fit_settings, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The shared settings item is hidden here because this screen is itself a settings screen.
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back, returning to whichever screen opened this one rather than
                // a fixed parent.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handle the callback from the authorization screen for
     * requesting authorization for the user's Google account.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 is the authorization request, and the in-progress flag is cleared
        // whatever the result.
        switch (requestCode) {
            case FitnessClient.REQUEST_OAUTH:
                fc.authInProgress = false;
                if (resultCode == RESULT_OK) {
                    // Make sure the app is not already connected or attempting to connect
                    if (!fc.getClient().isConnecting() && !fc.getClient().isConnected()) {
                        // Connecting is attempted only after the user granted access; a cancel
                        // leaves the client disconnected.
                        fc.getClient().connect();
                    }
                }
        }
    }

}
