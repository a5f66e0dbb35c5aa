/*
 * Builds the Google Fit settings screen from a preference XML resource and keeps a boolean flag in
 * a SimpleSharedPreferences store for each switch as the user changes it. onAttach must run before
 * onCreate because it creates the store and fetches the FitnessClient that the listeners use. A
 * master tracking switch connects or, after a confirmation dialog, disconnects the FitnessClient,
 * and through checkTrackingEnabled it enables or disables the nine data-type switches together. An
 * import switch only stores its flag and connects when it is turned on. Each data-type switch only
 * records its own flag.
 */
package com.valdetra.fitness.fragments.Settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.Log;

import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.googleFit.FitnessClient;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

/**
 * This Class creates a PreferenceFragment for the Google Fit settings
 */
public class GoogleFit_SettingsFrag extends PreferenceFragment implements
        IConstants_SharedPrefs
{

    // Default Prefs for SharedPreferences
    private SimpleSharedPreferences mDefaultPrefs;
    // Pref Keys
    private static String KEY_PREF_ENABLE_TRACKING =
            "pref_key_googlefit_enable_tracking";

    //Google Fit Sync Settings
    private static String KEY_PREF_ENABLE_IMPORT =
            "pref_key_googlefit_enable_importData";
    /**
     * Each key must equal a key in R.xml.prefs_googlefit. Otherwise findPreference in onCreate
     * returns null for that entry.
     */
    private static String KEY_PREF_ACTIVITY_SUM =
            "pref_key_googlefit_activity_sum";
    private static String KEY_PREF_ACTIVITY_CALORIES =
            "pref_key_googlefit_activity_calories";
    private static String KEY_PREF_ACTIVITY_STEPCOUNT =
            "pref_key_googlefit_activity_stepCounter";
    private static String KEY_PREF_BODY_HEIGHT =
            "pref_key_googlefit_body_height";
    private static String KEY_PREF_BODY_WEIGHT =
            "pref_key_googlefit_body_weight";
    private static String KEY_PREF_BODY_HEARTRATE =
            "pref_key_googlefit_body_heartrate";
    private static String KEY_PREF_LOCATION_DISTANCE =
            "pref_key_googlefit_location_distance";
    private static String KEY_PREF_LOCATION_LOC =
            "pref_key_googlefit_location_loc";
    private static String KEY_PREF_LOCATION_SPEED =
            "pref_key_googlefit_location_speed";
    // Switches
    private SwitchPreference switch_enable_tracking;

    //defines if data should be imported from google fit
    private SwitchPreference switch_enable_import;
    /**
     * These nine data-type switches are enabled or disabled together by checkTrackingEnabled.
     * Their checked state is never changed by this class.
     */
    private SwitchPreference switch_activity_sum;
    private SwitchPreference switch_activity_cal;
    private SwitchPreference switch_activity_stepcount;
    private SwitchPreference switch_body_height;
    private SwitchPreference switch_body_weight;
    private SwitchPreference switch_body_heartrate;
    private SwitchPreference switch_loc_distance;
    private SwitchPreference switch_loc_loc;
    private SwitchPreference switch_loc_speed;


    // Class References
    private FitnessClient fc;

    // Context
    private Context mContext;
    /**
     * Kept beside mContext because FitnessClient.getInstance is given the Activity passed to
     * onAttach, not the Context.
     */
    private Activity mActivity;

    /**
     * Runs before onCreate, so mDefaultPrefs and fc are ready when the switch listeners are
     * registered there.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // onAttach sets up the Activity link before this body runs, so getActivity() already
        // returns the attached Activity here.
        mContext = getActivity();
        mActivity = activity;
        // Must precede onCreate, since every change listener writes through mDefaultPrefs.
        initAppSharedPreferences();

        fc = FitnessClient.getInstance(mActivity);
    }

    /**
     * Inflates the preferences, looks up every switch, brings the data-type switches in line with
     * the stored tracking state and then attaches one change listener per switch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference calls below, which only find entries that have
        // already been inflated from this resource.
        addPreferencesFromResource(R.xml.prefs_googlefit);

        // Initiate preferences
        switch_enable_tracking = (SwitchPreference)
                this.findPreference(KEY_PREF_ENABLE_TRACKING);

        // The import switch is not touched by checkTrackingEnabled, so it stays usable while
        // tracking is off.
        switch_enable_import = (SwitchPreference)
                this.findPreference(KEY_PREF_ENABLE_IMPORT);
        switch_activity_sum = (SwitchPreference)
                this.findPreference(KEY_PREF_ACTIVITY_SUM);
        switch_activity_cal = (SwitchPreference)
                this.findPreference(KEY_PREF_ACTIVITY_CALORIES);
        switch_activity_stepcount = (SwitchPreference)
                this.findPreference(KEY_PREF_ACTIVITY_STEPCOUNT);

        switch_body_height = (SwitchPreference)
                this.findPreference(KEY_PREF_BODY_HEIGHT);
        switch_body_weight = (SwitchPreference)
                this.findPreference(KEY_PREF_BODY_WEIGHT);
        switch_body_heartrate = (SwitchPreference)
                this.findPreference(KEY_PREF_BODY_HEARTRATE);

        switch_loc_distance = (SwitchPreference)
                this.findPreference(KEY_PREF_LOCATION_DISTANCE);
        switch_loc_loc = (SwitchPreference)
                this.findPreference(KEY_PREF_LOCATION_LOC);
        switch_loc_speed = (SwitchPreference)
                this.findPreference(KEY_PREF_LOCATION_SPEED);

        // CHECK PREFS
        checkTrackingEnabled(switch_enable_tracking.isChecked());
        // Logs the state restored from storage, the same value that was just passed to
        // checkTrackingEnabled.
        Log.d("GoogleFitSettings", "isChecked: "
                + switch_enable_tracking.isChecked());
        // Both branches return true, so the switch takes newValue at once. The stored "Google Fit
        // Switch" flag changes only on enable or when a dialog button is pressed.
        switch_enable_tracking.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            final Preference preference,
                            Object newValue)
                    {
                        // For a SwitchPreference newValue is a Boolean, so toString gives "true"
                        // or "false". parseBoolean maps "true" to true and anything else to false.
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());

                        if (isSelected)
                        {
                            // Written under a literal key that is separate from
                            // KEY_PREF_ENABLE_TRACKING, which the switch itself uses.
                            mDefaultPrefs.putBoolean(
                                    "Google Fit Switch",
                                    isSelected);
                            //when the switch is activated, try to connect to google fit
                            if (!fc.getClient().isConnected())
                            {
                                fc.getClient().connect();
                            }
                            // Enables the nine data-type switches right away, without waiting for
                            // the connection attempt to finish.
                            checkTrackingEnabled(isSelected);

                        }
                        else
                        {
                            // ask the user before deactivating google fit
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(getActivity());
                            // This branch still returns true below. The switch shows as off while
                            // the dialog is open, and Cancel (or cancelling the dialog) has to
                            // switch it back on.
                            builder.setTitle("Google Fit");
                            // Both buttons and the cancel listener below are set on the builder
                            // before create(), so the dialog shows with all of them attached.
                            builder.setMessage(
                                    getString(
                                            R.string.dialog_hint_reallyDeactivateGoogle));
                            // Confirming turns tracking off fully: it disconnects, locks this
                            // switch, disables the data-type switches, stores false and opens the
                            // session screen.
                            builder.setPositiveButton(
                                    R.string.deactivate,
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id)
                                        {
                                            // breaks the google fit connection
                                            if (fc.getClient().isConnected())
                                            {
                                                // The app-level disconnect runs before the client is
                                                // disconnected, while the client is still connected.
                                                fc.disconnectApp();
                                                fc.getClient().disconnect();
                                            }

                                            // Greys out the master switch itself, so tracking
                                            // cannot be turned back on from this screen after
                                            // confirming.
                                            preference.setEnabled(false);
                                            checkTrackingEnabled(false);
                                            mDefaultPrefs.putBoolean(
                                                    "Google Fit Switch",
                                                    false);

                                            // Uses mContext from onAttach to build the Intent. The
                                            // started Activity is placed on top of the current
                                            // one.
                                            Intent sessionActivity =
                                                    new Intent(
                                                            mContext,
                                                            Session_MainActivity.class);
                                            startActivity(sessionActivity);

                                        }
                                    });

                            // Undoes the switch change without touching the FitnessClient, since
                            // the connection was never broken on this path.
                            builder.setNegativeButton(
                                    R.string.dialog_cancel,
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id)
                                        {
                                            // User cancelled the dialog
                                            dialog.dismiss();
                                            // switch on again
                                            preference.setEnabled(true);
                                            // setChecked called from code does not invoke the
                                            // OnPreferenceChangeListener, so this does not reopen
                                            // the dialog.
                                            switch_enable_tracking
                                                    .setChecked(true);
                                            // Re-enables the data-type switches and rewrites the
                                            // stored flag as true, matching what the Cancel choice
                                            // means.
                                            checkTrackingEnabled(true);
                                            mDefaultPrefs.putBoolean(
                                                    "Google Fit Switch",
                                                    true);

                                        }
                                    });

                            // Back or a tap outside cancels like the Cancel button: the switch is
                            // on again, as the stored flag and the dependent switches still are.
                            builder.setOnCancelListener(
                                    new DialogInterface.OnCancelListener()
                                    {
                                        // Unlike the Cancel button, this only re-checks the
                                        // switch. It leaves the enabled states and the stored flag
                                        // as they were before the dialog.
                                        @Override
                                        public void onCancel(DialogInterface dialog)
                                        {
                                            switch_enable_tracking.setChecked(true);
                                        }
                                    });

                            // The dialog is not modal for this listener: the method returns true
                            // before the user picks an answer.
                            AlertDialog dialog = builder.create();
                            dialog.show();

                        }

                        // Returning true lets the switch keep and persist the new value on both
                        // branches.
                        return true;
                    }
                });

        // Turning import off only stores false; it does not disconnect the FitnessClient. The
        // tracking switch owns disconnecting.
        switch_enable_import.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        // The flag is stored before the connect call, so it is saved even if
                        // connecting fails later.
                        mDefaultPrefs.putBoolean(
                                "Google Fit Import Switch",
                                isSelected);
                        // Connects only when import is turned on and the client is not connected
                        // yet, which avoids a second connect call.
                        if (isSelected && (!fc.getClient().isConnected()))
                        {
                            fc.getClient().connect();

                        }
                        // Accepts the change in both directions, so the switch shows the new value
                        // at once.
                        return true;
                    }
                });

        // Each of the nine data-type listeners below follows one pattern: parse newValue, store it
        // under its own literal key and accept the change.
        switch_activity_sum.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Activity Summary",
                                isSelected);
                        return true;
                    }
                });

        // Stores the calories flag under "Google Fit Activity Calories".
        switch_activity_cal.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Activity Calories",
                                isSelected);
                        return true;
                    }
                });
        // Stores the step count flag under "Google Fit Activity Step Count".
        switch_activity_stepcount.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Activity Step Count",
                                isSelected);
                        return true;
                    }
                });

        // Stores the body height flag under "Google Fit Body Height".
        switch_body_height.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Body Height",
                                isSelected);
                        return true;
                    }
                });

        // Stores the body weight flag under "Google Fit Body Weight".
        switch_body_weight.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Body Weight",
                                isSelected);
                        return true;
                    }
                });

        // Stores the heart rate flag under "Google Fit Body Heart Rate".
        switch_body_heartrate.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Body Heart Rate",
                                isSelected);
                        return true;
                    }
                });

        // Stores the distance flag under "Google Fit Location Distance".
        switch_loc_distance.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Location Distance",
                                isSelected);
                        return true;
                    }
                });

        // Stores the location flag under the shorter key "Google Fit Location", distinct from the
        // distance and speed keys.
        switch_loc_loc.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Location",
                                isSelected);
                        return true;
                    }
                });

        // Last data-type listener. It stores the speed flag under "Google Fit Location Speed".
        switch_loc_speed.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(
                            Preference preference,
                            Object newValue)
                    {
                        final boolean isSelected =
                                Boolean.parseBoolean(newValue.toString());
                        mDefaultPrefs.putBoolean(
                                "Google Fit Location Speed",
                                isSelected);
                        return true;
                    }
                });


    }

    /**
     * Called from onAttach, where mContext has just been set. Running it earlier would pass a null
     * context to the store.
     */
    @Override
    public void initAppSharedPreferences()
    {
        mDefaultPrefs = new SimpleSharedPreferences(mContext);
    }

    /**
     * Sets only the enabled state of the nine data-type switches, leaving their checked values and
     * stored flags unchanged. For example, checkTrackingEnabled(false) greys out all nine while
     * each keeps its tick.
     */
    public void checkTrackingEnabled(boolean isEnabled)
    {
        // Called from onCreate with the restored state, from the enable branch, and from both
        // dialog buttons.
        if (isEnabled)
        {
            switch_activity_cal.setEnabled(true);
            switch_activity_sum.setEnabled(true);
            switch_activity_stepcount.setEnabled(true);
            switch_body_height.setEnabled(true);
            switch_body_weight.setEnabled(true);
            switch_body_heartrate.setEnabled(true);
            switch_loc_distance.setEnabled(true);
            switch_loc_loc.setEnabled(true);
            switch_loc_speed.setEnabled(true);
        }
        else
        {
            // Disabling does not uncheck these switches, so their earlier choices come back when
            // tracking is enabled again.
            switch_activity_cal.setEnabled(false);
            switch_activity_sum.setEnabled(false);
            switch_activity_stepcount.setEnabled(false);
            switch_body_height.setEnabled(false);
            switch_body_weight.setEnabled(false);
            switch_body_heartrate.setEnabled(false);
            switch_loc_distance.setEnabled(false);
            switch_loc_loc.setEnabled(false);
            switch_loc_speed.setEnabled(false);
        }

    }


}
