/*
 * Runs the egg game on a paused Choreographer with windows marked visible, so the Lottie egg, the
 * particle burst and BounceIn advance only as the test moves the clock. launch() waits in real
 * time for the composition that Lottie parses on another thread. The first test breaks two eggs in
 * turn, starting from an egg_left of 3. In each round the tapped egg's animation ends, particles
 * join the root and leave it, and a dialog announces the reward. Its Ok then credits that reward,
 * stores the lower count and puts a new egg view in the container. The second test starts without
 * setting egg_left and checks the empty layout and its free egg.
 */
package com.vallania.ranmcallfive.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Egg;
import com.vallania.ranmcallfive.AppTest;
import com.vallania.ranmcallfive.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import defpackage.CoinStore;
import defpackage.Prefs;

public class EggBreakTest extends AppTest {

    @Before
    public void windowsVisible() {
        // A device shows the activity's window; Robolectric leaves it GONE unless asked, and a
        // LottieDrawable in a hidden window defers playAnimation until it becomes visible.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // Frames only as the clock is advanced (by default animations finish at the next idle).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void windowsAsBefore() {
        // Both settings are global to the JVM, so they are undone after each test.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Hides AppTest.idle with 50 ms steps. Any ms above 0 gives at least one step and rounds up to
     * a multiple of 50; for example, 1220 gives 25 steps, or 1250 ms.
     */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) { // small steps, so frames keep pace with the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static APP_Egg launch() throws InterruptedException {
        APP_Egg egg = Robolectric.buildActivity(APP_Egg.class).setup().get();
        // Lottie parses egg.json on a background thread.
        for (int i = 0; i < 300 && egg.eggAnimation.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return egg;
    }

    static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void tappedEggBreaksBurstsAndCreditsTheAnnouncedReward() throws Exception {
        Prefs.putInt("egg_left", 3);
        CoinStore.addCoins(1000);
        APP_Egg egg = launch();
        ViewGroup root = egg.findViewById(R.id.app_egg);
        // The root's child count before the break; the burst adds particle views to the root and
        // removes them when they finish.
        int rootChildren = root.getChildCount();
        int coins = 1000;
        // egg_left starts at 3, so the two breaks leave 2 and then 1, which is what each round
        // expects in the store and the label.
        for (int left = 2; left >= 1; left--) { // two eggs in one visit
            View first = egg.eggAnimation;
            first.performClick();
            first.performClick(); // ignored: the egg is already breaking
            // Waits up to 40 × 100 ms = 4 s of looper time for the broken egg to leave its
            // container.
            for (int i = 0; i < 40 && egg.eggContainer.getChildCount() > 0; i++) {
                idle(100); // the 2 s Lottie animation runs to its end
            }
            assertEquals(0, egg.eggContainer.getChildCount());
            assertTrue(root.getChildCount() > rootChildren); // particles flying
            assertEquals(View.VISIBLE, egg.rewardText.getVisibility());

            idle(1200); // BounceIn ends; the particles are gone
            assertEquals(rootChildren, root.getChildCount());
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            String reward = egg.rewardText.getText().toString();
            assertEquals("You have earned " + reward + " Pt", message(d));

            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
            // The reward shown in rewardText is parsed and added to the running total that
            // CoinStore must match.
            coins += Integer.parseInt(reward);
            assertEquals(coins, CoinStore.getCoins());
            assertEquals(left, Prefs.getInt("egg_left"));
            assertEquals("" + left, egg.eggsLeftText.getText().toString());
            assertEquals(1, egg.eggContainer.getChildCount());
            // The container holds a new view after the break, not the one that was tapped.
            assertNotSame(first, egg.eggAnimation);
            assertTrue(!egg.breaking);
        }
    }

    @Test
    public void noEggsShowsNoEggLayoutAndItsTapGrantsOneFreeEgg() throws Exception {
        APP_Egg egg = launch();
        assertEquals(View.VISIBLE, egg.noEggsLayout.getVisibility());
        assertEquals(View.GONE, egg.eggContainer.getVisibility());

        // With no eggs left a tap opens the "No egg Left!" dialog and does not start a break.
        egg.eggAnimation.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No egg Left!", shadowOf(d).getTitle().toString());
        assertTrue(!egg.breaking);
        d.dismiss();
        idle(100);

        // A tap on the empty layout grants one egg: it stores 1, updates the label and shows the
        // egg container again.
        egg.noEggsLayout.performClick();
        assertEquals("You win one free Egg.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(1, Prefs.getInt("egg_left"));
        assertEquals("1", egg.eggsLeftText.getText().toString());
        assertEquals(View.VISIBLE, egg.eggContainer.getVisibility());
        assertEquals(View.GONE, egg.noEggsLayout.getVisibility());
    }
}
