package androidx.camera.core;

/**
 * Stand-in for the camera library's ImageCapture use case (old CameraX, not served here) with its
 * CaptureMode.
 */
public class ImageCapture {

    public enum CaptureMode { MIN_LATENCY }

    public final ImageCaptureConfig config;

    public ImageCapture(ImageCaptureConfig config) {
        this.config = config;
    }
}
