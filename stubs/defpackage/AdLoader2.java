package defpackage;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's banner loaders (ad service, not rebuilt): a banner slot is attached and
 * loading leaves it empty, since there is never an ad.
 */
public class AdLoader2 {

    public ViewGroup container;

    public AdLoader2(Activity activity) {
    }

    public void attach(ViewGroup container) {
        this.container = container;
    }

    public void load() {
        if (container != null) {
            container.removeAllViews();
        }
        Log.d("Ads", "no banner ad");
    }
}
