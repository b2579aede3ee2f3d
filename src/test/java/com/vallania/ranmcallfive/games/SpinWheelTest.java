/*
 * Checks APP_Spin and SpinningWheelView under Robolectric: a free spin consuming spin_left, the
 * credit after the result dialog, the stored wait that carries over into a new screen, paid spins
 * charged Constants.spinCost, and how the wheel maps its final angle to a label. While the wheel
 * turns, further taps and back presses are refused. The expected result is read with itemAt on the
 * final angle, so it can be compared with the dialog whatever the random stop.
 */
package com.vallania.ranmcallfive.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Spin;
import com.vallania.ranmcallfive.PlayGame.dreamworks.wheelcomponent.SpinningWheelView;
import com.vallania.ranmcallfive.AppTest;
import com.vallania.ranmcallfive.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import defpackage.CoinStore;
import defpackage.Constants;
import defpackage.Prefs;

public class SpinWheelTest extends AppTest {

    /**
     * Text of the newest AlertDialog's message.
     */
    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void freeSpinStopsOnALabelThatIsCreditedThenWaits() {
        // Three free spins and 1000 coins, so the first tap spends a free spin and the balance can
        // later show the credited label.
        Prefs.putInt("spin_left", 3);
        CoinStore.addCoins(1000);
        ActivityController<APP_Spin> c = Robolectric.buildActivity(APP_Spin.class).setup();
        APP_Spin spin = c.get();

        spin.spinButton.performClick();
        assertEquals(2, Prefs.getInt("spin_left"));
        assertTrue(spin.spinning);
        spin.spinButton.performClick(); // ignored while the wheel turns
        assertEquals(2, Prefs.getInt("spin_left"));
        spin.onBackPressed(); // refused while the wheel turns
        assertFalse(spin.isFinishing());
        assertEquals("Please wait till wheel is spinning..", ShadowToast.getTextOfLatestToast());

        idle(6100); // the longest turn is 6 s
        assertFalse(spin.spinning);
        // The expected label comes from the wheel's final angle, so the test holds for any random
        // stop.
        String label = spin.wheel.itemAt(spin.wheel.angle);
        boolean zero = label.equals("0");
        assertEquals(zero ? "Try again." : "You get " + label + " Pt.", message());
        // No credit yet: the balance stays 1000 until the result dialog is dismissed.
        assertEquals(1000, CoinStore.getCoins());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(600);
        // After dismissal the label's value is added; label "50" gives 1050, and a "0" label
        // leaves 1000.
        assertEquals(1000 + Integer.parseInt(label), CoinStore.getCoins());
        int wait = Prefs.getInt("spin_wait_time");
        // A zero result allows a wait of at most 10, any other result at most 20; meanwhile the
        // button shows WAIT and is disabled.
        assertTrue(wait > 0 && wait <= (zero ? 10 : 20));
        assertEquals("WAIT", spin.spinButton.getText().toString());
        assertFalse(spin.spinButton.isEnabled());

        // A new screen resumes the stored wait and unlocks when it runs out.
        c.pause().stop().destroy();
        // A fresh activity reads spin_wait_time from prefs, so it starts locked and shows a
        // countdown label.
        APP_Spin again = Robolectric.buildActivity(APP_Spin.class).setup().get();
        assertEquals("WAIT", again.spinButton.getText().toString());
        assertTrue(again.statusLabel.getText().toString().startsWith("Next spin in "));
        // Idling well past the largest wait allowed above lets the countdown reach 0 and unlock
        // the button.
        idle(21000);
        assertEquals(0, Prefs.getInt("spin_wait_time"));
        assertEquals("SPIN", again.spinButton.getText().toString());
        assertTrue(again.spinButton.isEnabled());
    }

    @Test
    public void paidSpinChargesSpinCostAndTooFewCoinsIsRefused() {
        // One coin below the cost, so the first tap must be refused without charging.
        CoinStore.addCoins(Constants.spinCost - 1);
        APP_Spin spin = Robolectric.buildActivity(APP_Spin.class).setup().get();

        spin.spinButton.performClick(); // one coin short: no spin
        assertEquals("Not enough Coins", message());
        assertEquals(Constants.spinCost - 1, CoinStore.getCoins());
        assertFalse(spin.spinning);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The balance becomes (spinCost - 1) + (spinCost + 1) = 2 * spinCost, so one charge leaves
        // exactly spinCost.
        CoinStore.addCoins(Constants.spinCost + 1);
        spin.spinButton.performClick();
        assertEquals(Constants.spinCost, CoinStore.getCoins());
        assertTrue(spin.spinning);
        assertEquals(0, Prefs.getInt("spin_left"));
        spin.spinButton.performClick(); // ignored while the wheel turns
        assertEquals(Constants.spinCost, CoinStore.getCoins());
    }

    @Test
    public void reportedLabelIsTheSegmentUnderTheTopPointerAtTheFinalAngle() {
        SpinningWheelView wheel = new SpinningWheelView(RuntimeEnvironment.getApplication());
        wheel.setItems(R.array.items);
        String[] items = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.items);
        // Each of the n labels spans 360 / n degrees.
        float sweep = 360f / items.length;
        // Turning clockwise brings the segments before segment 0 under the pointer.
        assertEquals(items[0], wheel.itemAt(0f));
        assertEquals(items[items.length - 1], wheel.itemAt(sweep / 2));
        // 720 is two full turns, so this angle acts as turning back one and a half segments, which
        // must land on items[1].
        assertEquals(items[1], wheel.itemAt(720f - sweep * 1.5f));

        final List<String> reported = new ArrayList<>();
        wheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            public void onRotationStart() {
                reported.add("start");
            }

            public void onRotationStop(String item) {
                reported.add(item);
            }
        });
        wheel.rotate(13, 5000, 20); // 13 * 5000 / 40 = 1625 degrees
        idle(5100);
        // The stored angle keeps only the remainder: 1625 - 4 * 360 = 185 degrees.
        assertEquals(1625f % 360f, wheel.angle, 0.01f);
        // Exactly two reports: "start", then the label at 1625 degrees, which itemAt must give the
        // same as at 185.
        assertEquals(2, reported.size());
        assertEquals(wheel.itemAt(1625f), reported.get(1));
    }
}
