package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.StopListener;

/** Result when reels 1 and 3 match: 3000 Pt. */
public class FirstThirdMatchCallback extends SlotResultCallback {

    public FirstThirdMatchCallback(StopListener listener) {
        super(listener, 3000);
    }
}
