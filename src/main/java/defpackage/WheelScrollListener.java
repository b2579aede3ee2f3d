package defpackage;

import com.vallania.ranmcallfive.PlayGame.dreamworks.matchmachine.WheelView;

/** Told when a wheel starts and stops scrolling. */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
