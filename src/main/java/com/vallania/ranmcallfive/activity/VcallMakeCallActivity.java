/*
 * Shows a horizontally auto-scrolling strip of ten avatars and a call button that spends coins to
 * start a call. The "call" flag in AppPrefs alternates between 0 and 1, so successive paid calls
 * alternate between CallVideoActivity and VcallCallConnectActivity. When the coin balance is below
 * Constants.callCost, a dialog offers to open APP_Dash instead. The scroll loop and the repeating
 * button animation start from onResume and are stopped in onStop.
 */
package com.vallania.ranmcallfive.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vallania.ranmcallfive.PlayGame.content.actii.APP_Dash;
import com.vallania.ranmcallfive.R;

import defpackage.AppPrefs;
import defpackage.BannerAds;
import defpackage.BaseActivity;
import defpackage.Constants;
import defpackage.InterstitialAds;
import defpackage.ItemAdapter;
import defpackage.Navigator;
import defpackage.ScreenAnalytics;

public class VcallMakeCallActivity extends BaseActivity {

    public BannerAds bannerAds;
    /**
     * Set by autoScroll to the first visible avatar index, but only for indices above 0.
     */
    public int scrollPosition = 0;
    public RecyclerView recyclerView;
    public ImageView callButton;
    public LinearLayoutManager layoutManager;
    /**
     * Created with the activity on the main thread, so autoScroll runs on the UI thread, where
     * scrolling the RecyclerView is allowed.
     */
    public Handler handler = new Handler();
    /**
     * Kept so onStop can stop the repeating animation; it stays null until the first delayed start
     * has run.
     */
    public YoYo.YoYoString callAnimation;

    // Scrolls the avatar strip by one pixel every 10 ms
    public Runnable autoScroll = new Runnable() {
        public void run() {
            // One pixel every 10 ms comes to about 100 pixels per second.
            recyclerView.scrollBy(1, 0);

            int firstVisible = layoutManager.findFirstVisibleItemPosition();

            // At the start the first visible index is 0 and scrollPosition stays 0; once the
            // second avatar becomes the first visible item, the value becomes 1.
            if (firstVisible != scrollPosition && firstVisible > 0) {
                scrollPosition = firstVisible;
            }

            // Reposts itself, so the loop runs until onStop removes it; onResume posts it again on
            // each return.
            handler.postDelayed(this, 10);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_make);

        new InterstitialAds(this);
        bannerAds = new BannerAds(this);
        bannerAds.attach(findViewById(R.id.adcontainer));
        bannerAds.load();

        ImageView backButton = findViewById(R.id.button_back_h);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        callButton = findViewById(R.id.button_call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance must be at least the cost, so an exact match still pays for a call.
                if (AppPrefs.getInt("main_coins") >= Constants.callCost) {
                    // Read once into a final local, so exactly one of the two branches below runs
                    // per click, even though the first branch writes 1 before the second test.
                    final int call = AppPrefs.getInt("call", 0);
                    if (call == 0) {
                        // Example: with 25 coins and a cost of 10, the first click leaves 15 and
                        // opens CallVideoActivity, the next leaves 5 and opens the connect screen,
                        // and a third finds 5 below 10 and shows the dialog.
                        AppPrefs.putInt("main_coins", AppPrefs.getInt("main_coins") - Constants.callCost);
                        AppPrefs.putInt("call", 1);
                        Navigator.open(VcallMakeCallActivity.this, CallVideoActivity.class, false);
                    }
                    if (call == 1) {
                        // In this branch the debit and the flag reset happen only after the 100 ms
                        // delay, and main_coins is read again at that moment.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                AppPrefs.putInt("main_coins", AppPrefs.getInt("main_coins") - Constants.callCost);
                                AppPrefs.putInt("call", 0);
                                Navigator.open(VcallMakeCallActivity.this, VcallCallConnectActivity.class, false);
                            }
                        }, 100);
                    }
                } else {

                    final Dialog dialog = new Dialog(VcallMakeCallActivity.this, R.style.MapThemeWithBorder);
                    dialog.setContentView(R.layout.dialog_options_support_call);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dialog_dim_color)));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottom;

                    // Not cancelable, so only the two buttons close it.
                    dialog.setCancelable(false);

                    Button cancel = dialog.findViewById(R.id.button_cancel);
                    Button ok = dialog.findViewById(R.id.button_ok);


                    // Replaces the bannerAds field with a banner placed in the dialog's own ad
                    // container.
                    bannerAds = new BannerAds(VcallMakeCallActivity.this);
                    bannerAds.attach(dialog.findViewById(R.id.adcontainer));
                    bannerAds.load();

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Navigator.open(VcallMakeCallActivity.this, APP_Dash.class, true);
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }

            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // The strip is display only: it is neither clickable nor focusable, and the adapter's
        // click listener below does nothing.
        recyclerView.setClickable(false);
        recyclerView.setFocusable(false);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        ItemAdapter avatarAdapter = new ItemAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Ten avatars are added in this order and appear left to right in the strip.
        avatarAdapter.addItem(R.drawable.ic_user_11_l);
        avatarAdapter.addItem(R.drawable.ic_user_3_r);
        avatarAdapter.addItem(R.drawable.ic_user_4_r);
        avatarAdapter.addItem(R.drawable.ic_user_5_r);
        avatarAdapter.addItem(R.drawable.ic_user_6_r);
        avatarAdapter.addItem(R.drawable.ic_user_7_r);
        avatarAdapter.addItem(R.drawable.ic_user_8_r);
        avatarAdapter.addItem(R.drawable.ic_user_9_r);
        avatarAdapter.addItem(R.drawable.ic_user_10_r);
        avatarAdapter.addItem(R.drawable.ic_user_2_r);
        recyclerView.setAdapter(avatarAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreen(this, "Make Call");
        ScreenAnalytics.flush();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // repeat(-1) repeats the Tada animation until onStop stops it. It starts 400 ms
                // after the resume.
                callAnimation = YoYo.with(Techniques.Tada).duration(1200).repeat(-1).playOn(callButton);
            }
        }, 400);

        // Each resume starts the scroll loop after 10 ms; onStop removes it again.
        handler.postDelayed(autoScroll, 10);
    }


    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(autoScroll);
        if (callAnimation != null) {
            callAnimation.stop();
        }
    }

}
