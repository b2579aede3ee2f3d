package defpackage;

import android.app.Activity;

/**
 * Stand-in for the maker's exit ad (ad service, not rebuilt): no ad; the screen is left at once.
 */
public class ExitAds {

    public static void showExit(Activity activity, boolean finish) {
        if (finish) {
            activity.finish();
        }
    }
}
