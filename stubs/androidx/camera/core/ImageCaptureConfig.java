/*
 * Holds whatever capture mode, lens facing and rotation the builder was given, without checks; a
 * setter never called leaves null or 0.
 */
package androidx.camera.core;

/**
 * Stand-in for the camera library's ImageCaptureConfig (old CameraX, not served here) and its
 * builder.
 */
public class ImageCaptureConfig {

    public final ImageCapture.CaptureMode captureMode;
    public final CameraX.LensFacing lensFacing;
    public final int rotation;

    public ImageCaptureConfig(ImageCapture.CaptureMode captureMode, CameraX.LensFacing lensFacing, int rotation) {
        this.captureMode = captureMode;
        this.lensFacing = lensFacing;
        this.rotation = rotation;
    }

    public static class Builder {
        public ImageCapture.CaptureMode captureMode;
        public CameraX.LensFacing lensFacing;
        public int rotation;

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig(captureMode, lensFacing, rotation);
        }
    }
}
