/*
 * Runs a daily scratch-card screen whose state lives in Prefs under scratch_left,
 * scratch_card_free and scratch_daily_count. onCreate binds views, calls refreshUi, which builds a
 * ScratchView in scratchContainer and chooses between the scratch card and the free-card offer,
 * and then draws the first reward with randomReward. Scratching past 30% hides the card and opens
 * a dialog whose callback leads to an interstitial ad. The ad's confirm or error path adjusts the
 * counters, credits CoinStore, rebuilds the card and draws the next reward. A handler loop
 * animates two icons until onDestroy stops it.
 */
package com.vallania.ranmcallfive.PlayGame.content.actii;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vallania.ranmcallfive.R;
import com.hk.smartads.dialog.SmartDialog;

import defpackage.BannerSize;
import defpackage.BannerAdLoader;
import defpackage.ClickBinder;
import defpackage.DialogCallback;
import defpackage.ScratchView;
import defpackage.InterstitialAds;
import defpackage.WinDialogListener;
import defpackage.DiscardDialogListener;
import defpackage.AdCallback;
import defpackage.BaseActivity;
import defpackage.ExitAds;
import defpackage.AdViewHelper;
import defpackage.CoinStore;
import defpackage.Analytics;
import defpackage.Prefs;

import java.util.Random;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class APP_Dash  extends BaseActivity {

    public InterstitialAds interstitialAds;
    public BannerAdLoader bannerAds;
    public SmartDialog dialog;

    public ImageView dailyInfoIcon;
    public ImageView tokensInfoIcon;
    public String tag = APP_Dash.class.getSimpleName();
    public ScratchView scratchView;
    public LinearLayout cardLayout;
    public LinearLayout freeCardLayout;
    public ProgressBar dailyProgress;
    public TextView pointsText;
    public LinearLayout matchThreeButton;
    public LinearLayout eggButton;

    public LinearLayout spinButton;
    public TextView scratchLeftText;
    public FrameLayout scratchContainer;
    public Button freeScratchButton;
    public Button discardButton;
    public ImageView animatedIcon;
    // The no-argument constructor binds to the Looper of the constructing thread, which is the
    // main thread for an Activity. The icon loop in onCreate and its removal in onDestroy both go
    // through this one instance.
    public final Handler handler = new Handler();
    // Holds the reward shown in pointsText and credited when a scratch completes. It is kept as a
    // decimal String and converted with Integer.parseInt when added to CoinStore.
    public String currentReward;
    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(this,"Home");
        Analytics.flush();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dash);
        interstitialAds = new InterstitialAds(this);
        bannerAds = new BannerAdLoader(this);
        bannerAds.loadInto(findViewById(R.id.adMobView), BannerSize.SMART_BANNER);
        dialog = new SmartDialog(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView btnExit = findViewById(R.id.image_back);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scratchContainer = findViewById(R.id.scratch_container);
        freeCardLayout = findViewById(R.id.layout_card_free);

        tokensInfoIcon = findViewById(R.id.icon_info_tokens);
        animatedIcon = findViewById(R.id.animated_star);

        dailyProgress = findViewById(R.id.progress_daily);
        pointsText = findViewById(R.id.tv_score);
        cardLayout = findViewById(R.id.bg_btn_coin);
        matchThreeButton = findViewById(R.id.bg_btn_matchThree);
        eggButton = findViewById(R.id.bg_btn_egg);
        spinButton = findViewById(R.id.bg_btn_spin);
        freeScratchButton = findViewById(R.id.lets_scratch_free);
        discardButton = findViewById(R.id.btn_discard);
        dailyInfoIcon = findViewById(R.id.icon_info_daily);
        scratchLeftText = findViewById(R.id.tv_scratch_left);
        // Shows the stored count before refreshUi runs; refreshUi writes the same text again at
        // its end.
        scratchLeftText.setText(Prefs.getInt("scratch_left") + "");
        // Ten matches the daily-bonus threshold checked in the scratch callback, so a full bar
        // means the bonus count was reached.
        dailyProgress.setMax(10);
        // Must run after every lookup above, because refreshUi touches the progress bar, free-card
        // layout, buttons and scratchContainer, and it creates the first ScratchView.
        refreshUi();
        // Drawn after refreshUi. The value depends on the current CoinStore balance, as
        // randomReward shows.
        currentReward = randomReward();
        pointsText.setText(currentReward);
        // One listener serves all these views, and createClickListener tells them apart by
        // reference.
        ClickBinder.bind( freeScratchButton,discardButton,
                dailyInfoIcon, tokensInfoIcon, matchThreeButton, eggButton,  spinButton, cardLayout)
                .setOnClick(createClickListener());


        // Loaded once and reused for animatedIcon on every pass of the loop.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation);

        // This runnable reposts itself every 3500 ms until onDestroy removes it. The 1000 ms Tada
        // ends well before the next cycle starts.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Tada)
                        .duration(1000)
                        .repeat(0)
                        .playOn(tokensInfoIcon);
                animatedIcon.startAnimation(animation);
                handler.postDelayed(this, 3500);
            }


        };
        // post runs the first pass at once, and each pass then schedules the next.
        handler.post(runnable);


    }
    // Creates a fresh ScratchView that fills scratchContainer, with a random cover drawable and a
    // scratch width of 150f, and appends it to the container. Every refreshUi call runs this, so
    // the container gains another view unless it was emptied first, as the scratch-complete path
    // does with removeAllViews.
    public final void setupScratchView() {
        scratchView = new ScratchView(this);
        scratchView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scratchView.setScratchDrawable(randomScratchDrawable());
        scratchView.setScratchWidth(150f);
        scratchView.setOnScratchListener(new ScratchView.ScratchListener() {
            @Override
            public void onScratched(ScratchView v, float percent) {
                // percent is a fraction, so the test passes once just over 30% is scratched.
                // Setting the view to GONE right away stops further touches on this card.
                if (percent > 0.3) {
                    try {

                        scratchView.setVisibility(View.GONE);
                        // The onConfirm of this callback starts the interstitial. Both the ad's
                        // onConfirm and its onError end in the same crediting code.
                        dialog.J(new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                try {
                                    interstitialAds.showInterstitial(
                                            new AdCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    super.onConfirm();
                                                    AdViewHelper.showAd(APP_Dash.this, findViewById(R.id.ad_view_main), findViewById(R.id.loadingPanel));
                                                    // Empties the container before reloadUi adds a new
                                                    // ScratchView.
                                                    scratchContainer.removeAllViews();
                                                    // Both counters drop by one but are clamped at 0.
                                                    // For example, scratch_left 1 becomes 0, and 0 stays
                                                    // 0 instead of going to -1.
                                                    int left = Prefs.getInt("scratch_left") - 1;
                                                    Prefs.putInt("scratch_left", left <= 0 ? 0 : left);
                                                    int free_card = Prefs.getInt("scratch_card_free") - 1;
                                                    Prefs.putInt("scratch_card_free", free_card <= 0 ? 0 : free_card);
                                                    int dailyCount = Prefs.getInt("scratch_daily_count") + 1;
                                                    Prefs.putInt("scratch_daily_count", dailyCount);
                                                    // The bonus fires only when the count reaches
                                                    // exactly 10, so scratches that push it past 10 give
                                                    // no second bonus. The bonus amount comes from the
                                                    // same tiered randomReward as a normal card.
                                                    if (dailyCount == 10) {
                                                        String coin = randomReward();
                                                        dialog.O("Congratulations", coin + " reward tokens added for 10 flips today.\b", "Ok");
                                                        CoinStore.addCoins(Integer.parseInt(coin));
                                                        Analytics.flush();

                                                    }
                                                    // Rebuilds the card from the counters just written.
                                                    // When scratch_left is now 0, refreshUi also zeroes
                                                    // scratch_card_free and brings back the free-card
                                                    // offer.
                                                    reloadUi(APP_Dash.this);
                                                    // currentReward still holds the value shown on the
                                                    // scratched card; it is credited here before being
                                                    // replaced below.
                                                    CoinStore.addCoins(Integer.parseInt(currentReward));
                                                    Analytics.flush();
                                                    v.reset();
                                                    v.setVisibility(View.VISIBLE);
                                                    // Drawn after addCoins, so the tier reflects the new
                                                    // balance. For example, 9,600 plus 500 gives 10,100,
                                                    // which moves the next draw into the under-20,000
                                                    // tier.
                                                    currentReward = randomReward();
                                                    pointsText.setText(currentReward);
                                                }

                                                @Override
                                                public void onError() {
                                                    super.onError();
                                                    // A failed ad falls through to the success path, so
                                                    // the reward and the counter updates still happen.
                                                    onConfirm();
                                                }
                                            }
                                    );

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Delayed 200 ms through a new Handler on the calling thread. The text is
                        // built when the delay ends, from currentReward at that moment.
                        new Handler().postDelayed(() -> {
                            dialog.M("Congratulations", "You get " + currentReward + " Pt!", "Ok");
                        }, 200);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        scratchContainer.addView(scratchView);
    }

    // Returns one listener that dispatches on which bound view was clicked, comparing by
    // reference.
    public final View.OnClickListener createClickListener() {
        return v -> {
            if (v == freeScratchButton) {
                // Both buttons stay disabled after this. refreshUi re-enables them only in its
                // no-free-card branch, which runs once the counters fall back to 0.
                freeScratchButton.setEnabled(false);
                discardButton.setEnabled(false);
                dialog.J(new WinDialogListener(this));
                dialog.O("Congratulations", "You win one free Scartch card.", "Ok");
                // Setting both counters to 1 makes refreshUi take its card-available branch and
                // show the scratch view.
                Prefs.putInt("scratch_left", 1);
                Prefs.putInt("scratch_card_free", 1);
                refreshUi();
            } else if (v == discardButton) {
                dialog.J(new DiscardDialogListener(this));
                dialog.N("Discard ticket?", "Get rid of the ticket\n" +
                        "And you will lose the reward of it.", "Yes", "No");

            } else if (v == dailyInfoIcon) {
                dialog.L("Your daily scratch", "expire by end of the day.");
            } else if (v == tokensInfoIcon) {
                dialog.L("Free Tokens", "Complete 10 scratch in single day and you will get lot's of free tokens.");
            } else if (v == matchThreeButton) {
                // Each game screen starts on top of this one, and the overridePendingTransition
                // call right after startActivity sets the animation for that switch.
                startActivity(new Intent(this, APP_MatchThree.class));
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);

            } else if (v == eggButton) {
                startActivity(new Intent(this, APP_Egg.class));
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);

            } else if (v == spinButton) {
                startActivity(new Intent(this, APP_Spin.class));
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);

            }
        };
    }


    // Picks one of 25 cover drawables uniformly. Math.random() is below 1, so the index runs from
    // 0 to 24 and stays inside the array.
    public final Drawable randomScratchDrawable() {
        Resources resources = getResources();
        int[] drawables = {
                R.drawable.scm,
                R.drawable.scm12,
                R.drawable.scm18,
                R.drawable.scm19,
                R.drawable.scm20,
                R.drawable.scm21,
                R.drawable.scm22,
                R.drawable.scm23,
                R.drawable.scm24,
                R.drawable.scm2,
                R.drawable.scm3,
                R.drawable.scm4,
                R.drawable.scm5,
                R.drawable.scm6,
                R.drawable.scm7,
                R.drawable.scm8,
                R.drawable.scm9,
                R.drawable.scm10,
                R.drawable.scm11,
                R.drawable.scm13,
                R.drawable.scm14,
                R.drawable.scm15,
                R.drawable.scm16,
                R.drawable.scm17,
                R.drawable.scm25,
        };
        int random = (int) (Math.random() * drawables.length);

        return resources.getDrawable(drawables[random]);
    }

    // The reward shrinks as the CoinStore balance grows, and the tier is chosen by the balance
    // read at call time. Integer division does the rounding down in each formula.
    public String randomReward() {
        String reward = "0";
        //0=start

        int coin = CoinStore.getCoins();
        // 10000=end
        if (coin < 10000) {
            int num = new Random().nextInt(1001) + 1;
            // num is 1..1001, and (num+598)/100*100 gives 500..1500 in steps of 100. For example,
            // num 1 gives 599, which becomes 500, and num 1001 gives 1599, which becomes 1500.
            reward = String.valueOf(((num + 499) + 99) / 100 * 100);
        } else if (coin < 20000) {
            //10000    20000
            int num = new Random().nextInt(501) + 1;
            // For balances of 10,000 to 19,999, num is 1..501 and the result is 590..1090 in steps
            // of 10. For example, num 1 gives 599, which becomes 590, and num 501 gives 1099,
            // which becomes 1090.
            reward = String.valueOf(((num + 499) + 99) / 10 * 10);
        } else if (coin < 25000) {
            //20000 - 25000
            int num = new Random().nextInt(401) + 1;
            // For balances of 20,000 to 24,999, (num+198) rounded down to tens gives 190..590. For
            // example, num 1 gives 199, which becomes 190.
            reward = String.valueOf(((num + 99) + 99) / 10 * 10);
        } else if (coin < 29000) {
            //25000 - 29000
            int num = new Random().nextInt(91) + 1;
            // For balances of 25,000 to 28,999 the result is 10..100.
            reward = String.valueOf(num + 9);

        } else{
            // For balances of 29,000 and up the result is 1..10.
            int num = new Random().nextInt(10) + 1;
            reward = String.valueOf(num);
        }
        return reward;

    }

    // Static entry used from the anonymous ad callback; it only forwards to refreshUi.
    public static void reloadUi(APP_Dash activity) {
        activity.refreshUi();
    }
    // Syncs the screen with Prefs. It builds a new ScratchView first, so the visibility changes
    // below act on that new view.
    public final void refreshUi() {
        setupScratchView();
        // An empty scratch_left also clears scratch_card_free, which then decides the branch
        // below.
        if (Prefs.getInt("scratch_left") <= 0) {
            Prefs.putInt("scratch_card_free", 0);
        }
        int daily_count = Prefs.getInt("scratch_daily_count");
        // A negative count leaves the bar unchanged.
        if (daily_count >= 0) {
            dailyProgress.setProgress(daily_count);
        }
        // With no card available, this branch shows the free-card offer, enables its buttons, and
        // puts a random cover in the container background instead of a scratchable view.
        if (Prefs.getInt("scratch_card_free") <= 0) {
            freeCardLayout.setVisibility(View.VISIBLE);
            freeCardLayout.setEnabled(false);
            freeScratchButton.setEnabled(true);
            discardButton.setEnabled(true);
            scratchContainer.setBackground(randomScratchDrawable());
            scratchView.setVisibility(View.GONE);
        } else {
            // With a card available, this branch hides the offer, drops the background and shows
            // the live scratch view.
            freeCardLayout.setVisibility(View.GONE);
            freeCardLayout.setEnabled(true);
            scratchContainer.setBackground(null);
            scratchView.setVisibility(View.VISIBLE);
        }
        scratchLeftText.setText(Prefs.getInt("scratch_left") + "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitAds.showExit(this, true);
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting runnable started in onCreate.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
