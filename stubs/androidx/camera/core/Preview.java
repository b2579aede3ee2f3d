package androidx.camera.core;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the camera library's Preview use case (old CameraX, not served here);
 * CameraX.bindToLifecycle delivers its output to the listener set here.
 */
public class Preview {

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public static class PreviewOutput {
        public final SurfaceTexture surfaceTexture;

        public PreviewOutput(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    }

    public final PreviewConfig config;
    public OnPreviewOutputUpdateListener listener;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }
}
