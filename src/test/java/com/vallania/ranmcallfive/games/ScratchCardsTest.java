/*
 * Drives APP_Dash under Robolectric to check the scratch-card flow: claiming a free card,
 * scratching it, the payout and daily count, discarding, the reward tiers, the game links and
 * teardown, and ScratchView on its own. Shared helpers read the newest AlertDialog, press its
 * buttons and fake a finger stroke. launch seeds the scratch_left and scratch_card_free prefs
 * before the activity is built, so setup sees them. Each scratch goes through scratchAndConfirm,
 * which captures the reward shown on screen before scratching and checks that the dialog pays that
 * same figure.
 */
package com.vallania.ranmcallfive.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Dash;
import com.vallania.ranmcallfive.PlayGame.content.actii.APP_MatchThree;
import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Spin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;


import com.vallania.ranmcallfive.AppTest;

import defpackage.CoinStore;
import defpackage.Prefs;
import defpackage.ScratchView;

/** Scratch cards on APP_Dash. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchCardsTest extends AppTest {

    /**
     * Always the most recent AlertDialog, so callers must read it right after the step that raised
     * the dialog they mean.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * Clicks a DialogInterface.BUTTON_* button on the newest dialog, then idles so the click's
     * effects land before the next assertion.
     */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    /** One finger stroke from (x0, y) to (x1, y). */
    static void stroke(View v, float x0, float x1, float y) {
        // All three events share downTime t, so the view sees one gesture: down at x0, one move at
        // the midpoint, then up at x1, 10 ms apart and all at height y.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /**
     * Both prefs are written before buildActivity, so the screen set up by setup() starts with
     * that many cards; launch(0) starts with none.
     */
    static APP_Dash launch(int cards) {
        Prefs.putInt("scratch_left", cards);
        Prefs.putInt("scratch_card_free", cards);
        APP_Dash a = Robolectric.buildActivity(APP_Dash.class).setup().get();
        idle(0);
        return a;
    }

    /** Scratches the active card past 30 %, confirms "You get X Pt!" and returns X. */
    static int scratchAndConfirm(APP_Dash a) {
        // The reward is read off pointsText before scratching, because the confirm dialog must
        // quote this same number.
        int shown = Integer.parseInt(a.pointsText.getText().toString());
        ScratchView card = a.scratchView;
        // A full-width stroke through the middle clears well past the threshold, so the card must
        // hide at once; the dialog is only checked after idle(200).
        stroke(card, 0, card.getWidth(), card.getHeight() / 2f);
        assertEquals(View.GONE, card.getVisibility());
        idle(200);
        assertEquals("You get " + shown + " Pt!", message());
        press(DialogInterface.BUTTON_POSITIVE);
        return shown;
    }

    @Test
    public void freeCardScratchedPaysTheShownReward() {
        APP_Dash a = launch(0);
        int coins = 0;
        for (int round = 1; round <= 2; round++) { // two rewards in one visit
            assertEquals(View.VISIBLE, a.freeCardLayout.getVisibility());
            // Claiming a free card sets both counters to 1 and disables the button, so a second
            // claim cannot stack while the card is unused.
            a.freeScratchButton.performClick();
            assertEquals("You win one free Scartch card.", message());
            assertEquals(1, Prefs.getInt("scratch_left"));
            assertEquals(1, Prefs.getInt("scratch_card_free"));
            assertFalse(a.freeScratchButton.isEnabled());
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(View.GONE, a.freeCardLayout.getVisibility());
            assertEquals(View.VISIBLE, a.scratchView.getVisibility());

            // coins adds up each shown reward, so after round 2 the store must hold the sum of
            // both rewards and nothing else.
            coins += scratchAndConfirm(a);
            assertEquals(coins, CoinStore.getCoins());
            assertEquals(0, Prefs.getInt("scratch_left"));
            assertEquals(0, Prefs.getInt("scratch_card_free"));
            // The daily counter and the progress bar both follow the round number: 1 after the
            // first scratch, 2 after the second.
            assertEquals(round, Prefs.getInt("scratch_daily_count"));
            assertEquals(round, a.dailyProgress.getProgress());
            // The card is gone: the free-card layout is back, and a new reward is drawn.
            assertEquals(View.VISIBLE, a.freeCardLayout.getVisibility());
            // One child means the used card was replaced, not added beside it.
            assertEquals(1, a.scratchContainer.getChildCount());
            assertTrue(a.freeScratchButton.isEnabled());
        }
    }

    @Test
    public void smallScratchKeepsTheCard() {
        APP_Dash a = launch(1);
        ScratchView card = a.scratchView;
        // A zero-length stroke at the corner clears almost nothing and stays under the threshold,
        // so the card stays and no dialog is ever created.
        stroke(card, 0, 0, 0);
        idle(300);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tenthScratchOfTheDayPaysTheBonus() {
        // Starting from 100 coins and a daily count of 9, the next scratch is the tenth, which
        // must add the shown reward plus a bonus.
        CoinStore.addCoins(100);
        Prefs.putInt("scratch_daily_count", 9);
        APP_Dash a = launch(1);
        int shown = scratchAndConfirm(a);
        String bonus = message();
        assertTrue(bonus, bonus.endsWith(" reward tokens added for 10 flips today.\b"));
        // The bonus amount is the message's first word; for a message starting "50 ..." extra is
        // 50 and the balance must be 100 + shown + 50.
        int extra = Integer.parseInt(bonus.split(" ")[0]);
        assertEquals(100 + shown + extra, CoinStore.getCoins());
        assertEquals(10, Prefs.getInt("scratch_daily_count"));
    }

    @Test
    public void discardNoKeepsTheCardYesDropsItUnpaid() {
        APP_Dash a = launch(1);
        a.discardButton.performClick();
        assertEquals("Get rid of the ticket\nAnd you will lose the reward of it.", message());
        // Cancelling keeps the card: scratch_card_free stays 1 and the free-card layout stays
        // hidden.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Prefs.getInt("scratch_card_free"));
        assertEquals(View.GONE, a.freeCardLayout.getVisibility());

        a.discardButton.performClick();
        // Confirming drops the card with no payout: both counts go to 0, coins stay 0, the
        // free-card layout returns and a fresh hidden ScratchView fills the container.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Prefs.getInt("scratch_left"));
        assertEquals(0, Prefs.getInt("scratch_card_free"));
        assertEquals(0, CoinStore.getCoins());
        assertEquals(View.VISIBLE, a.freeCardLayout.getVisibility());
        assertEquals(1, a.scratchContainer.getChildCount());
        assertEquals(View.GONE, a.scratchView.getVisibility());

        // With no card, a second discard leaves the counts at 0.
        a.discardButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Prefs.getInt("scratch_left"));
    }

    @Test
    public void rewardFollowsTheBalanceTiers() {
        // Each row is {main_coins balance, lowest reward, highest reward, step}; at a balance of
        // 15000, every reward must lie between 590 and 1090 and be a multiple of 10.
        int[][] tiers = {{0, 500, 1500, 100}, {15000, 590, 1090, 10}, {22000, 190, 590, 10},
                {27000, 10, 100, 1}, {40000, 1, 10, 1}};
        APP_Dash a = launch(0);
        for (int[] t : tiers) {
            Prefs.putInt("main_coins", t[0]);
            // 40 draws per tier give the random reward many chances to leave its range.
            for (int i = 0; i < 40; i++) {
                int r = Integer.parseInt(a.randomReward());
                assertTrue(t[0] + ": " + r, r >= t[1] && r <= t[2] && r % t[3] == 0);
            }
        }
    }

    @Test
    public void gameButtonsOpenTheirScreens() {
        APP_Dash a = launch(0);
        // getNextStartedActivity consumes the intent, so the second check sees only the spin
        // screen's start.
        a.matchThreeButton.performClick();
        assertEquals(APP_MatchThree.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.spinButton.performClick();
        assertEquals(APP_Spin.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.dailyInfoIcon.performClick();
        assertEquals("expire by end of the day.", message());
    }

    @Test
    public void leftScreenStopsItsAttentionLoop() {
        ActivityController<APP_Dash> c = Robolectric.buildActivity(APP_Dash.class).setup();
        // The screen is torn down at once, before its loop has ticked.
        c.pause().stop().destroy();
        boolean tada = false; // the loop would start the Tada on the tokens icon again
        // Steps 100 ms at a time for 4 s; any scale other than 1 on tokensInfoIcon means an
        // animation ran after destroy.
        for (int t = 0; t < 4000; t += 100) {
            idleFrames(100);
            tada |= c.get().tokensInfoIcon.getScaleX() != 1f;
        }
        assertFalse(tada);
    }

    @Test
    public void scratchViewClearsTheStrokeAndReportsItsShare() {
        ScratchView v = new ScratchView(RuntimeEnvironment.getApplication());
        // A solid red cover on a 200x100 view lets cleared pixels be told apart by their alpha.
        v.setScratchDrawable(new ColorDrawable(Color.RED));
        v.setScratchWidth(20);
        float[] got = {-1};
        v.setOnScratchListener((view, percent) -> got[0] = percent);
        v.layout(0, 0, 200, 100);
        assertEquals(Color.RED, v.cover.getPixel(100, 50));

        // A 20 px line across the middle covers 4 of the 20 grid rows (cell centres 5 px apart).
        stroke(v, 0, 200, 50);
        // The listener's value is a fraction between 0 and 1, here 0.2.
        assertEquals(0.2f, got[0], 1e-6);
        // The stroke centre at y 50 is now transparent, while y 20 lies outside the 20 px band (40
        // to 60) and keeps the red cover.
        assertEquals(0, Color.alpha(v.cover.getPixel(100, 50)));
        assertEquals(Color.RED, v.cover.getPixel(100, 20));

        // reset() restores the full cover and sets the cleared share back to 0.
        v.reset();
        assertEquals(0f, v.getClearedShare(), 0);
        assertEquals(Color.RED, v.cover.getPixel(100, 50));
    }
}
