package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.StopListener;

/**
 * The result dialog of a slot spin: Ok credits the reward the dialog names, and the spin ends
 * when the dialog closes (both buttons usable again).
 */
public class SlotResultCallback extends DialogCallback {

    public final StopListener listener;
    public final int reward;

    public SlotResultCallback(StopListener listener, int reward) {
        this.listener = listener;
        this.reward = reward;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        CoinStore.addCoins(reward);
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        listener.activity.spinning = false;
        listener.activity.paidSlotButton.setEnabled(true);
        listener.activity.freeSlotButton.setEnabled(true);
    }
}
