package defpackage;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in banner (ad service, not rebuilt): see AdLoader2. The size is not used, as no banner
 * is ever shown.
 */
public class BannerAdLoader extends AdLoader2 {

    public BannerAdLoader(Activity activity) {
        super(activity);
    }

    public void load(ViewGroup container, BannerSize size) {
        attach(container);
        load();
    }

    public void loadBanner(ViewGroup container, BannerSize size) {
        load(container, size);
    }

    public void loadInto(ViewGroup container, BannerSize size) {
        load(container, size);
    }
}
