package defpackage;

import android.util.Log;

/**
 * Stand-in for the callback of the maker's app-status service (not rebuilt).
 */
public abstract class StatusCallback {

    public abstract void onSuccess();

    public void onError(String error) {
        Log.w("AppStatus", error);
    }
}
