package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.StopListener;

/** Result when reels 2 and 3 match: 3000 Pt. */
public class SecondThirdMatchCallback extends SlotResultCallback {

    public SecondThirdMatchCallback(StopListener listener) {
        super(listener, 3000);
    }
}
