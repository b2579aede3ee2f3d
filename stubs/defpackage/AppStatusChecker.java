package defpackage;

import android.app.Activity;

/**
 * Stand-in for the maker's app-status service (not rebuilt): the app counts as live whenever the
 * device is online; offline, the check fails.
 */
public class AppStatusChecker {

    public static void check(Activity activity, String packageName, String extra, StatusCallback callback) {
        if (ConnectivityCheck.isConnected(activity)) {
            callback.onSuccess();
        } else {
            callback.onError("No internet connection");
        }
    }
}
