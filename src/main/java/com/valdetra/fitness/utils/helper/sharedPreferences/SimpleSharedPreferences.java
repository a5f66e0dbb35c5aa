/*
 * Thin wrapper over one SharedPreferences instance, chosen by constructor. Reads return the given
 * default when a key is absent. Each put uses commit, which writes to disk synchronously and
 * blocks the calling thread until the write ends.
 */
package com.valdetra.fitness.utils.helper.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Plain values in a named preferences file, or in the default preferences that the
 * PreferenceFragments write.
 */
public class SimpleSharedPreferences {

    private final SharedPreferences mPreferences;

    public SimpleSharedPreferences(Context context) {
        // The same file the PreferenceFragments write, so values set there are read here.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * mode is passed straight to Context.getSharedPreferences.
     */
    public SimpleSharedPreferences(Context context, String name, int mode) {
        mPreferences = context.getSharedPreferences(name, mode);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // commit rather than apply: the value is on disk before this returns.
        mPreferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }
}
