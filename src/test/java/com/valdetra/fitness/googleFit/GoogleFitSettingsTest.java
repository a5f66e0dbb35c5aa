/*
 * Opens the Google Fit settings from the main screen's drawer, the way a user does, and taps
 * switch rows in the preference list. Tests then check the shared Fit client's connection, the
 * stored switch preference and the scopes held by the stub server. They also cover the confirm,
 * cancel and back paths of the deactivation dialog, a screen recreation, and the consent flow
 * after a failed connection. The client is disconnected before each test, so any connection seen
 * afterwards comes from the code under test.
 */
package com.valdetra.fitness.googleFit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.GoogleFit_SettingsActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.stubs.FitServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoogleFitSettingsTest {
    private ActivityController<GoogleFit_SettingsActivity> controller;
    private Activity activity;
    private GoogleApiClient client;

    /** Opens the settings as a user does: the main screen's drawer entry "Google Fit". */
    @Before
    public void openSettings() {
        // Clears the scopes and sessions left by earlier tests, so counts start from zero.
        FitServerStub.reset();
        Activity main = Robolectric.buildActivity(Session_MainActivity.class).setup().get();
        Screens.drawer(main, "Google Fit");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The drawer tap must start the settings activity, and its intent is reused to build that
        // screen.
        assertEquals(GoogleFit_SettingsActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(GoogleFit_SettingsActivity.class, intent).setup();
        activity = controller.get();
        // The client comes from the FitnessClient singleton, so it is the same object the settings
        // screen uses.
        client = FitnessClient.getInstance(activity).getClient();
        client.disconnect();
    }

    private boolean fitSwitchPref() {
        // An absent key reads as false, which means off.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Google Fit Switch", false);
    }

    /** Clicks the row of the preference with this key, as a user would. */
    private SwitchPreference click(String key) {
        // Finds the list inside the preference fragment. Only SwitchPreference rows are matched by
        // key, and an unknown key throws instead of passing silently.
        PreferenceFragment frag = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.container_googlefit_settings);
        ListView list = (ListView) frag.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SwitchPreference pref = list.getAdapter().getItem(i) instanceof SwitchPreference
                    ? (SwitchPreference) list.getAdapter().getItem(i) : null;
            if (pref != null && key.equals(pref.getKey())) {
                // performItemClick needs a row view, so the adapter builds a fresh one; the click
                // then goes through the list's item-click handling, as a tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return pref;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void switchingFitOnConnectsAndDeactivatingRevokesAndDisconnects() throws Exception {
        Screens.png(activity, "googlefit_settings");
        SwitchPreference tracking = click("pref_key_googlefit_enable_tracking");
        assertTrue(tracking.isChecked());
        assertTrue(client.isConnected());
        assertTrue(fitSwitchPref());
        // Turning tracking on is expected to grant exactly 3 scopes at the stub.
        assertTrue(FitServerStub.grantedScopes().size() == 3);
        // The heart-rate preference is expected to become enabled once tracking is on.
        assertTrue(((SwitchPreference) tracking.getPreferenceManager().findPreference("pref_key_googlefit_body_heartrate")).isEnabled());

        // A second tap on the checked switch asks for confirmation instead of switching off at
        // once.
        click("pref_key_googlefit_enable_tracking");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's click posted to the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracking.isChecked());
        assertFalse(client.isConnected());
        assertFalse(fitSwitchPref());
        assertTrue(FitServerStub.grantedScopes().isEmpty());
        // After deactivation the screen hands back to the main screen.
        assertEquals(Session_MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With Cancel, and with Back (the dialog cancelled). */
    @Test
    public void cancellingTheDeactivationKeepsFitOn() {
        SwitchPreference tracking = click("pref_key_googlefit_enable_tracking");
        click("pref_key_googlefit_enable_tracking");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracking.isChecked());
        assertTrue(client.isConnected());
        assertTrue(fitSwitchPref());

        click("pref_key_googlefit_enable_tracking");
        // cancel() stands for the Back key; like Cancel, it must leave tracking on.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracking.isChecked());
        assertTrue(fitSwitchPref());
    }

    @Test
    public void recreatedScreenShowsTheSettingsOnce() {
        controller.recreate();
        // One child in the container means the settings fragment was not added a second time on
        // recreation.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container_googlefit_settings)).getChildCount());
    }

    @Test
    public void aFailedConnectionOpensTheConsentAndConnectsWhenGranted() {
        FitnessClient fc = FitnessClient.getInstance(activity);
        Intent consent = new Intent("consent");
        // A SIGN_IN_REQUIRED result with a pending intent can be resolved, so the client is
        // expected to start the consent flow and set authInProgress.
        fc.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                PendingIntent.getActivity(activity, 0, consent, PendingIntent.FLAG_IMMUTABLE)));
        assertTrue(fc.authInProgress);
        // The consent is started with request code 1.
        assertEquals(1, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // Delivering RESULT_OK for the consent is expected to clear authInProgress and connect the
        // client.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertFalse(fc.authInProgress);
        assertTrue(client.isConnected());
    }
}
