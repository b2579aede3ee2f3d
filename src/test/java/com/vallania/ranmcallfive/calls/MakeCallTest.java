/*
 * Exercises the call screen's button against the balance stored under main_coins and a "call" flag
 * that flips with each paid press. A press made while the flag is 0 deducts Constants.callCost at
 * once, sets it to 1 and opens the video screen. The next press deducts only when a posted task
 * runs, then sets the flag back to 0 and opens the connect screen. With fewer coins than one call
 * costs, a dialog offers cancel or the games screen, and neither choice changes the balance.
 */
package com.vallania.ranmcallfive.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Dash;
import com.vallania.ranmcallfive.AppTest;
import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.activity.CallVideoActivity;
import com.vallania.ranmcallfive.activity.VcallCallConnectActivity;
import com.vallania.ranmcallfive.activity.VcallMakeCallActivity;

import defpackage.AppPrefs;
import defpackage.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The call button alternates destinations and spends coins; too few coins offer the games. */
public class MakeCallTest extends AppTest {

    @Test
    public void pressesAlternateBetweenVideoAndConnectAndEachDeducts() {
        // Balances are checked as differences from 1000, so they hold whatever value callCost has.
        AppPrefs.putInt("main_coins", 1000);
        VcallMakeCallActivity activity = Robolectric.buildActivity(VcallMakeCallActivity.class).setup().get();

        activity.findViewById(R.id.button_call).performClick();
        assertEquals(1000 - Constants.callCost, AppPrefs.getInt("main_coins"));
        assertEquals(1, AppPrefs.getInt("call"));
        assertEquals(CallVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The second press deducts only when its delayed task runs.
        activity.findViewById(R.id.button_call).performClick();
        assertEquals(1000 - Constants.callCost, AppPrefs.getInt("main_coins"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 100 ms of looper time lets the delayed task run. The second deduction, the flag reset
        // and the start of the connect screen all happen only then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1000 - 2 * Constants.callCost, AppPrefs.getInt("main_coins"));
        assertEquals(0, AppPrefs.getInt("call"));
        assertEquals(VcallCallConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsDialogCancelsOrOpensGamesWithoutDeducting() {
        // One coin short of a call, so the press opens the dialog instead of deducting.
        AppPrefs.putInt("main_coins", Constants.callCost - 1);
        VcallMakeCallActivity activity = Robolectric.buildActivity(VcallMakeCallActivity.class).setup().get();

        activity.findViewById(R.id.button_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.adcontainer) != null);
        // Cancel closes the dialog and starts nothing.
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second press shows a new dialog. Its Ok closes the dialog, opens APP_Dash and finishes
        // the call screen.
        activity.findViewById(R.id.button_call).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(APP_Dash.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After both choices the balance and the call flag are what they were before.
        assertEquals(Constants.callCost - 1, AppPrefs.getInt("main_coins"));
        assertEquals(0, AppPrefs.getInt("call"));
    }

    @Test
    public void callButtonAnimatesOnlyWhileTheScreenShows() {
        // The controller is kept so the activity can be paused and stopped after its animation has
        // begun.
        ActivityController<VcallMakeCallActivity> c = Robolectric.buildActivity(VcallMakeCallActivity.class).setup();
        View call = c.get().findViewById(R.id.button_call);
        idleFrames(1000); // the Tada starts 400 ms after the resume
        c.pause().stop();
        // Rotation and scale are sampled after stop. 700 ms more of frames must leave them exactly
        // equal (delta 0), so the animation no longer advances.
        float rotation = call.getRotation(), scale = call.getScaleX();
        idleFrames(700);
        assertEquals(rotation, call.getRotation(), 0);
        assertEquals(scale, call.getScaleX(), 0);
    }
}
