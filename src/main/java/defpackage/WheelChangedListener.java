package defpackage;

import com.vallania.ranmcallfive.PlayGame.dreamworks.matchmachine.WheelView;

/** Told when a wheel's current item changes. */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
