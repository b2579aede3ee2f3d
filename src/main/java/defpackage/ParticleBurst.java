package defpackage;

import android.view.View;
import android.view.ViewGroup;

/**
 * A short burst of coloured particles: start() adds small square views at (x, y) in parent, sends
 * them outward in a circle while they fade, and removes each one when its animation ends.
 */
public class ParticleBurst {
    public static final int COUNT = 16;
    public static final int SIZE = 16;
    public static final int DISTANCE = 240;
    public static final long DURATION = 800;

    public final ViewGroup parent;
    public final int x, y;
    public final int[] colours;

    public ParticleBurst(ViewGroup parent, int x, int y, int[] colours) {
        this.parent = parent;
        this.x = x;
        this.y = y;
        this.colours = colours;
    }

    public static ParticleBurst burst(ViewGroup parent, int x, int y, int[] colours) {
        return new ParticleBurst(parent, x, y, colours);
    }

    public void start() {
        for (int i = 0; i < COUNT; i++) {
            final View particle = new View(parent.getContext());
            particle.setBackgroundColor(colours[i % colours.length]);
            parent.addView(particle, new ViewGroup.LayoutParams(SIZE, SIZE));
            particle.setX(x - SIZE / 2f);
            particle.setY(y - SIZE / 2f);
            double angle = 2 * Math.PI * i / COUNT;
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * DISTANCE))
                    .translationYBy((float) (Math.sin(angle) * DISTANCE))
                    .alpha(0f)
                    .setDuration(DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(particle);
                        }
                    });
        }
    }
}
