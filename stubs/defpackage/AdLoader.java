package defpackage;

import android.app.Activity;

/**
 * Stand-in for the maker's full-screen ad loader (ad service, not rebuilt): there is never an ad,
 * so every call answers onAdFailed.
 */
public class AdLoader {

    public AdLoader(Activity activity) {
    }

    public void showAd(AdCallback callback) {
        callback.onAdFailed();
    }

    public void showInterstitial(AdCallback callback) {
        callback.onAdFailed();
    }
}
