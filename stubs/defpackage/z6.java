package defpackage;

/**
 * Stand-in for the camera library's ImageCaptureConfig (old CameraX) and its builder, under the
 * obfuscated names CallVideoActivity calls.
 */
public class z6 {

    public final y6.p captureMode;
    public final d6.d lensFacing;
    public final int rotation;

    public z6(y6.p captureMode, d6.d lensFacing, int rotation) {
        this.captureMode = captureMode;
        this.lensFacing = lensFacing;
        this.rotation = rotation;
    }

    /** ImageCaptureConfig.Builder: e setCaptureMode, j setLensFacing, p setTargetRotation. */
    public static class a {
        public y6.p captureMode;
        public d6.d lensFacing;
        public int rotation;

        public a e(y6.p captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public a j(d6.d lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public a p(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public z6 build() {
            return new z6(captureMode, lensFacing, rotation);
        }
    }
}
