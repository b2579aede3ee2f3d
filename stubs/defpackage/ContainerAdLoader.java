package defpackage;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in banner (ad service, not rebuilt): see AdLoader2.
 */
public class ContainerAdLoader extends AdLoader2 {

    public ContainerAdLoader(Activity activity) {
        super(activity);
    }

    public void attachTo(ViewGroup container) {
        attach(container);
    }
}
