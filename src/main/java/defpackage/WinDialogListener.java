package defpackage;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Dash;

/**
 * The free-card dialog of APP_Dash: its Ok draws the eye to the new card with a short bounce.
 */
public class WinDialogListener extends DialogCallback {

    public final APP_Dash activity;

    public WinDialogListener(APP_Dash activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        YoYo.with(Techniques.Pulse).duration(700).playOn(activity.scratchView);
    }
}
