package com.valdetra.fitness.googleFit;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

/**
 * One shared connection to Google Fit for the whole app: the sessions API with the scopes for what
 * GoogleFitWriteTask writes (location, activity, body) and the config API to revoke the app's access.
 */
public class FitnessClient implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "FitnessClient";
    // The request code GoogleFit_SettingsActivity.onActivityResult handles.
    public static final int REQUEST_OAUTH = 1;
    private static FitnessClient instance;

    // True while the consent screen is open, so a second failure does not start it again.
    public boolean authInProgress = false;
    private Activity mActivity;
    private final GoogleApiClient mClient;

    /**
     * The client is built on the application context. The activity is kept only to start a
     * resolution screen.
     */
    private FitnessClient(Activity activity) {
        mClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .addApi(Fitness.SESSIONS_API)
                .addApi(Fitness.CONFIG_API)
                .addScope(Fitness.SCOPE_LOCATION_READ_WRITE)
                .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE)
                .addScope(Fitness.SCOPE_BODY_READ_WRITE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // After a restart the switch may already be on: connect as the settings screen would.
        mActivity = activity;
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(IConstants_SharedPrefs.KEY_GOOGLEFIT_ENABLE_DEFAULTPREFS, false)) {
            mClient.connect();
        }
    }

    /** The shared instance; a resolution is started from the activity that asked last. */
    public static synchronized FitnessClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new FitnessClient(activity);
        }
        // Replaced on every call, so a resolution opens over the activity that asked most
        // recently.
        instance.mActivity = activity;
        return instance;
    }

    public GoogleApiClient getClient() {
        return mClient;
    }

    /** Revokes the app's Google Fit access; the client must still be connected. */
    public void disconnectApp() {
        // The result is only logged. Callers learn nothing of success or failure.
        Fitness.ConfigApi.disableFit(mClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.i(TAG, "Google Fit disabled for the app");
                } else {
                    Log.e(TAG, "Google Fit could not be disabled: " + status.getStatusMessage());
                }
            }
        });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "Connected to Google Fit");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection to Google Fit suspended, cause " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection to Google Fit failed, error " + result.getErrorCode());
        // Nothing in this class sets authInProgress back to false after a resolution has started.
        // Until it is cleared elsewhere, later failures are only logged.
        if (!result.hasResolution() || authInProgress) {
            return;
        }
        try {
            authInProgress = true;
            result.startResolutionForResult(mActivity, REQUEST_OAUTH);
        } catch (IntentSender.SendIntentException e) {
            // Reset so that the next failure can try the resolution again.
            authInProgress = false;
            Log.e(TAG, "Could not start the Google Fit authorization", e);
        }
    }
}
