package defpackage;

import android.app.Activity;

/**
 * Stand-in banner (ad service, not rebuilt): see AdLoader2.
 */
public class BannerAds extends AdLoader2 {

    public BannerAds(Activity activity) {
        super(activity);
    }
}
