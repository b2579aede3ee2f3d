package defpackage;

import android.content.SharedPreferences;

/**
 * The app's one preference store. AppPrefs.Builder (run by the splash screen) sets it up; every
 * screen then reads and writes through these static methods. Absent keys read as 0, "" or false.
 */
public class Prefs {

    static SharedPreferences store;

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return store.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return store.getBoolean(key, false);
    }

    public static void putInt(String key, int value) {
        store.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }
}
