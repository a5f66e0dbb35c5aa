package com.valdetra.fitness.utils.helper.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Objects kept as Gson JSON in a named preferences file.
 */
public class ComplexSharedPreferences<T> {

    private static final Gson GSON = new Gson();

    private final SharedPreferences mPreferences;

    public ComplexSharedPreferences(Context context, String name, int mode) {
        mPreferences = context.getSharedPreferences(name, mode);
    }

    public void putObject(String key, Object object) {
        // commit writes to disk on the calling thread before returning, and its result is ignored.
        mPreferences.edit().putString(key, GSON.toJson(object)).commit();
    }

    /**
     * Reads back the list stored under key as the given type, or null when nothing is stored.
     */
    public List<T> getObjectList(String key, Type type) {
        String json = mPreferences.getString(key, null);
        // type must be the full generic list type, for example from a TypeToken. A plain
        // List.class gives Gson's default element types instead of T.
        return json == null ? null : GSON.<List<T>>fromJson(json, type);
    }
}
