/*
 * Builds the video screen with camera permission granted and idles 200 ms so its posted setup
 * runs. It then checks the clip URL, completion, the speaker toggle, hang-up, the preview
 * transform, back handling and a refused permission. The clip URL comes from VideoConfig's static
 * host and path, so the test reads the same fields to get the expected prefix. For the back check,
 * adManager is replaced with an AdLoader subclass that only records the callback, so the test
 * decides when the ad closes.
 */
package com.vallania.ranmcallfive.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.activity.CallVideoActivity;

import defpackage.AdCallback;
import defpackage.AdLoader;
import defpackage.VideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The video screen plays a clip of the configured host and offers speaker and hang-up. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    static CallVideoActivity started() {
        // Permission is granted before the build, so no request is needed; the refusal test leaves
        // this out and sees the request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CallVideoActivity activity = Robolectric.buildActivity(CallVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void playsAClipOfTheHostAndFinishesWhenItEnds() {
        CallVideoActivity activity = started();
        String uri = shadowOf(activity.videoView).getVideoURIString();
        String prefix = VideoConfig.hostUrl + VideoConfig.pathUrl + "/vid/";
        assertTrue(uri, uri.startsWith(prefix) && uri.endsWith(".mp4"));
        // The clip number is the text between the prefix and the four-character ".mp4". For
        // example, a URI ending in "/vid/42.mp4" gives 42, which must lie between 0 and 652.
        int clip = Integer.parseInt(uri.substring(prefix.length(), uri.length() - 4));
        assertTrue(clip >= 0 && clip <= 652);
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        // The camera stand-in handed the preview its surface.
        assertTrue(activity.previewTexture.getSurfaceTexture() != null);

        assertFalse(activity.isFinishing());
        // Calls the completion listener directly, as the player would when the clip ends, which
        // finishes the screen.
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speakerMutesAndDimsThenRestores() {
        CallVideoActivity activity = started();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        View speaker = activity.findViewById(R.id.speaker_button);

        // The first press sets the music stream to 0 and dims the button to 0.3. The second press
        // brings the volume back above 0 and the alpha back to 1.
        speaker.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0.3f, speaker.getAlpha(), 0.001f);
        speaker.performClick();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(1f, speaker.getAlpha(), 0.001f);

        activity.findViewById(R.id.hang_up).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewFollowsTheDisplayRotationAndBackWaitsForTheAd() {
        CallVideoActivity activity = started();
        // The display rotation is set before the switch-camera press, which recomputes the
        // transform. The expected matrix is a 90-degree turn about the preview's centre.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        activity.findViewById(R.id.switch_camera_button).performClick();
        Matrix turned = new Matrix();
        turned.postRotate(90, activity.previewTexture.getMeasuredWidth() / 2f,
                activity.previewTexture.getMeasuredHeight() / 2f);
        assertEquals(turned, activity.previewTexture.getTransform(null));

        AdCallback[] shown = new AdCallback[1];
        activity.adManager = new AdLoader(activity) {
            @Override
            public void showAd(AdCallback callback) {
                shown[0] = callback; // an ad is showing
            }
        };
        // While the recorded ad is open, back does not finish the screen; only the ad's onAdClosed
        // callback does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shown[0].onAdClosed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraPermissionToastsAndFinishes() {
        CallVideoActivity activity = Robolectric.buildActivity(CallVideoActivity.class).setup().get();
        // Without a prior grant the screen requests the camera with code 101. Answering that
        // request with a denial shows a toast and finishes the screen.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
