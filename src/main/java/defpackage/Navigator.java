package defpackage;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen and, when asked, finishes the one it was opened from.
 */
public class Navigator {

    public static void open(Activity from, Class<? extends Activity> to, boolean finish) {
        openIntent(from, new Intent(from, to), finish);
    }

    public static void openIntent(Activity from, Intent intent, boolean finish) {
        from.startActivity(intent);
        if (finish) {
            from.finish();
        }
    }
}
