/*
 * Tests APP_MatchThree with 5000 coins credited before each activity is built. A spin disables
 * both buttons. The stop listener, called with the third reel, judges the three reel positions and
 * shows a result dialog. That dialog's Ok credits the reward, and its dismissal clears spinning
 * and re-enables both buttons. One test calls the stop listener directly on preset positions
 * instead of spinning, and the last one scrolls a single nine-item wheel.
 */
package com.vallania.ranmcallfive.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.ImageView;

import com.vallania.ranmcallfive.PlayGame.content.actii.APP_MatchThree;
import com.vallania.ranmcallfive.PlayGame.dreamworks.matchmachine.WheelView;
import com.vallania.ranmcallfive.AppTest;
import com.vallania.ranmcallfive.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import defpackage.CoinStore;
import defpackage.Constants;
import defpackage.Prefs;
import defpackage.WheelScrollListener;

/** The match-three slot machine and its reels. */
public class MatchThreeSlotsTest extends AppTest {

    APP_MatchThree a;

    @Before
    public void setUp() {
        // Credited before the build, so the screen starts with a balance of 5000.
        CoinStore.addCoins(5000);
        a = Robolectric.buildActivity(APP_MatchThree.class).setup().get();
    }

    int pos(int id) {
        return a.findWheel(id).getCurrentItem();
    }

    /** Closes the result dialog with its OK and returns its message. */
    static String confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(d).getMessage().toString();
        // The Ok click credits the reward; idle(0) then runs whatever the click posted on the main
        // looper before the asserts.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return msg;
    }

    @Test
    public void paidSpinChargesPlaysAndPaysTheResult() {
        // A paid spin charges slotCost at once and locks both buttons until the result dialog
        // closes.
        a.paidSlotButton.performClick();
        assertEquals(5000 - Constants.slotCost, CoinStore.getCoins());
        assertFalse(a.paidSlotButton.isEnabled());
        assertFalse(a.freeSlotButton.isEnabled());

        idle(1000);
        // Back is refused while the reels turn, one second into the spin.
        a.onBackPressed();
        assertEquals("Please wait till slot is running..", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // 4550 ms more lets the reels stop and the result dialog appear. The expected reward
        // mirrors the game's rule: three equal positions pay 6000, any equal pair pays 3000 (for
        // example 4, 4, 6) and none pays 0.
        idle(3500 + 1000 + 50);
        int p1 = pos(R.id.w1), p2 = pos(R.id.w2), p3 = pos(R.id.w3);
        int reward = p1 == p2 && p1 == p3 ? 6000 : p1 == p2 || p1 == p3 || p2 == p3 ? 3000 : 0;
        confirm();
        assertEquals(5000 - Constants.slotCost + reward, CoinStore.getCoins());
        assertEquals(2, Prefs.getInt("slot_left"));
        assertFalse(a.spinning);
        assertTrue(a.paidSlotButton.isEnabled());
        assertTrue(a.freeSlotButton.isEnabled());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachMatchKindIsJudgedAndCredited() {
        // Each row holds the positions of w1, w2 and w3, the exact message and the credit. The
        // three pair rows show that a pair in any two reels pays 3000. Messages are matched
        // exactly, including "pt" against "Pt".
        Object[][] cases = {{0, 0, 0, "You got 6000 pt!", 6000}, {3, 3, 5, "You got 3000 Pt!", 3000},
                {3, 5, 3, "You got 3000 Pt!", 3000}, {5, 3, 3, "You got 3000 Pt!", 3000},
                {1, 2, 8, "Better luck next time!", 0}};
        for (Object[] c : cases) {
            a.findWheel(R.id.w1).setCurrentItem((Integer) c[0]);
            a.findWheel(R.id.w2).setCurrentItem((Integer) c[1]);
            a.findWheel(R.id.w3).setCurrentItem((Integer) c[2]);
            a.stopListener.onScrollingStarted(a.findWheel(R.id.w3));
            // Disabling the paid button imitates a running spin, so its re-enabling by the
            // dismissal can be observed.
            a.paidSlotButton.setEnabled(false);
            int before = CoinStore.getCoins();
            a.stopListener.onScrollingFinished(a.findWheel(R.id.w3));
            // One second of looper time lets the result dialog appear before it is confirmed.
            idle(1000);
            assertEquals(c[3], confirm());
            assertEquals(before + (Integer) c[4], CoinStore.getCoins());
            assertFalse(a.spinning);
            assertTrue(a.paidSlotButton.isEnabled());
        }
    }

    @Test
    public void freeSpinsCountDownAndStopAtZero() {
        Prefs.putInt("free_slot", 1);
        // Reloads the label from the stored count, which was changed after the screen was built.
        a.refreshFreeLabel();
        assertEquals("FREE (1)", a.freeSlotLabel.getText().toString());
        // A free spin uses one free count and charges nothing; 5600 ms is enough for it to finish,
        // compared with the paid spin's 1000 + 4550.
        a.freeSlotButton.performClick();
        assertEquals("FREE (0)", a.freeSlotLabel.getText().toString());
        assertEquals(5000, CoinStore.getCoins());
        idle(5600);
        confirm();

        // With the count at 0 the free button starts no spin, leaves the paid button enabled and
        // keeps the count at 0.
        a.freeSlotButton.performClick();
        assertTrue(a.paidSlotButton.isEnabled());
        assertEquals(0, Prefs.getInt("free_slot"));
    }

    @Test
    public void spinsRefusedWithTooFewCoinsOrOffline() {
        // One coin short, the paid spin is refused with a toast and nothing is charged.
        Prefs.putInt("main_coins", Constants.slotCost - 1);
        a.paidSlotButton.performClick();
        assertEquals("Not Enough Pt", ShadowToast.getTextOfLatestToast());
        assertEquals(Constants.slotCost - 1, CoinStore.getCoins());
        assertTrue(a.paidSlotButton.isEnabled());

        Prefs.putInt("main_coins", 5000);
        Prefs.putInt("free_slot", 1);
        // With enough coins and one free spin, a null network makes both buttons refuse before
        // charging coins or using the free spin.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        a.paidSlotButton.performClick();
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, CoinStore.getCoins());
        assertTrue(a.paidSlotButton.isEnabled());
        a.freeSlotButton.performClick();
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertTrue(a.freeSlotButton.isEnabled());
        assertEquals(1, Prefs.getInt("free_slot"));
    }

    @Test
    public void wheelScrollEndsAtTheWrappedItemAndShowsIt() {
        WheelView w = a.findWheel(R.id.w1);
        // Holds, in order, the start count, the finish count and the milliseconds from t0 to the
        // finish.
        long[] calls = new long[3];
        long t0 = SystemClock.uptimeMillis();
        w.addScrollListener(new WheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) { calls[0]++; }
            public void onScrollingFinished(WheelView wheel) { calls[1]++; calls[2] = SystemClock.uptimeMillis() - t0; }
        });
        assertEquals(7, w.getCurrentItem());
        // Moves the wheel by -325 items over 2000 ms. From item 7 it wraps to floorMod(-318, 9) =
        // 6.
        w.scroll(-325, 2000);
        idle(2100);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        // The finish callback comes no earlier than the requested 2000 ms.
        assertTrue("took " + calls[2], calls[2] >= 2000);
        assertEquals(Math.floorMod(7 - 325, 9), w.getCurrentItem());
        // Four rows; the second shows the current item's image.
        assertEquals(4, w.getChildCount());
        // The adapter's cache is keyed by item index, and the second row must draw the very bitmap
        // that the current item's cache entry holds.
        APP_MatchThree.WheelImageAdapter images = (APP_MatchThree.WheelImageAdapter) w.adapter;
        assertSame(images.cache.get(w.getCurrentItem()).get(),
                ((BitmapDrawable) ((ImageView) w.getChildAt(1)).getDrawable()).getBitmap());

        // +12 from item 6 wraps to floorMod(7 - 325 + 12, 9) = floorMod(-306, 9) = 0.
        w.scroll(12, 500);
        idle(600);
        assertEquals(Math.floorMod(7 - 325 + 12, 9), w.getCurrentItem());
    }
}
