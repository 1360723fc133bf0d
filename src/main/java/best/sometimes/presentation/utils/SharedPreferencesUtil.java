/*
 * Reads and writes single values in the app's default preferences file. Each put commits with
 * apply, which updates the in-memory copy at once and writes to disk later, so a get right after a
 * put already sees the new value.
 */
package best.sometimes.presentation.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import best.sometimes.presentation.AppData;

/**
 * The app's default SharedPreferences. Putting a null string removes the key.
 */
public class SharedPreferencesUtil {

    /**
     * Looked up again on every call through the context held by AppData; no preferences object is
     * kept here.
     */
    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(AppData.getContext());
    }

    /**
     * A missing key reads as null.
     */
    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInteger(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0; this getter takes no caller default.
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
