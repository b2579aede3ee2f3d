package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.StopListener;

/** Result when all three reels match: 6000 Pt. */
public class TripleMatchCallback extends SlotResultCallback {

    public TripleMatchCallback(StopListener listener) {
        super(listener, 6000);
    }
}
