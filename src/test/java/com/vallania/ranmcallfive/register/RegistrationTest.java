/*
 * Walks the sign-up screens under Robolectric: age choice, body type, user info with a welcome
 * dialog, then the check screen that leads to server selection. follow checks that a screen
 * finished itself and started the expected next one, then builds that next screen from the same
 * intent so its extras carry over. fill enters the user-info form and presses next. Separate tests
 * cover rejected input and the server screen's tickers, its delayed launch of the call screen and
 * its teardown.
 */
package com.vallania.ranmcallfive.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.robinhood.ticker.TickerView;
import com.vallania.ranmcallfive.AppTest;
import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.VcallCheckActivity;
import com.vallania.ranmcallfive.activity.VcallMakeCallActivity;
import com.vallania.ranmcallfive.activity.VcallServerSelectActivity;

import defpackage.PrefKeys;
import defpackage.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class RegistrationTest extends AppTest {

    /** Asserts that from finished and opened expected, and sets that screen up. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call sees only the
        // next start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        // Building from the started intent passes along any extras the previous screen put in it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void fill(Activity a, String name, int gender, boolean adult) {
        ((EditText) a.findViewById(R.id.edit_name)).setText(name);
        // Passing 0 as gender clears the radio group instead, which covers the missing-gender
        // case.
        if (gender != 0) ((RadioButton) a.findViewById(gender)).setChecked(true);
        else ((android.widget.RadioGroup) a.findViewById(R.id.checked)).clearCheck();
        ((android.widget.CheckBox) a.findViewById(R.id.not_18)).setChecked(adult);
        // idle(100) lets work posted by the click run before the caller checks prefs, toasts or
        // dialogs.
        a.findViewById(R.id.button_next).performClick();
        idle(100);
    }

    @Test
    public void registrationLeadsFromAgeToCheckScreen() {
        VcallAgeSelectActivity age = Robolectric.buildActivity(VcallAgeSelectActivity.class).setup().get();
        View next = age.findViewById(R.id.button_next);
        // Next stays disabled until an age item is chosen.
        assertFalse(next.isEnabled());
        age.findViewById(R.id.age_item_first).performClick();
        idle(300);
        // Choosing a second item replaces the first: only one radio is checked, the chosen frame
        // shows with tag 1 and full alpha, and the other frame hides with tag 0.
        age.findViewById(R.id.age_item_second).performClick();
        idle(300);
        assertTrue(((RadioButton) age.findViewById(R.id.radio_age_second)).isChecked());
        assertFalse(((RadioButton) age.findViewById(R.id.radio_age_first)).isChecked());
        View chosen = age.findViewById(R.id.age_item_frame_second);
        assertEquals(View.VISIBLE, chosen.getVisibility());
        assertEquals(1, chosen.getTag());
        assertEquals(1f, chosen.getAlpha(), 0.01f);
        assertEquals(View.GONE, age.findViewById(R.id.age_item_frame_first).getVisibility());
        assertEquals(0, age.findViewById(R.id.age_item_frame_first).getTag());
        assertTrue(next.isEnabled());
        next.performClick();
        idle(100);

        VcallBodyTypeSelectActivity body = follow(age, VcallBodyTypeSelectActivity.class);
        assertFalse(body.findViewById(R.id.button_next).isEnabled());
        // Picking the fourth body type enables next, which the later click relies on to move on.
        body.findViewById(R.id.item_four).performClick();
        idle(300);
        assertTrue(((RadioButton) body.findViewById(R.id.radio_age_four)).isChecked());
        assertEquals(View.VISIBLE, body.findViewById(R.id.item_frame_four).getVisibility());
        body.findViewById(R.id.button_next).performClick();
        idle(100);

        VcallUserInfoActivity info = follow(body, VcallUserInfoActivity.class);
        // A valid name, male and the 18+ box save the profile, mark it completed and show the
        // welcome dialog.
        fill(info, "Sam", R.id.radio_male, true);
        assertEquals("Sam", Prefs.getString(PrefKeys.USER_NAME));
        assertEquals("male", Prefs.getString(PrefKeys.USER_GENDER));
        assertTrue(Prefs.getBoolean(PrefKeys.PROFILE_COMPLETED));
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        // The welcome button closes the dialog and leads on to VcallCheckActivity.
        welcome.findViewById(R.id.btn_welcome_video).performClick();
        assertFalse(welcome.isShowing());

        VcallCheckActivity check = follow(info, VcallCheckActivity.class);
        check.findViewById(R.id.check_continue).performClick();
        assertEquals(VcallServerSelectActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoRefusesIncompleteInput() {
        VcallUserInfoActivity info = Robolectric.buildActivity(VcallUserInfoActivity.class).setup().get();
        // Each bad input is tried in turn: empty name, no gender, then 18+ unchecked, each with
        // its own toast, with nothing saved and no dialog shown.
        fill(info, "", R.id.radio_female, true);
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        fill(info, "Ann", 0, true);
        assertEquals("Please select gender.", ShadowToast.getTextOfLatestToast());
        fill(info, "Ann", R.id.radio_female, false);
        assertEquals("Check if you are 18+", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean(PrefKeys.PROFILE_COMPLETED));
        assertEquals("", Prefs.getString(PrefKeys.USER_NAME));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Only the fully valid form saves the gender and completes the profile.
        fill(info, "Ann", R.id.radio_female, true);
        assertEquals("female", Prefs.getString(PrefKeys.USER_GENDER));
        assertTrue(Prefs.getBoolean(PrefKeys.PROFILE_COMPLETED));
    }

    @Test
    public void serverSlotOpensMakeCall() {
        ActivityController<VcallServerSelectActivity> c = Robolectric.buildActivity(VcallServerSelectActivity.class).setup();
        VcallServerSelectActivity servers = c.get();
        int[] tickers = {R.id.ticker1, R.id.ticker2, R.id.ticker3, R.id.ticker4};
        // After the first idle each ticker shows four digits, and ticker4 still does after 2.5 s
        // of refreshes.
        idle(0);
        for (int t : tickers) {
            assertTrue(((TickerView) servers.findViewById(t)).getText().matches("\\d{4}"));
        }
        idle(2500);
        assertTrue(((TickerView) servers.findViewById(R.id.ticker4)).getText().matches("\\d{4}"));
        servers.findViewById(R.id.cardview_slot3).performClick();
        // The slot click does not start the call screen at once; it appears only after idle(100),
        // and the server screen then finishes.
        assertEquals(null, shadowOf(servers).peekNextStartedActivity());
        idle(100);
        assertEquals(VcallMakeCallActivity.class.getName(),
                shadowOf(servers).getNextStartedActivity().getComponent().getClassName());
        assertTrue(servers.isFinishing());

        c.pause().stop().destroy();
        TickerView ticker = servers.findViewById(R.id.ticker1);
        // After destroy a value set by hand stays put, showing the refresh loop ended with the
        // screen.
        ticker.setText("0000");
        idle(2600); // no refresh once the screen is gone
        assertEquals("0000", ticker.getText());
    }
}
