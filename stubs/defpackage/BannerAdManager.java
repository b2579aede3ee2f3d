package defpackage;

import android.app.Activity;

/**
 * Stand-in banner (ad service, not rebuilt): see AdLoader2.
 */
public class BannerAdManager extends AdLoader2 {

    public BannerAdManager(Activity activity) {
        super(activity);
    }

    public void loadAd() {
        load();
    }
}
