package defpackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Small view effects shared by the screens, and the ad slots that stay empty because the ad
 * service is not part of this build.
 */
public class AdViewHelper {

    // A pulse that repeats until the view's animation is cleared.
    public static void animateView(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public static void animateIcon(View icon) {
        animateView(icon);
    }

    // No native ad can be had, so nothing is put into the holder and its placeholder goes away.
    public static void showNativeAd(Activity activity, FrameLayout holder, View shimmer) {
        shimmer.setVisibility(View.GONE);
    }

    public static void showAd(Activity activity, FrameLayout holder, View loadingPanel) {
        showNativeAd(activity, holder, loadingPanel);
    }

    // Zooms the reward in over the effect frame, then hides it again.
    public static void showRewardEffect(Activity activity, final FrameLayout frame, final View rewardLayout) {
        frame.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.ZoomIn).duration(500).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rewardLayout.setVisibility(View.GONE);
            }
        }).playOn(rewardLayout);
    }
}
