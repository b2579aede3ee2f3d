/*
 * Shows a menu of five advice entries. Tapping slot n shows the shared interstitial and then opens
 * VcallAdviseDetailActivity with the extra "position" set to n−1 (0 to 4). The system back key
 * also goes through the interstitial before leaving, while the on-screen back image closes the
 * screen at once. A banner is attached and loaded once in onCreate, and each resume logs the
 * screen to ScreenAnalytics.
 */
package com.vallania.ranmcallfive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallania.ranmcallfive.R;

import defpackage.AdCallback;
import defpackage.BannerAds;
import defpackage.BaseActivity;
import defpackage.InterstitialAds;
import defpackage.ScreenAnalytics;

public class VcallAdviseActivity extends BaseActivity {
    public ImageView slot1Button, slot2Button, slot3Button, slot4Button, slot5Button;
    public BannerAds bannerAds;
    /**
     * Created in onCreate and shared by the back key and all five slot listeners, so they all
     * reuse one instance.
     */
    public InterstitialAds interstitial;

    @Override
    public void onBackPressed() {

        // The screen is not closed here; it closes from the callback once the ad reports finished
        // or failed.
        interstitial.show(new AdCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                // The qualified super is required: inside the anonymous AdCallback a bare super
                // refers to AdCallback, so this is how the activity's own back handling is
                // reached.
                VcallAdviseActivity.super.onBackPressed();
            }

            @Override
            public void onFailed() {
                super.onFailed();
                // A failed ad takes the same path as a finished one, so a missing ad does not keep
                // the user on this screen.
                onFinished();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);


        interstitial = new InterstitialAds(this);
        bannerAds = new BannerAds(this);
        // The banner is attached to its container before load is called.
        bannerAds.attach(findViewById(R.id.adcontainer));
        bannerAds.load();


        //Back Button
        ImageView backButton = findViewById(R.id.button_back_h);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes without the interstitial, unlike the system back key handled in
                // onBackPressed.
                finish();
            }
        });

        // The five slot views map in order to positions 0 through 4 in the listeners below.
        slot1Button = findViewById(R.id.advSlot1);
        slot2Button = findViewById(R.id.advSlot2);
        slot3Button = findViewById(R.id.advSlot3);
        slot4Button = findViewById(R.id.advSlot4);
        slot5Button = findViewById(R.id.advSlot5);

        slot1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                interstitial.show(new AdCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Navigation sits in the callback, so the detail screen opens only after
                        // the ad finishes or fails.
                        Intent i = new Intent(VcallAdviseActivity.this, VcallAdviseDetailActivity.class);
                        // Position 0 selects the first string in the detail screen's advice array;
                        // the other slots pass 1 to 4, and a value past 4 would be outside that
                        // array.
                        i.putExtra("position", 0);
                        startActivity(i);
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        onFinished();
                    }
                });


            }
        });

        slot2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                interstitial.show(new AdCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        Intent i = new Intent(VcallAdviseActivity.this, VcallAdviseDetailActivity.class);
                        // Second slot, index 1 of the advice array.
                        i.putExtra("position", 1);
                        startActivity(i);
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        onFinished();
                    }
                });


            }
        });

        slot3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                interstitial.show(new AdCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        Intent i = new Intent(VcallAdviseActivity.this, VcallAdviseDetailActivity.class);
                        // Third slot, index 2.
                        i.putExtra("position", 2);
                        startActivity(i);
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        onFinished();
                    }
                });


            }
        });

        slot4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                interstitial.show(new AdCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        Intent i = new Intent(VcallAdviseActivity.this, VcallAdviseDetailActivity.class);
                        // Fourth slot, index 3.
                        i.putExtra("position", 3);
                        startActivity(i);
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        onFinished();
                    }
                });


            }
        });

        slot5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                interstitial.show(new AdCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        Intent i = new Intent(VcallAdviseActivity.this, VcallAdviseDetailActivity.class);
                        // Fifth slot, index 4, the last valid index of the five-entry array.
                        i.putExtra("position", 4);
                        startActivity(i);
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        onFinished();
                    }
                });


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from a detail screen logs this
        // screen again before the flush.
        ScreenAnalytics.logScreen(this, "Advise Menu");
        ScreenAnalytics.flush();

    }
}
