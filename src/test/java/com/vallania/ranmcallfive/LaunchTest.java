/*
 * Checks the app's start path with Robolectric: each launch builds the activity the package
 * manager names as launcher, and reached() reads which screen it asked to start next. The
 * preference store that AppTest builds before each test is shared state. Each test therefore
 * writes the keys it depends on (privacy acceptance, last-use date, daily counters, coins) before
 * launching, and a second launch in the same test sees what the first one stored. The offline case
 * sets the connectivity shadow's active network to null and puts the saved one back before
 * retrying.
 */
package com.vallania.ranmcallfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.vallania.ranmcallfive.appactivity.PromoActivity;
import com.vallania.ranmcallfive.appactivity.VcallStartActivity;
import com.vallania.ranmcallfive.register.VcallPrivacyActivity;

import defpackage.Constants;
import defpackage.PrefKeys;
import defpackage.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Launch, privacy and promo, started as the app starts: from the manifest's launcher. */
public class LaunchTest extends AppTest {

    final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    Activity launch() throws Exception {
        // The launcher is resolved from the manifest, so the test follows whichever activity is
        // declared there. Class.forName turns the intent's component name into the class for
        // buildActivity, and the unchecked cast relies on that component being an Activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so all launch logic in those callbacks has run
        // before the activity is returned.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Returns null when nothing was started. getNextStartedActivity removes the intent it returns,
     * so a later call sees only activities started after this one.
     */
    String reached(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The README's start command runs this: it prints the screen that the launch reaches. */
    @Test
    public void launchOpensPrivacyFirstThenPromo() throws Exception {
        // On a fresh store privacy is not yet accepted, so the splash goes to the privacy screen
        // and finishes itself.
        Activity splash = launch();
        String screen = reached(splash);
        System.out.println("Launched " + splash.getClass().getSimpleName() + ", reached " + screen);
        assertEquals(VcallPrivacyActivity.class.getName(), screen);
        assertTrue(splash.isFinishing());

        // Once acceptance is stored, a second launch skips privacy and goes straight to the promo
        // screen.
        Prefs.putBoolean(PrefKeys.PRIVACY_ACCEPTED, true);
        assertEquals(PromoActivity.class.getName(), reached(launch()));
    }

    @Test
    public void dailyCountersResetOnFirstLaunchOfTheDayOnly() throws Exception {
        // A last-use date far in the past makes this launch the first of the day. The seeded
        // values differ from the reset values (egg_left 0 against Constants.eggLeft, a scratch
        // count of 7 against 0), so a reset shows up in the asserts.
        Prefs.putString("app_last_use", "01-Jan-2000");
        Prefs.putInt("egg_left", 0);
        Prefs.putInt("scratch_daily_count", 7);
        launch();
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), Prefs.getString("app_last_use"));
        assertEquals(Constants.eggLeft, Prefs.getInt("egg_left"));
        assertEquals(Constants.spinLeft, Prefs.getInt("spin_left"));
        assertEquals(0, Prefs.getInt("scratch_daily_count"));

        // The second launch happens on the same day, so the egg count set to 1 must stay at 1
        // rather than be reset.
        Prefs.putInt("egg_left", 1);
        launch();
        assertEquals(1, Prefs.getInt("egg_left"));
    }

    @Test
    public void offlineLaunchShowsOopsAndRetryChecksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        // With no active network the splash starts nothing and shows an alert instead.
        assertNull(reached(splash));
        AlertDialog oops = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(oops.isShowing());

        // The network is restored before the positive button is clicked, so the retry's check
        // passes; idle(0) runs whatever the click posted.
        shadowOf(cm).setActiveNetworkInfo(online);
        oops.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(VcallPrivacyActivity.class.getName(), reached(splash));
    }

    @Test
    public void privacyResetsCoinsAndAcceptNeedsTheBox() {
        // Both seeded values differ from what the privacy screen writes on creation, so the reset
        // is visible.
        Prefs.putInt("main_coins", 5);
        Prefs.putInt("call", 1);
        VcallPrivacyActivity privacy = Robolectric.buildActivity(VcallPrivacyActivity.class).setup().get();
        assertEquals(Constants.DEFAULT_COINS, Prefs.getInt("main_coins"));
        assertEquals(0, Prefs.getInt("call"));
        assertTrue(shadowOf(privacy.markdownView).getLastLoadDataWithBaseURL().data.contains("<h1>Privacy Policy</h1>"));

        // With the box unchecked the click only shows a toast, whose text is matched exactly as
        // the screen spells it, and starts nothing.
        privacy.nextButton.performClick();
        assertEquals("Please Accept Privicy", ShadowToast.getTextOfLatestToast());
        assertNull(reached(privacy));

        ((CheckBox) privacy.findViewById(R.id.checkbox)).setChecked(true);
        // Once the box is checked the same click stores acceptance and opens the promo screen.
        privacy.nextButton.performClick();
        assertTrue(Prefs.getBoolean(PrefKeys.PRIVACY_ACCEPTED));
        assertEquals(PromoActivity.class.getName(), reached(privacy));
    }

    @Test
    public void promoButtonOpensStartScreen() {
        // Built directly, without the launcher, since only the start button's target is checked.
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        promo.findViewById(R.id.button_start).performClick();
        assertEquals(VcallStartActivity.class.getName(), reached(promo));
    }
}
