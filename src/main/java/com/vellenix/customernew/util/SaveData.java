package com.vellenix.customernew.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in customer's values in the app's shared preferences.
 */
public class SaveData {

    private static final String PREFS = "customer_data";

    public static void saveData(String key, String value, Context context) {
        // apply writes to disk later, but a getData call right after it already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Gives "" for a key never saved, so callers can call equals on the result.
     */
    public static String getData(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    private static SharedPreferences prefs(Context context) {
        // All keys share one private file, and saving a key again overwrites it.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
