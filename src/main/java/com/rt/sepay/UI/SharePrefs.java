package com.rt.sepay.UI;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: sign-in writes the profile values, every screen reads them.
 */
public class SharePrefs {
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("sepay", Context.MODE_PRIVATE);
    }

    /** Returns "" for a key never set, since Volley and Log refuse null values. */
    public static String getSharePrefStringValue(String key) {
        return prefs().getString(key, "");
    }

    public static void setSharePrefStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
