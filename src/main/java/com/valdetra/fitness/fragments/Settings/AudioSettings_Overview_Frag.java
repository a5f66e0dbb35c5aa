/*
 * Shows the audio settings screen loaded from the prefs_audio XML and copies each change of the
 * voice coach switch into the app's simple shared preferences under a separate key. onAttach
 * builds that preferences helper, and onAttach runs before onCreate, so the helper exists when the
 * listener set up in onCreate later fires.
 */
package com.valdetra.fitness.fragments.Settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

public class AudioSettings_Overview_Frag extends PreferenceFragment implements IConstants_SharedPrefs {


    private static String KEY_PREF_AUDIOCOACH = "pref_key_voicecoach_active";
    private SimpleSharedPreferences mDefaultPrefs;

    private Context mContext;

    public void onAttach(Activity activity) {

        super.onAttach(activity);
        mContext = getActivity();

        initAppSharedPreferences();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // add addPreferencesFromResource
        addPreferencesFromResource(R.xml.prefs_audio);

        // The key must name a SwitchPreference in prefs_audio; otherwise the cast or the listener
        // call throws.
        SwitchPreference voice_coach_status = (SwitchPreference) findPreference(KEY_PREF_AUDIOCOACH);
        voice_coach_status.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A switch delivers a Boolean; parsing its string gives true only for "true",
                // ignoring case.
                boolean isSelected = Boolean.parseBoolean(newValue.toString());
                mDefaultPrefs.putBoolean("Audio Coach Switch", isSelected);

                // Returning true lets the switch also save the value under its own key.
                return true;
            }
        });

    }






    @Override
    public void initAppSharedPreferences() {
        mDefaultPrefs = new SimpleSharedPreferences(mContext);
    }
}
