/*
 * Simulates a video call screen. onCreate makes the window fullscreen, records the display size
 * and starts a CameraX front-camera preview on a TextureView, or asks for camera permission first.
 * After a 200 ms delay it streams an mp4, whose URL is built from VideoConfig, into the custom
 * video view. startCamera rebinds the preview and capture use cases whenever the lens flips, and
 * applyPreviewRotation turns the texture to the display rotation each time a new preview output
 * arrives. Hang-up, back and clip completion all go through adManager.showAd and finish from its
 * callback, while playback errors finish directly.
 */
package com.vallania.ranmcallfive.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.views.VideoViewCustom;
import com.github.ybq.android.spinkit.SpinKitView;

import defpackage.AdCallback;
import defpackage.AdLoader;
import defpackage.VideoConfig;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class CallVideoActivity extends AppCompatActivity implements View.OnClickListener {

    public SpinKitView loadingView;
    public TextView statusText;
    public VideoViewCustom videoView;
    public ImageView endCallButton;
    public ImageView speakerButton;
    // Starts true, so the first speaker click mutes the music stream; toggleSpeaker flips this
    // flag and the button alpha together.
    public boolean speakerOn = true;
    public ImageView thumbnailView;
    // Captured once in onCreate from the default display metrics in the launch orientation, then
    // used for the preview target size and swapped for landscape video sizing.
    public int screenHeight, screenWidth;
    public boolean micEnabled = true;
    // Matched in onRequestPermissionsResult so that only the result of the camera request restarts
    // the preview.
    public int cameraPermissionRequestCode = 101;
    public final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
    public TextureView previewTexture;
    // Set by startCamera from the requested lens and read by the switch button to pick the
    // opposite lens.
    public boolean isFrontCamera;
    public ImageView switchCameraButton;
    // Created before super.onCreate so it exists before any click, back press or clip completion
    // asks it for an ad.
    public AdLoader adManager;

    // Returns true only when every entry of requiredPermissions is granted; with the single CAMERA
    // entry this is just the camera check.
    public final boolean hasCameraPermission() {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Shows a Retry/Exit dialog when there is no connected network; Retry runs the same check
    // again, so the dialog reappears until a connection exists or the user exits. The method
    // returns false on every path, and onCreate ignores the value.
    public Boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no network at all, so the null test must come before
        // isConnected is called.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (activeNetwork==null || !isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Internet Connection Failed");
            builder.setMessage("Please Check Your Internet connection ");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkInternetConnection();
                }
            });
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }
        return false;
    }
    // Builds a remote clip URL and starts the video view. The prepared listener hides the loading
    // spinner, status text and thumbnail only once the stream is ready, so they stay visible while
    // it buffers.
    public final void startVideoPlayback(){
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pick one of the remote clips at random
        int random = (int) (Math.random()*653);
        // Example: random 42 gives hostUrl + pathUrl + "/vid/42.mp4"; the int cast of
        // Math.random()*653 yields a value from 0 to 652.
        String uri = VideoConfig.hostUrl + VideoConfig.pathUrl + "/vid/" + random + ".mp4";
        Uri video = Uri.parse(uri);
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                // Calls start again on every reported video size change.
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                        mediaPlayer.start();
                    }
                });
                loadingView.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
            }
        });
        // When the clip ends, the call is treated as over: an ad is requested and the activity
        // finishes once it closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.canPause();
                adManager.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        // A failed ad is routed through onAdClosed so finish still runs.
                        onAdClosed();
                    }

                });
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Any playback error ends the activity; returning true marks the error as handled, so
            // the completion listener is not also invoked.
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                finish();
                return true;
            }
        });
    }
    // Unbinds all CameraX use cases first so that a lens switch replaces the old preview instead
    // of adding to it. It then binds a preview sized to the stored screen size and a
    // minimum-latency image capture to this activity's lifecycle.
    public final void startCamera(CameraX.LensFacing lensFacing) {
        if (lensFacing == CameraX.LensFacing.FRONT)
            isFrontCamera = true;
        else
            isFrontCamera = false;
        CameraX.unbindAll();
        // Example: a 1080x2340 display gives a 1080:2340 target ratio and a 1080x2340 target
        // resolution.
        Rational aspectRatio = new Rational (screenWidth, screenHeight);
        Size screen = new Size(screenWidth, screenHeight);
        PreviewConfig.Builder previewBuilder = new PreviewConfig.Builder();
        previewBuilder.setTargetAspectRatio(aspectRatio);
        previewBuilder.setTargetResolution(screen);
        previewBuilder.setLensFacing(lensFacing);
        PreviewConfig pConfig = previewBuilder.build();
        Preview preview = new Preview(pConfig);
        // Removing the TextureView and re-adding it at index 0 makes it its parent's first child,
        // drawn beneath the call controls. The rotation is reapplied for each new output.
        preview.setOnPreviewOutputUpdateListener(new Preview.OnPreviewOutputUpdateListener() {
            @Override
            public void onUpdated(Preview.PreviewOutput output){
                ViewGroup parent = (ViewGroup) previewTexture.getParent();
                parent.removeView(previewTexture);
                parent.addView(previewTexture, 0);
                previewTexture.setSurfaceTexture(output.getSurfaceTexture());
                applyPreviewRotation();
            }
        });
        ImageCaptureConfig.Builder captureBuilder = new ImageCaptureConfig.Builder();
        captureBuilder.setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY);
        captureBuilder.setLensFacing(lensFacing);
        captureBuilder.setTargetRotation(getWindowManager().getDefaultDisplay().getRotation());
        ImageCaptureConfig imageCaptureConfig = captureBuilder.build();
        ImageCapture imgCap = new ImageCapture(imageCaptureConfig);
        CameraX.bindToLifecycle(this, preview, imgCap);
    }
    // Rotates the texture about its measured centre by the display rotation; for example, a
    // 1080x1920 view at ROTATION_90 turns 90 degrees about (540, 960).
    public final void applyPreviewRotation() {
        int rotationDegrees = 0;
        Matrix matrix = new Matrix();
        int pw = previewTexture.getMeasuredWidth();
        int ph = previewTexture.getMeasuredHeight();
        float cx = pw / 2f;
        float cy = ph / 2f;
        // Map a rotation constant to degrees around the view centre
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = 270;
                break;
            default:
                // An unrecognised rotation constant leaves the current transform untouched.
                return;
        }
        matrix.postRotate(rotationDegrees, cx, cy);
        previewTexture.setTransform(matrix);
    }
    // Muting sets the music stream volume to 0 and dims the button to 30% opacity. Unmuting
    // requests volume 100 and restores full opacity, and speakerphone mode then follows the new
    // state.
    public final void toggleSpeaker() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // With no audio service, nothing changes: speakerOn, the volume and the button all stay as
        // they were.
        if (am != null) {
            if(speakerOn) {
                speakerOn = false;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                speakerButton.setAlpha(0.3f);
            } else {
                speakerOn = true;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                speakerButton.setAlpha(1f);
            }
            am.setSpeakerphoneOn(speakerOn);
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view for the three buttons registered in onCreate.
        switch (v.getId()) {
            case R.id.hang_up:
                adManager.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });
                break;
            case R.id.speaker_button:
                // Both branches call toggleSpeaker, so each click flips the speaker whatever
                // micEnabled holds.
                if(micEnabled) {
                    micEnabled = false;
                    toggleSpeaker();
                } else {
                    micEnabled = true;
                    toggleSpeaker();
                }
                break;
            case R.id.switch_camera_button:
                // Binds the lens opposite to the current one; startCamera then updates
                // isFrontCamera.
                if (isFrontCamera)
                    startCamera(CameraX.LensFacing.BACK);
                else
                    startCamera(CameraX.LensFacing.FRONT);
                break;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setAspectRatio(screenHeight, screenWidth);
            videoView.getHolder().setFixedSize(screenHeight, screenWidth);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            videoView.setAspectRatio(screenWidth, screenHeight);
            videoView.getHolder().setFixedSize(screenWidth, screenHeight);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and the fullscreen flags are
        // applied before super.onCreate and layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adManager = new AdLoader(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_video);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Looked up before startCamera because the preview listener detaches and reattaches this
        // view.
        previewTexture = findViewById(R.id.texture_view);
        // Without permission, the preview starts later from onRequestPermissionsResult once the
        // user grants it.
        if (hasCameraPermission()) {
            startCamera(CameraX.LensFacing.FRONT);
        } else {
            ActivityCompat.requestPermissions(this, requiredPermissions, cameraPermissionRequestCode);
        }
        loadingView = findViewById(R.id.loading_view);
        statusText = findViewById(R.id.tv_status_text);
        videoView = findViewById(R.id.remote_video_view);
        endCallButton = findViewById(R.id.hang_up);
        endCallButton.setOnClickListener(this);
        speakerButton = findViewById(R.id.speaker_button);
        speakerButton.setOnClickListener(this);
        switchCameraButton = findViewById(R.id.switch_camera_button);
        switchCameraButton.setOnClickListener(this);
        thumbnailView = findViewById(R.id.portrait_view);
        // Initial video sizing uses the launch orientation; onConfigurationChanged resizes the
        // video on rotation.
        videoView.setAspectRatio(screenWidth,screenHeight);
        checkInternetConnection();
        loadingView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        // Playback starts 200 ms later through a Handler on the main thread, after the loading
        // indicators have been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startVideoPlayback();
                videoView.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.start();
                }
            }
        }, 200);
    }
    @Override
    public void onBackPressed() {
        // Does not call super, so the back press waits for the ad flow and finishes only from its
        // callback.
        adManager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                onAdClosed();
            }

        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.canPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rechecks the grants directly instead of reading grantResults; a denial shows a toast and
        // closes the activity.
        if (requestCode == cameraPermissionRequestCode) {
            if (hasCameraPermission()) {
                startCamera(CameraX.LensFacing.FRONT);
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
