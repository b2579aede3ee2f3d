/*
 * Runs the egg-breaking screen, with the remaining egg count stored in Prefs under egg_left.
 * refreshEggCount shows either eggContainer or noEggsLayout depending on that count, and
 * setupEggView places a new Lottie egg in the container. Tapping the egg while online with eggs
 * left calls breakEgg, which draws a reward, plays the break animation, bounces the reward into
 * view and opens a dialog whose callback leads to an interstitial. The ad's confirm or error path
 * credits CoinStore, decrements egg_left, adds a fresh egg and refreshes the count. The breaking
 * flag blocks new breaks until then.
 */
package com.vallania.ranmcallfive.PlayGame.content.actii;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vallania.ranmcallfive.R;
import com.hk.smartads.dialog.SmartDialog;

import defpackage.DialogCallback;
import defpackage.ParticleBurst;
import defpackage.InterstitialAds;
import defpackage.AdCallback;
import defpackage.BaseActivity;
import defpackage.BannerAdManager;
import defpackage.AdViewHelper;
import defpackage.CoinStore;
import defpackage.Analytics;
import defpackage.ConnectivityCheck;
import defpackage.Prefs;

import java.util.Random;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType", "SetTextI18n", "SimpleDateFormat"})
public class APP_Egg  extends BaseActivity {


    public InterstitialAds interstitialAds;
    public SmartDialog dialog;

    public FrameLayout eggContainer;
    public TextView eggsLeftText;
    public TextView rewardText;
    public TextView eggInfoText;
    public LinearLayout noEggsLayout;
    public BannerAdManager adManager;
    // Holds the reward drawn by breakEgg until it is credited, after which it is reset to "0".
    public String currentReward;
    public LottieAnimationView eggAnimation;
    // Set by breakEgg and cleared only in the ad callback after crediting, so taps during the
    // animation, the dialog and the ad are ignored.
    public boolean breaking = false;
    public ImageView infoIcon;

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(this,"Eggs");
        Analytics.flush();

        // The banner is attached and loaded on every resume, not only once in onCreate.
        adManager.attach(findViewById(R.id.frameLayoutBannerAd));
        adManager.loadAd();
        // Refreshes the count text from Prefs each time the screen comes back.
        eggsLeftText.setText("" + Prefs.getInt("egg_left"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_egg);
        interstitialAds = new InterstitialAds(this);
        dialog = new SmartDialog(this);
        adManager =  new BannerAdManager(this);
        noEggsLayout = findViewById(R.id.no_egg_layout);
        eggContainer = findViewById(R.id.egg_container);
        eggsLeftText = findViewById(R.id.eggs_left);
        ImageView btnExit = findViewById(R.id.image_back);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rewardText = findViewById(R.id.egg_reward);
        eggInfoText = findViewById(R.id.egg_info);
        // Must follow the lookups of eggContainer, rewardText and eggInfoText, because
        // setupEggView uses all three.
        setupEggView();
        infoIcon = findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.P("Eggs","You get daily 3 eggs after that you have watch a short video ad to get more eggs\n\n" +
                        "HOW TO PLAY\n\n Click on egg to break it and get reward pt\n\n" +
                        "WHAT TO EXPECT\n\n" +
                        "Every eggs gives 0 to 1500 Pt.\n\n", "Close");
            }
        });
        refreshEggCount();
        // The argument is unused; the call only repeats refreshEggCount.
        refreshUi(1);
        noEggsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grants exactly one egg by overwriting egg_left. refreshEggCount then swaps the
                // no-eggs layout for the egg container.
                dialog.O("Congratulations", "You win one free Egg.", "Break Egg");
                Prefs.putInt("egg_left", 1);
                reloadEggs(APP_Egg.this);
            }
        });

    }

    // Static forwarders called from breakEgg's ad callback.
    public static void reloadEggs(APP_Egg activity) {
        activity.refreshEggCount();
    }
    public static void addEggView(APP_Egg activity) {
        activity.setupEggView();
    }


    public final void refreshUi(int tag) {
        refreshEggCount();
    }

    // Builds a fresh egg view each time, so the animator listener that breakEgg adds belongs to
    // one egg only. It also hides the previous reward text and info.
    public final void setupEggView() {
        eggAnimation = new LottieAnimationView(this);
        eggAnimation.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        eggAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the egg count, so an offline tap gets a toast
                // even when eggs remain.
                if (ConnectivityCheck.isOnline(APP_Egg.this)) {
                if (Prefs.getInt("egg_left") > 0) {
                    breakEgg();
                } else {
                    dialog.L("No egg Left!","Please watch a short video ad for more eggs");
                }
                }
                else {
                    Toast.makeText(APP_Egg.this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        eggAnimation.setAnimation("egg.json");
        eggAnimation.setVisibility(View.VISIBLE);
        eggContainer.addView(eggAnimation);
        rewardText.setVisibility(View.INVISIBLE);
        eggInfoText.setVisibility(View.INVISIBLE);

    }
    public void breakEgg() {
        // Guards against re-entry: another tap during the animation or the dialogs does nothing.
        if (!breaking) {
            breaking = true;

            // The reward is drawn and written to rewardText before the animation, but rewardText
            // stays invisible until the animation ends.
            currentReward = randomReward();

            rewardText.setText(currentReward);
            eggAnimation.playAnimation();

            // Added to this egg's own view. When the animation ends that view is removed from the
            // container, so the next egg needs setupEggView again.
            eggAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    eggContainer.removeView(eggAnimation);

                    // The burst starts at rewardText's centre: its x and y plus half its width and
                    // height. The cast applies only to getX and getY, before the integer halves
                    // are added.
                    ParticleBurst.burst(findViewById(R.id.app_egg),(int) rewardText.getX()+rewardText.getWidth() / 2,  (int) rewardText.getY()+rewardText.getHeight() / 2, getResources().getIntArray(R.array.random_colors)).start();
                    rewardText.setVisibility(View.VISIBLE);
                    eggInfoText.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.BounceIn ).duration(1000).repeat(0)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The onConfirm of this callback starts the interstitial;
                                    // dialog.L below runs right after this call.
                                    dialog.J(new DialogCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    super.onConfirm();
                                                    interstitialAds.showInterstitial(
                                                            new AdCallback() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    super.onConfirm();
                                                                    AdViewHelper.showAd(APP_Egg.this, APP_Egg.this.findViewById(R.id.ad_view_main), APP_Egg.this.findViewById(R.id.loadingPanel));
                                                                    // Credits the drawn value and then sets it to "0",
                                                                    // so a repeat of this path adds nothing more.
                                                                    CoinStore.addCoins(Integer.parseInt(currentReward));
                                                                    currentReward = "0";
                                                                    Analytics.flush();
                                                                    breaking = false;
                                                                    int left_egg = Prefs.getInt("egg_left");
                                                                    // At 0 the stored count is left unchanged instead of
                                                                    // going to -1.
                                                                    if (left_egg != 0) {
                                                                        left_egg -= 1;
                                                                        Prefs.putInt("egg_left", left_egg);
                                                                        eggsLeftText.setText("" + left_egg);
                                                                    }
                                                                    // Adds the next egg view and then runs
                                                                    // refreshEggCount, which hides the container if
                                                                    // egg_left just reached 0.
                                                                    addEggView(APP_Egg.this);
                                                                    reloadEggs(APP_Egg.this);



                                                                }

                                                                @Override
                                                                public void onError() {
                                                                    super.onError();
                                                                    // A failed ad still credits the reward and consumes
                                                                    // the egg through onConfirm.
                                                                    onConfirm();
                                                                }
                                                            });
                                                }


                                            }
                                    );
                                    dialog.L("Congratulations","You have earned " + currentReward + " Pt");

                                }
                            })
                            .playOn(rewardText);





                }
            });
        }
    }

    // Uses the same tiers as APP_Dash.randomReward: 500..1500 in hundreds under 10,000 coins,
    // 590..1090 under 20,000, 190..590 under 25,000, 10..100 under 29,000, and 1..10 otherwise.
    public String randomReward() {

        String reward = "0";
        //0=start
        int coin = CoinStore.getCoins();
        // 10000=end
        if (coin < 10000) {
            int num = new Random().nextInt(1001) + 1;
            // For example, num 402 gives (402+598)/100*100 = 1000.
            reward = String.valueOf(((num + 499) + 99) / 100 * 100);
        } else if (coin < 20000) {
            //10000    20000
            int num = new Random().nextInt(501) + 1;
            reward = String.valueOf(((num + 499) + 99) / 10 * 10);
        } else if (coin < 25000) {
            //20000 - 25000
            int num = new Random().nextInt(401) + 1;
            reward = String.valueOf(((num + 99) + 99) / 10 * 10);
        } else if (coin < 29000) {
            //25000 - 29000
            int num = new Random().nextInt(91) + 1;
            reward = String.valueOf(num + 9);

        } else{
            int num = new Random().nextInt(10) + 1;
            reward = String.valueOf(num);
        }
        return reward;
    }

    // A count of 0 or below shows noEggsLayout in place of the egg container.
    public final void refreshEggCount() {
        eggsLeftText.setText(String.valueOf(Prefs.getInt("egg_left")));
        if (Prefs.getInt("egg_left") > 0) {
            eggContainer.setVisibility(View.VISIBLE);
            noEggsLayout.setVisibility(View.GONE);
        } else {
            eggContainer.setVisibility(View.GONE);
            noEggsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit animation after the default back handling in super.
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }

}
