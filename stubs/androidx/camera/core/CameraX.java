package androidx.camera.core;

import android.graphics.SurfaceTexture;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the camera library's entry point (old CameraX, not served here). No camera device
 * here: binding hands the preview a fresh surface texture as its output.
 */
public class CameraX {

    public enum LensFacing { FRONT, BACK }

    public static Preview boundPreview;
    public static ImageCapture boundCapture;

    /** Drops the bound use cases. */
    public static void unbindAll() {
        boundPreview = null;
        boundCapture = null;
    }

    /** Binds the use cases and hands the preview's listener its output. */
    public static void bindToLifecycle(LifecycleOwner owner, Preview preview, ImageCapture imageCapture) {
        boundPreview = preview;
        boundCapture = imageCapture;
        preview.listener.onUpdated(new Preview.PreviewOutput(new SurfaceTexture(0)));
    }
}
