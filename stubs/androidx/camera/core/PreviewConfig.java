/*
 * Holds whatever aspect ratio, resolution and lens facing the builder was given, without checks; a
 * setter never called leaves null.
 */
package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

/**
 * Stand-in for the camera library's PreviewConfig (old CameraX, not served here) and its builder.
 */
public class PreviewConfig {

    public final Rational aspectRatio;
    public final Size resolution;
    public final CameraX.LensFacing lensFacing;

    public PreviewConfig(Rational aspectRatio, Size resolution, CameraX.LensFacing lensFacing) {
        this.aspectRatio = aspectRatio;
        this.resolution = resolution;
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        public Rational aspectRatio;
        public Size resolution;
        public CameraX.LensFacing lensFacing;

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig(aspectRatio, resolution, lensFacing);
        }
    }
}
