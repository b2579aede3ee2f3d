package defpackage;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the maker's analytics service (not rebuilt): it only logs.
 */
public class Analytics {

    public static void logScreen(Activity activity, String screen) {
        Log.d("Analytics", "screen " + screen);
    }

    public static void flush() {
        Log.d("Analytics", "flush");
    }

    public static void update() {
        Log.d("Analytics", "update");
    }
}
