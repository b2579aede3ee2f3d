/*
 * Runs a single-choice screen with three tappable cards, each paired with a radio button and a
 * frame overlay. A card tap goes through onClick, which checks one radio, unchecks the other two,
 * fades in that card's frame with buttonSelect and fades the others out with buttonUnSelect. The
 * radio group's change callback enables the next button, which starts disabled. The next button
 * opens VcallBodyTypeSelectActivity 100 ms after it is tapped.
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

import defpackage.BannerSize;
import defpackage.BannerAdLoader;
import defpackage.Navigator;
import defpackage.InterstitialAdManager;
import defpackage.BaseActivity;

public class VcallAgeSelectActivity extends BaseActivity implements View.OnClickListener {

    // ads
    public BannerAdLoader bannerAds;

    public RadioGroup radioGroup;
    public RadioButton radioFirst;
    public RadioButton radioSecond;
    public RadioButton radioThird;

    public CardView cardFirst;
    public CardView cardSecond;
    public CardView cardThird;

    public Button nextButton;

    /**
     * After a card tap and its 200 ms fades finish, only the tapped card's overlay stays visible
     * and the others end up GONE.
     */
    public FrameLayout frameFirst;
    public FrameLayout frameSecond;
    public FrameLayout frameThird;

    /**
     * The view is made visible before animating so the fade from its current alpha up to 1 can be
     * seen. setListener(null) removes the hide-on-end listener that buttonUnSelect puts on the
     * view's shared ViewPropertyAnimator, so a fade-out still running when the card is tapped
     * again cannot hide it afterwards. Tag 1 is set at once.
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
     * Fades the view to transparent over 200 ms. Only when the animation ends is the view set to
     * GONE and its tag set to 0, so until then the tag keeps its earlier value. The listener
     * clears itself so later animations on this view do not repeat the hide.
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
        // Each case checks exactly one radio, clears the other two and pairs the overlays the same
        // way. Tapping the second card, for example, checks radioSecond, fades in frameSecond and
        // fades out frameFirst and frameThird. Ids other than the three cards match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.age_item_first:
                radioFirst.setChecked(true);
                radioSecond.setChecked(false);
                radioThird.setChecked(false);
                buttonSelect(frameFirst);
                buttonUnSelect(frameSecond);
                buttonUnSelect(frameThird);
                break;
            case R.id.age_item_second:
                radioFirst.setChecked(false);
                radioSecond.setChecked(true);
                radioThird.setChecked(false);
                buttonSelect(frameSecond);
                buttonUnSelect(frameFirst);
                buttonUnSelect(frameThird);
                break;
            case R.id.age_item_third:
                radioFirst.setChecked(false);
                radioSecond.setChecked(false);
                radioThird.setChecked(true);
                buttonSelect(frameThird);
                buttonUnSelect(frameSecond);
                buttonUnSelect(frameFirst);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_select);

        // The manager is constructed with this activity, but no reference to it is kept here.
        new InterstitialAdManager(this);

        // loading ads
        bannerAds = new BannerAdLoader(this);
        bannerAds.loadBanner(findViewById(R.id.ads_banner), BannerSize.SMART_BANNER);

        // choices
        cardFirst = findViewById(R.id.age_item_first);
        cardSecond = findViewById(R.id.age_item_second);
        cardThird = findViewById(R.id.age_item_third);

        frameFirst = findViewById(R.id.age_item_frame_first);
        frameSecond = findViewById(R.id.age_item_frame_second);
        frameThird = findViewById(R.id.age_item_frame_third);

        // select answer
        cardFirst.setOnClickListener(this);
        cardSecond.setOnClickListener(this);
        cardThird.setOnClickListener(this);

        radioGroup = findViewById(R.id.age_checked);
        radioFirst = findViewById(R.id.radio_age_first);
        radioSecond = findViewById(R.id.radio_age_second);
        radioThird = findViewById(R.id.radio_age_third);

        // Only a real selection enables next, since RadioGroup reports -1 when cleared, and
        // nothing here disables it again. The callback reads nextButton when it fires, which
        // happens after onCreate has assigned it below. It also fires for the setChecked calls in
        // onClick when those radios belong to this group.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1)
                    nextButton.setEnabled(true);
            }
        });

        nextButton = findViewById(R.id.button_next);
        // Disabled at first so the user cannot move on before picking a card.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Handler is bound to the looper of this UI thread. Navigation runs 100 ms
                // after the tap, and each tap posts its own navigation.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        Navigator.open(VcallAgeSelectActivity.this, VcallBodyTypeSelectActivity.class, true);
                    }

                }, 100);

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
