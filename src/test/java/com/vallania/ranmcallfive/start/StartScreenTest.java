/*
 * Exercises the start screen, the screens it links to and the home screen under Robolectric. The
 * check-in test plays a full week: each launch marks the day to claim with the gift and the only
 * animation, claiming adds that day's reward, taps on the next day are refused, and
 * moveStoredDateBack shifts the saved date one day back so the next launch counts as a new day.
 * Other tests cover offline mode, the terms dialog that appears after a one-second wait, and home
 * routing by the profile-completed pref. frame and iconRes find day views by resource name, and
 * latestAlert reads and dismisses the newest alert.
 */
package com.vallania.ranmcallfive.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hk.smartads.dialog.SmartDialog;
import com.vallania.ranmcallfive.AppTest;
import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.activity.VcallAdviseActivity;
import com.vallania.ranmcallfive.activity.VcallAdviseDetailActivity;
import com.vallania.ranmcallfive.activity.VcallServerSelectActivity;
import com.vallania.ranmcallfive.appactivity.MainActivity;
import com.vallania.ranmcallfive.appactivity.VcallSettingActivity;
import com.vallania.ranmcallfive.appactivity.VcallStartActivity;
import com.vallania.ranmcallfive.register.VcallAgeSelectActivity;

import defpackage.CoinStore;
import defpackage.Constants;
import defpackage.PrefKeys;
import defpackage.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StartScreenTest extends AppTest {
    /**
     * Indexed by day - 1: REWARDS[0] is paid for day 1 and REWARDS[6] for day 7.
     */
    static final int[] REWARDS = {Constants.DAY_1_REWARD, Constants.DAY_2_REWARD, Constants.DAY_3_REWARD,
            Constants.DAY_4_REWARD, Constants.DAY_5_REWARD, Constants.DAY_6_REWARD, Constants.DAY_7_REWARD};

    static VcallStartActivity launch() {
        VcallStartActivity a = Robolectric.buildActivity(VcallStartActivity.class).setup().get();
        // Idles the main looper so work posted during setup has run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static FrameLayout frame(Activity a, int day) {
        // Looks ids up by name; day 3 resolves R.id.day3_frame.
        return a.findViewById(a.getResources().getIdentifier("day" + day + "_frame", "id", a.getPackageName()));
    }

    static int iconRes(Activity a, int day) {
        ImageView icon = a.findViewById(a.getResources().getIdentifier("day" + day + "_icon", "id", a.getPackageName()));
        // Gives the drawable resource the icon was created from, so tests can tell the gift from
        // the check.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    static void moveStoredDateBack() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        // Writes yesterday in the same dd-MMM-yyyy form, so the next launch sees the stored claim
        // as a past day.
        Prefs.putString("daily_check_in_date", new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime()));
    }

    static String latestAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert exists or the newest is already closed, so a dismissed alert
        // is never counted twice.
        if (d == null || !d.isShowing()) return null;
        String msg = shadowOf(d).getMessage().toString();
        // Dismissing lets the next check tell a new alert from this one.
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void startScreenOpensItsScreens() {
        VcallStartActivity start = launch();
        // Setup requests a permission with request code 1, and the day list holds 4 items.
        assertEquals(1, shadowOf(start).getLastRequestedPermission().requestCode);
        assertEquals(4, ((RecyclerView) start.findViewById(R.id.dayList)).getAdapter().getItemCount());

        start.findViewById(R.id.soundToggle).performClick();
        VcallSettingActivity settings = follow(start, VcallSettingActivity.class);
        settings.findViewById(R.id.setting_back).performClick();
        assertTrue(settings.isFinishing());

        // MainActivity opens on top of the start screen, which does not finish.
        start.findViewById(R.id.ice_cream_icon).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(start.isFinishing());

        start.findViewById(R.id.aloe_vera_icon).performClick();
        VcallAdviseActivity advise = follow(start, VcallAdviseActivity.class);
        int[] slots = {R.id.advSlot1, R.id.advSlot2, R.id.advSlot3, R.id.advSlot4, R.id.advSlot5};
        for (int i = 0; i < 5; i++) {
            advise.findViewById(slots[i]).performClick();
            // peek leaves the intent queued so follow can still consume it; each slot passes its
            // index as the position extra.
            Intent next = shadowOf(advise).peekNextStartedActivity();
            assertEquals(i, next.getIntExtra("position", -1));
            VcallAdviseDetailActivity detail = follow(advise, VcallAdviseDetailActivity.class);
            String text = ((TextView) detail.findViewById(R.id.tv_advise_text)).getText().toString();
            assertTrue(text, text.startsWith(new String[]{"Mute", "One of", "It", "During", "Be attentive"}[i]));
            // Slot 0 leaves by the back button and the rest by system back; both must finish the
            // detail screen.
            if (i == 0) {
                detail.findViewById(R.id.button_back_h).performClick();
            } else {
                detail.onBackPressed();
            }
            assertTrue(detail.isFinishing());
        }
        advise.onBackPressed();
        assertTrue(advise.isFinishing());
    }

    @Test
    public void checkInClaimsOneDayADayInOrderAndResetsAfterTheWeek() {
        int coins = CoinStore.getCoins();
        // coins holds the expected balance and grows by each day's reward.
        for (int day = 1; day <= 7; day++) {
            VcallStartActivity a = launch();
            // the day to claim carries the gift and the only animation; earlier days stay checked
            assertEquals(R.drawable.ic_gift, iconRes(a, day));
            for (int d = 1; d <= 7; d++) {
                assertEquals(d == day, frame(a, d).getAnimation() != null);
                if (d < day) assertEquals(R.drawable.check, iconRes(a, d));
            }
            if (day < 7) {
                // Tapping the next day before claiming today is refused with an error and sets no
                // flag.
                frame(a, day + 1).performClick();
                assertEquals("Something wrong.", latestAlert());
                assertFalse(Prefs.getBoolean("day_" + (day + 1)));
            }

            frame(a, day).performClick();
            coins += REWARDS[day - 1];
            assertEquals(coins, CoinStore.getCoins());
            assertTrue(Prefs.getBoolean("day_" + day));
            assertEquals(R.drawable.check, iconRes(a, day));
            assertFalse(frame(a, day).isEnabled());
            assertEquals(View.GONE, a.findViewById(R.id.nativeAdLayoutShimmer).getVisibility());

            if (day < 7) {
                List<String> shown = new ArrayList<>();
                // Swaps in a SmartDialog whose L records each message before calling super, so the
                // test can prove the refusal passes through this dialog exactly once.
                a.smartDialog = new SmartDialog(a) {
                    @Override
                    public void L(String title, String message) {
                        shown.add(message);
                        super.L(title, message);
                    }
                };
                // After today's claim the next day is refused as too early and pays nothing.
                frame(a, day + 1).performClick();
                assertEquals("Please come back tomorrow", latestAlert());
                assertEquals(List.of("Please come back tomorrow"), shown);
                assertEquals(coins, CoinStore.getCoins());
            }
            // a relaunch on the same day still refuses
            VcallStartActivity again = launch();
            if (day < 7) {
                frame(again, day + 1).performClick();
                assertEquals("Please come back tomorrow", latestAlert());
            }
            // day_7 is set only in the last round.
            assertTrue(Prefs.getBoolean("day_7") == (day == 7));
            moveStoredDateBack();
        }
        // the first launch on a later day clears the week
        VcallStartActivity a = launch();
        for (int d = 1; d <= 7; d++) assertFalse(Prefs.getBoolean("day_" + d));
        assertEquals("", Prefs.getString("daily_check_in_date"));
        frame(a, 1).performClick();
        assertEquals(coins + Constants.DAY_1_REWARD, CoinStore.getCoins());
    }

    @Test
    public void offlineShowsExitDialogAndIgnoresTaps() {
        goOffline();
        VcallStartActivity a = launch();
        // With no network the newest dialog is the exit dialog, and day taps neither claim, pay
        // nor raise an alert.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        frame(a, 1).performClick();
        assertFalse(Prefs.getBoolean("day_1"));
        assertEquals(0, CoinStore.getCoins());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The exit button finishes the start screen.
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenDestroyedWithinASecondShowsNoTermsDialog() {
        ActivityController<VcallStartActivity> c = Robolectric.buildActivity(VcallStartActivity.class).setup();
        c.pause().stop().destroy(); // rotated or closed before the terms post runs
        // The terms dialog comes from a delayed post; destroying the screen first must cancel it,
        // so a second later no dialog exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void termsDialogUntilAgreed() {
        VcallStartActivity a = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Disagreeing finishes the screen, leaves TERMS_ACCEPTED false and shows a toast.
        terms.findViewById(R.id.btnDisagree).performClick();
        assertTrue(a.isFinishing());
        assertFalse(Prefs.getBoolean(PrefKeys.TERMS_ACCEPTED));
        assertEquals("If you want to use application you need to agree with terms", ShadowToast.getTextOfLatestToast());

        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        terms = ShadowDialog.getLatestDialog();
        // Agreeing closes the dialog and stores TERMS_ACCEPTED.
        terms.findViewById(R.id.btnAgree).performClick();
        assertFalse(terms.isShowing());
        assertTrue(Prefs.getBoolean(PrefKeys.TERMS_ACCEPTED));

        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The newest dialog is still the agreed one, so once terms are accepted no new terms
        // dialog is shown.
        assertEquals(terms, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeRoutesByProfileCompleted() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a completed profile the call button opens age selection; once PROFILE_COMPLETED
        // is set it opens server selection.
        home.findViewById(R.id.home_start_call).performClick();
        assertEquals(VcallAgeSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Prefs.putBoolean(PrefKeys.PROFILE_COMPLETED, true);
        home.findViewById(R.id.home_start_call).performClick();
        assertEquals(VcallServerSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
