/*
 * Runs a four-card single-choice screen: onClick checks the tapped card's radio, clears the other
 * three, fades in that card's frame and fades out the rest. A radio-group callback enables the
 * next button, which starts disabled. Tapping next first asks the interstitial manager to show an
 * ad. Navigation to VcallUserInfoActivity is posted 100 ms after the ad closes, and a failed ad
 * takes the same path. A container ad loader fills the banner container when the screen is
 * created.
 */
package com.vallania.ranmcallfive.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import com.hk.hkrtc.R;

import defpackage.Navigator;
import defpackage.InterstitialAdManager;
import defpackage.AdCallback;
import defpackage.BaseActivity;
import defpackage.ContainerAdLoader;

public class VcallBodyTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    // ads
    public InterstitialAdManager interstitialAds;
    /**
     * Created, attached to the banner container and started in onCreate.
     */
    public ContainerAdLoader adLoader;

    public RadioGroup radioGroup;
    public RadioButton radioFirst;
    public RadioButton radioSecond;
    public RadioButton radioThird;
    public RadioButton radioFourth;

    public CardView cardFirst;
    public CardView cardSecond;
    public CardView cardThird;
    public CardView cardFourth;

    public Button nextButton;

    /**
     * Overlays for the four cards; after a tap and its fades, only the tapped card's overlay is
     * left visible.
     */
    public FrameLayout frameFirst;
    public FrameLayout frameSecond;
    public FrameLayout frameThird;
    public FrameLayout frameFourth;

    /**
     * Visibility is set before the fade-in so it can be seen. Clearing the listener drops any
     * pending hide-on-end from buttonUnSelect, so re-tapping a card during its fade-out leaves it
     * shown. Tag 1 is set immediately.
     */
    public void buttonSelect(final View view) {
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(null);
        view.setTag(1);
    }

    /**
     * Fades to alpha 0 over 200 ms. Only on animation end does the view become GONE and take tag
     * 0. The listener then removes itself so it does not fire for later animations on this view.
     */
    public void buttonUnSelect(final View view) {
        view.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                        view.animate().setListener(null);
                        view.setTag(0);
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Each case checks one radio and explicitly clears the other three, then selects the
        // matching frame and unselects the rest. For example, tapping the fourth card checks
        // radioFourth, fades in frameFourth and fades out the first three frames. Other ids change
        // nothing.
        switch (v.getId()) {
            case R.id.item_first:
                radioFirst.setChecked(true);
                radioSecond.setChecked(false);
                radioThird.setChecked(false);
                radioFourth.setChecked(false);
                buttonSelect(frameFirst);
                buttonUnSelect(frameSecond);
                buttonUnSelect(frameThird);
                buttonUnSelect(frameFourth);
                break;
            case R.id.item_second:
                radioFirst.setChecked(false);
                radioSecond.setChecked(true);
                radioThird.setChecked(false);
                radioFourth.setChecked(false);
                buttonUnSelect(frameFirst);
                buttonSelect(frameSecond);
                buttonUnSelect(frameThird);
                buttonUnSelect(frameFourth);
                break;
            case R.id.item_third:
                radioFirst.setChecked(false);
                radioSecond.setChecked(false);
                radioThird.setChecked(true);
                radioFourth.setChecked(false);
                buttonUnSelect(frameFirst);
                buttonUnSelect(frameSecond);
                buttonSelect(frameThird);
                buttonUnSelect(frameFourth);
                break;
            // The fourth card's id is item_four, the same id looked up in onCreate.
            case R.id.item_four:
                radioFirst.setChecked(false);
                radioSecond.setChecked(false);
                radioThird.setChecked(false);
                radioFourth.setChecked(true);
                buttonUnSelect(frameFirst);
                buttonUnSelect(frameSecond);
                buttonUnSelect(frameThird);
                buttonSelect(frameFourth);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_type_select);

        radioGroup = findViewById(R.id.checked);

        radioFirst = findViewById(R.id.radio_age_first);
        radioSecond = findViewById(R.id.radio_age_second);
        radioThird = findViewById(R.id.radio_age_third);
        radioFourth = findViewById(R.id.radio_age_four);

        cardFirst = findViewById(R.id.item_first);
        cardSecond = findViewById(R.id.item_second);
        cardThird = findViewById(R.id.item_third);
        cardFourth = findViewById(R.id.item_four);

        // One shared listener for all four cards; onClick separates them by id.
        cardFirst.setOnClickListener(this);
        cardSecond.setOnClickListener(this);
        cardThird.setOnClickListener(this);
        cardFourth.setOnClickListener(this);

        frameFirst = findViewById(R.id.item_frame_first);
        frameSecond = findViewById(R.id.item_frame_second);
        frameThird = findViewById(R.id.item_frame_third);
        frameFourth = findViewById(R.id.item_frame_four);

        // The loader is attached to its container before load is called.
        adLoader = new ContainerAdLoader(this);
        adLoader.attachTo(findViewById(R.id.banner_ad_container));
        adLoader.load();

        // -1 means the group was cleared, so only a real choice enables next, and it is never
        // disabled again here. nextButton is read when the callback fires, after the assignment
        // further down.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1)
                    nextButton.setEnabled(true);
            }
        });

        // Kept in a field because the next button's click handler calls show on it later.
        interstitialAds = new InterstitialAdManager(this);

        nextButton = findViewById(R.id.button_next);
        // Disabled until a card is chosen.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Navigation waits for the ad flow: show receives a callback whose onAdClosed
                // posts the screen change.
                interstitialAds.show(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // Posted on the UI thread's looper and run 100 ms after the ad closes.
                        new Handler().postDelayed(new Runnable() {

                            public void run() {
                                Navigator.open(VcallBodyTypeSelectActivity.this, VcallUserInfoActivity.class, true);
                            }

                        }, 100);

                    }

                    // A failed ad reuses onAdClosed so the user still moves on. That call also
                    // runs the base onAdClosed after the base onAdFailed.
                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
