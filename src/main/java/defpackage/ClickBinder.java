package defpackage;

import android.view.View;

/**
 * Sets one click listener on several views: ClickBinder.bind(a, b, c).setOnClick(listener).
 */
public class ClickBinder {

    public final View[] views;

    public ClickBinder(View[] views) {
        this.views = views;
    }

    public static ClickBinder bind(View... views) {
        return new ClickBinder(views);
    }

    public void setOnClick(View.OnClickListener listener) {
        for (View v : views) {
            v.setOnClickListener(listener);
        }
    }
}
