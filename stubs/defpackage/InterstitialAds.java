package defpackage;

import android.app.Activity;

/**
 * Stand-in for the maker's interstitial ads (ad service, not rebuilt): no ad is shown; show
 * answers onFailed and showInterstitial answers onError.
 */
public class InterstitialAds {

    public InterstitialAds(Activity activity) {
    }

    public void show(AdCallback callback) {
        callback.onFailed();
    }

    public void showInterstitial(AdCallback callback) {
        callback.onError();
    }
}
