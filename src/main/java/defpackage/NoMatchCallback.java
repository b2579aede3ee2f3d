package defpackage;

import com.vallania.ranmcallfive.PlayGame.content.actii.StopListener;

/** Result when no reels match: 0 Pt. */
public class NoMatchCallback extends SlotResultCallback {

    public NoMatchCallback(StopListener listener) {
        super(listener, 0);
    }
}
