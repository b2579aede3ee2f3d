package defpackage;

/**
 * Stand-in for the camera library's ImageCapture use case (old CameraX) with its CaptureMode,
 * under the obfuscated names CallVideoActivity calls.
 */
public class y6 {

    /** CaptureMode. */
    public enum p { MIN_LATENCY }

    public final z6 config;

    public y6(z6 config) {
        this.config = config;
    }
}
