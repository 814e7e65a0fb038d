/*
 * Thin wrapper over the default SharedPreferences that reads typed values and writes each value
 * with an immediate synchronous commit. String sets are stored as a single string joined with '#',
 * and getStringSet splits that string back apart.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class PreferenceHelper {
    private Context context;
    private SharedPreferences preferences;
    /**
     * A new editor is made for each write and kept here, so no change carries over from one write
     * to the next.
     */
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor = this.preferences.edit();
        this.editor.putBoolean(key, value);
        // commit() writes to storage before returning, so the value can be read right away.
        this.editor.commit();
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        this.editor = this.preferences.edit();
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        this.editor = this.preferences.edit();
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void putLong(String key, long value) {
        this.editor = this.preferences.edit();
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public long getLong(String key, Long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    /**
     * Returns a new, possibly empty set and never null; insertion order is kept by LinkedHashSet.
     */
    public LinkedHashSet<String> getStringSet(String key) {
        LinkedHashSet<String> stringSet = new LinkedHashSet();
        String set = this.preferences.getString(key,"");
        if (StringUtils.isValid(set)) {
            // The trailing '#' written by putStringSet gives no empty entry, because String.split
            // drops trailing empty strings; for example "a#b#" becomes [a, b].
            String[] setStrings = set.split("#");
            stringSet = new LinkedHashSet<>(Arrays.asList(setStrings));
        }
        return stringSet;
    }

    public void putStringSet(String key,LinkedHashSet<String> values) {
        this.editor = this.preferences.edit();
        // Commits an editor that holds no changes, before anything is put.
        this.editor.commit();
        String temp = "";
        // A null set writes nothing, so the old value stays; an empty set stores "", which
        // getStringSet reads back as an empty set.
        if (values != null) {
            if (values.size() > 0 ) {
                for (String value : values) {
                    // Each value is followed by '#', so {a, b} is stored as "a#b#".
                    temp += value;
                    temp += "#";
                }
                this.editor.putString(key,temp);
                this.editor.commit();
            } else {
                this.editor.putString(key, "");
                this.editor.commit();
            }

        }
    }
}
