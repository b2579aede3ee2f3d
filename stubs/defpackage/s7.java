package defpackage;

import android.util.Rational;
import android.util.Size;

/**
 * Stand-in for the camera library's PreviewConfig (old CameraX) and its builder, under the
 * obfuscated names CallVideoActivity calls.
 */
public class s7 {

    public final Rational aspectRatio;
    public final Size resolution;
    public final d6.d lensFacing;

    public s7(Rational aspectRatio, Size resolution, d6.d lensFacing) {
        this.aspectRatio = aspectRatio;
        this.resolution = resolution;
        this.lensFacing = lensFacing;
    }

    /** PreviewConfig.Builder: l setTargetAspectRatio, o setTargetResolution, h setLensFacing. */
    public static class a {
        public Rational aspectRatio;
        public Size resolution;
        public d6.d lensFacing;

        public a l(Rational aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public a o(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public a h(d6.d lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public s7 build() {
            return new s7(aspectRatio, resolution, lensFacing);
        }
    }
}
