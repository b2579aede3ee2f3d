package defpackage;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the camera library's Preview use case (old CameraX), under the obfuscated name
 * CallVideoActivity calls; d6.b delivers its output to the listener set with F.
 */
public class r7 {

    /** OnPreviewOutputUpdateListener. */
    public interface d {
        void a(e output);
    }

    /** PreviewOutput: c() is its surface texture. */
    public static class e {
        public final SurfaceTexture surfaceTexture;

        public e(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        public SurfaceTexture c() {
            return surfaceTexture;
        }
    }

    public final s7 config;
    public d listener;

    public r7(s7 config) {
        this.config = config;
    }

    /** setOnPreviewOutputUpdateListener. */
    public void F(d listener) {
        this.listener = listener;
    }
}
