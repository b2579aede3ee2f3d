package defpackage;

import android.graphics.SurfaceTexture;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the camera library's entry point (old CameraX: CameraX with LensFacing,
 * bindToLifecycle, unbindAll) under the obfuscated name CallVideoActivity calls. No camera device
 * here: binding hands the preview a fresh surface texture as its output.
 */
public class d6 {

    /** LensFacing. */
    public enum d { FRONT, BACK }

    public static r7 boundPreview;
    public static y6 boundCapture;

    /** unbindAll: drops the bound use cases. */
    public static void r() {
        boundPreview = null;
        boundCapture = null;
    }

    /** bindToLifecycle: binds the use cases and hands the preview's listener its output. */
    public static void b(LifecycleOwner owner, r7 preview, y6 imageCapture) {
        boundPreview = preview;
        boundCapture = imageCapture;
        preview.listener.a(new r7.e(new SurfaceTexture(0)));
    }
}
