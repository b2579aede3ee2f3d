package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.StopListener;

/** Result when reels 1 and 2 match: 3000 Pt. */
public class FirstSecondMatchCallback extends SlotResultCallback {

    public FirstSecondMatchCallback(StopListener listener) {
        super(listener, 3000);
    }
}
