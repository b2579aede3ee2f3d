package defpackage;

import android.app.Activity;

/**
 * Stand-in for the maker's interstitial manager (ad service, not rebuilt): answers onAdFailed.
 */
public class InterstitialAdManager {

    public InterstitialAdManager(Activity activity) {
    }

    public void show(AdCallback callback) {
        callback.onAdFailed();
    }
}
