package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Dash;

/**
 * The "Discard ticket?" dialog of APP_Dash. Yes throws the active card away without its reward:
 * the counts drop by one (never below 0) and the screen is rebuilt, so the free-card layout
 * returns. No just closes the dialog and keeps the card.
 */
public class DiscardDialogListener extends DialogCallback {

    public final APP_Dash activity;

    public DiscardDialogListener(APP_Dash activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        Prefs.putInt("scratch_left", Math.max(0, Prefs.getInt("scratch_left") - 1));
        Prefs.putInt("scratch_card_free", Math.max(0, Prefs.getInt("scratch_card_free") - 1));
        activity.scratchContainer.removeAllViews();
        APP_Dash.reloadUi(activity);
    }
}
