/*
 * Runs a prize-wheel screen where a tap uses one free spin counted in spin_left or, with none
 * left, spends Constants.spinCost coins, then rotates the wheel by random amounts. When the wheel
 * stops, the rotation listener shows the result and hands dialog.J an onDismiss handler: a zero
 * result adds nothing, and a win plays an interstitial before crediting coins. The spin button is
 * then either shown in its out-of-spins state or locked behind a countdown, 10 s after a zero and
 * 20 s after a win. The countdown writes its remaining seconds to spin_wait_time so onCreate can
 * resume it, and the spinning flag blocks taps and back presses while the wheel turns.
 */
package com.vallania.ranmcallfive.PlayGame.content.actii;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.vallania.ranmcallfive.PlayGame.dreamworks.wheelcomponent.SpinningWheelView;
import com.vallania.ranmcallfive.R;
import com.hk.smartads.dialog.SmartDialog;

import defpackage.AdCallback;
import defpackage.AdLoader;
import defpackage.AdLoader2;
import defpackage.AdViewHelper;
import defpackage.Analytics;
import defpackage.BaseActivity;
import defpackage.CoinStore;
import defpackage.ConnectivityCheck;
import defpackage.Constants;
import defpackage.DialogCallback;
import defpackage.Prefs;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class APP_Spin extends BaseActivity {
    /**
     * Set and cleared by the wheel's rotation listener; the spin button and back press read it.
     */
    public boolean spinning = false;
    public TextView spinButton, freeSpinLabel, statusLabel, noSpinsLabel;
    public FrameLayout effectFrame;
    public ImageView noSpinsIcon, helpButton;
    public SpinningWheelView wheel;
    public SmartDialog dialog;
    public AdLoader2 bannerAds;
    public AdLoader interstitialAds;
    /**
     * Holds the latest countdown only; onDestroy cancels it.
     */
    public CountDownTimer countdown;

    /**
     * Shows the free-spin label only while spin_left is positive; zero and negative both show the
     * out-of-spins label and icon, and the button's animation is stopped either way.
     */
    public void refreshSpinVisibility() {
        Drawable spinbg = AppCompatResources.getDrawable(this, R.drawable.dialogbg);
        Drawable wrappedDrawable = DrawableCompat.wrap(spinbg);
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.diseble));


        spinButton.clearAnimation();
        if (Prefs.getInt("spin_left") > 0) {
            noSpinsLabel.setVisibility(View.GONE);
            noSpinsIcon.setVisibility(View.GONE);
            freeSpinLabel.setVisibility(View.VISIBLE);

        } else if (Prefs.getInt("spin_left") == 0) {
            noSpinsLabel.setVisibility(View.VISIBLE);
            noSpinsIcon.setVisibility(View.VISIBLE);
            freeSpinLabel.setVisibility(View.GONE);
        } else {
            noSpinsLabel.setVisibility(View.VISIBLE);
            noSpinsIcon.setVisibility(View.VISIBLE);
            freeSpinLabel.setVisibility(View.GONE);

        }
    }

    public final void setupWheel() {
        // Each stopped item reaches onRotationStop as a String and is later parsed as an int, so
        // every item in the array must be numeric text or parseInt throws.
        wheel.setItems(R.array.items);
        wheel.setWheelTextSize(8f);

        wheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {

            @Override
            public void onRotationStart() {
                spinning = true;
            }

            @Override
            public void onRotationStop(final String result) {
                spinning = false;

                // A result of "0" gives nothing: the handler adds zero coins and writes spin_left
                // back unchanged.
                if (result.equals("0")) {
                    dialog.L("Better luck next time", "Try again.");
                    dialog.J(new DialogCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            CoinStore.addCoins(Integer.parseInt(result));
                            Analytics.update();
                            int counter = Prefs.getInt("spin_left");

                            Prefs.putInt("spin_left", counter);
                            freeSpinLabel.setText("Free Spin Left\n            " + Prefs.getInt("spin_left"));

                            // With no free spins left the out-of-spins state is shown; otherwise
                            // the button is locked for 10 s.
                            if (counter == 0) {
                                refreshSpinVisibility();
                            } else {
                                lockSpinButton();
                                startCountdown(10);
                            }
                        }
                    });
                } else {
                    dialog.L("Congratulations", "You get " + result + " Pt.");
                    dialog.J(new DialogCallback() {
                        @Override
                        public void onDismiss() {
                            // The reward is granted whether the ad closes or fails, since
                            // onAdFailed calls onAdClosed.
                            interstitialAds.showInterstitial(new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AdViewHelper.showRewardEffect(APP_Spin.this, findViewById(R.id.effectFrame), findViewById(R.id.rewardLayout));

                                    // Coins are credited 500 ms after the reward effect starts;
                                    // e.g. a result "500" adds 500 through parseInt.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            CoinStore.addCoins(Integer.parseInt(result));
                                            Analytics.update();

                                            if (Prefs.getInt("spin_left") == 0) {
                                                refreshSpinVisibility();
                                            } else {
                                                // After a win the wait is 20 s, twice the wait after
                                                // a zero result.
                                                lockSpinButton();
                                                startCountdown(20);
                                            }
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onAdFailed() {
                                    super.onAdFailed();
                                    onAdClosed();
                                }
                            });

                        }
                    });


                }

            }
        });
        // The wheel itself is disabled; turning is started from the spin button through rotate.
        wheel.setEnabled(false);
    }

    /**
     * Shows SPIN on an enabled button and refreshes label and visibility from spin_left;
     * startCountdown's onFinish calls it, and so does a free-spin tap right after rotate.
     */
    public void enableSpin() {
        Drawable spinbg = AppCompatResources.getDrawable(this, R.drawable.dialogbg);
        Drawable wrappedDrawable = DrawableCompat.wrap(spinbg);
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.diseble));

        spinButton.setText("SPIN");
        spinButton.setEnabled(true);
        statusLabel.setText("Click to spin");
        freeSpinLabel.setText("Free Spin Left\n            " + Prefs.getInt("spin_left"));

        if (Prefs.getInt("spin_left") > 0) {
            noSpinsLabel.setVisibility(View.GONE);
            noSpinsIcon.setVisibility(View.GONE);
            freeSpinLabel.setVisibility(View.VISIBLE);


        } else if (Prefs.getInt("spin_left") == 0) {
            noSpinsLabel.setVisibility(View.VISIBLE);
            freeSpinLabel.setVisibility(View.GONE);
            noSpinsIcon.setVisibility(View.VISIBLE);
        } else {
            noSpinsLabel.setVisibility(View.VISIBLE);
            noSpinsIcon.setVisibility(View.VISIBLE);
            freeSpinLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the same label and visibility as enableSpin but disables the button and shows WAIT;
     * the countdown's ticks then replace the status text.
     */
    public void lockSpinButton() {
        Drawable spinbg = AppCompatResources.getDrawable(this, R.drawable.dialogbg);
        Drawable wrappedDrawable = DrawableCompat.wrap(spinbg);
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.diseble));

        spinButton.setText("WAIT");
        spinButton.clearAnimation();
        spinButton.setEnabled(false);
        statusLabel.setText("Click to spin");
        freeSpinLabel.setText("Free Spin Left\n            " + Prefs.getInt("spin_left"));

        if (Prefs.getInt("spin_left") > 0) {
            noSpinsLabel.setVisibility(View.GONE);
            noSpinsIcon.setVisibility(View.GONE);
            freeSpinLabel.setVisibility(View.VISIBLE);


        } else if (Prefs.getInt("spin_left") == 0) {
            noSpinsLabel.setVisibility(View.VISIBLE);
            noSpinsIcon.setVisibility(View.VISIBLE);
            freeSpinLabel.setVisibility(View.GONE);
        } else {
            noSpinsLabel.setVisibility(View.VISIBLE);
            noSpinsIcon.setVisibility(View.VISIBLE);
            freeSpinLabel.setVisibility(View.GONE);

        }
    }

    /**
     * delay is in seconds. Each tick stores the seconds left in "spin_wait_time", so a re-created
     * screen resumes the wait (see onCreate). onFinish stores 0; onDestroy cancels it.
     */
    public void startCountdown(int delay) {
        // Ticks every 1000 ms; toSeconds truncates, so 19,999 ms left shows and stores 19, and
        // onFinish stores 0.
        countdown = new CountDownTimer(TimeUnit.SECONDS.toMillis(delay), 1000) {
            @Override
            public void onFinish() {
                Prefs.putInt("spin_wait_time", 0);
                enableSpin();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                // Writing on every tick lets an interrupted wait resume from the last stored
                // second rather than restart.
                Prefs.putInt("spin_wait_time", seconds);
                statusLabel.setText("Next spin in " + seconds);
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer held in countdown so no tick updates views after destruction;
        // spin_wait_time keeps its last value for the next onCreate.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }


    /**
     * Back is refused with a toast while the wheel spins; otherwise the screen closes with its own
     * exit animation.
     */
    @Override
    public void onBackPressed() {

        if (!spinning) {
            super.onBackPressed();
            overridePendingTransition(R.anim.death_drop, R.anim.fade_pop);
        } else {
            Toast.makeText(getApplicationContext(), "Please wait till wheel is spinning..", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        dialog = new SmartDialog(this);
        bannerAds = new AdLoader2(this);
        interstitialAds = new AdLoader(this);

        findViewById(R.id.backTran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        spinButton = findViewById(R.id.spinButton);
        freeSpinLabel = findViewById(R.id.free);
        freeSpinLabel.setText("Free Spin Left\n            " + Prefs.getInt("spin_left"));
        statusLabel = findViewById(R.id.status);
        effectFrame = findViewById(R.id.effectFrame);
        noSpinsLabel = findViewById(R.id.outOfSpins);
        noSpinsIcon = findViewById(R.id.noSpins);
        helpButton = findViewById(R.id.help);
        wheel = findViewById(R.id.wheelView);

        // Defaults to the out-of-spins look; enableSpin or refreshSpinVisibility below then sets
        // the state from spin_left.
        noSpinsLabel.setVisibility(View.VISIBLE);
        noSpinsIcon.setVisibility(View.VISIBLE);
        // The rotation listener must be in place before any tap can start a spin.
        setupWheel();

        if (Prefs.getInt("spin_left") > 0) {
            enableSpin();
        } else {
            refreshSpinVisibility();
        }

        // A stored wait overrides enableSpin: the button is locked and the countdown restarts from
        // the saved seconds, e.g. 12 left restarts a 12 s wait.
        if (Prefs.getInt("spin_wait_time") > 0) {
            lockSpinButton();
            startCountdown(Prefs.getInt("spin_wait_time"));
        }

        // Shows fixed help text only; it changes no state.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.P("Spin Game",
                        "You get daily 3 spin after that you can watch a short video ad to get more spin" +
                        "\n\n" +
                        "HOW TO PLAY" +
                        "\n\n" +
                        " You Have Free Spin So Click on Spin to Spin Wheel Otherwise Player have to spend 2000 tokens to spin wheel" +
                        "\n\n" +
                        "WHAT TO EXPECT" +
                        "\n\n" +
                        "You will get 0 to 40000 tokens." +
                        "\n\n", "Close");
            }
        });



        findViewById(R.id.spinButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps, and taps while the wheel turns, are ignored silently, with no message.
                if (!ConnectivityCheck.isConnected(APP_Spin.this) || spinning) {
                    return;
                }
                // With no free spins the tap is paid; a balance exactly equal to spinCost is
                // enough.
                if (Prefs.getInt("spin_left") <= 0) {
                    if (CoinStore.getCoins() >= Constants.spinCost) {
                        spinButton.clearAnimation();
                        CoinStore.spendCoins(Constants.spinCost);
                        Analytics.update();
                        // nextInt bounds are exclusive, so the first rotate value ranges 6 to 20
                        // and the second 4000 to 6000; draws of 0 and 0 give 6 and 4000, and the
                        // third stays 20.
                        wheel.rotate(new Random().nextInt(15) + 6, new Random().nextInt(2001) + 4000, 20);

                    } else {
                        dialog.L("Oops", "Not enough Coins");
                    }
                } else if (Prefs.getInt("spin_left") != 0) {
                    spinButton.clearAnimation();
                    if (Prefs.getInt("spin_left") <= 0) {
                        Prefs.putInt("spin_left", 0);
                    } else
                        Prefs.putInt("spin_left", Prefs.getInt("spin_left") - 1);
                    wheel.rotate(new Random().nextInt(15) + 6, new Random().nextInt(2001) + 4000, 20);
                    enableSpin();
                } else {
                    dialog.L("Oops", "No Spin Left");
                }
            }
        });
    }


    /**
     * Logs the screen and reattaches and reloads the banner on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(this, "Wheel Spin");
        Analytics.update();
        bannerAds.attach(findViewById(R.id.adLayout));
        bannerAds.load();


    }
}
