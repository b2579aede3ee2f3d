/*
 * Shows four server cards whose TickerView figures refresh every 2.5 seconds, and opens
 * VcallMakeCallActivity 100 ms after any card is tapped. The figures are built from the current
 * minute and a random number, not from any server data. The refresh loop is posted on the handler
 * field and cleared in onDestroy.
 */
package com.vallania.ranmcallfive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.vallania.ranmcallfive.R;
import com.robinhood.ticker.TickerView;

import defpackage.BannerAds;
import defpackage.BaseActivity;
import defpackage.InterstitialAds;
import defpackage.Navigator;
import defpackage.TickerCharacters;

import java.util.Calendar;
import java.util.Random;

public class VcallServerSelectActivity extends BaseActivity {

    public TickerView ticker1, ticker2, ticker3, ticker4;
    public FrameLayout slot1Layout, slot2Layout, slot3Layout, slot4Layout;

    public BannerAds bannerAds;
    /**
     * The refresh loop posts on this handler, so onDestroy can remove all of its pending posts in
     * one call.
     */
    public final Handler handler = new Handler();


    /**
     * All four cards call this, so each of them leads to the same screen after a 100 ms delay.
     */
    public void openMakeCall() {


        new Handler().postDelayed(new Runnable() {
            public void run() {
                Navigator.open(VcallServerSelectActivity.this, VcallMakeCallActivity.class, true);
            }
        }, 100);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_select);

        new InterstitialAds(this);
        bannerAds = new BannerAds(this);
        bannerAds.attach(findViewById(R.id.adcontainer));
        bannerAds.load();

        ticker1 = findViewById(R.id.ticker1);
        ticker2 = findViewById(R.id.ticker2);
        ticker3 = findViewById(R.id.ticker3);
        ticker4 = findViewById(R.id.ticker4);
        // Set before the first setText, so each ticker knows which characters to animate through.
        ticker1.setCharacterLists(TickerCharacters.characters());
        ticker2.setCharacterLists(TickerCharacters.characters());
        ticker3.setCharacterLists(TickerCharacters.characters());
        ticker4.setCharacterLists(TickerCharacters.characters());
        // Refreshes the displayed server figures every 2.5 seconds, until onDestroy
        handler.post(new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                int minute = now.get(Calendar.MINUTE);
                // Minutes 0 to 10 are replaced by 21, so the minute part is always two digits: 11
                // to 59, or 21.
                if (minute <= 10)
                    minute = 21;
                // nextInt(71) gives 0 to 70, and adding 29 gives 29 to 99, also two digits, so
                // each ticker shows four digits; at minute 5 with a draw of 40 the text is "2169".
                ticker1.setText(String.valueOf(minute) + String.valueOf(new Random().nextInt(71) + 29));
                ticker2.setText(String.valueOf(minute) + String.valueOf(new Random().nextInt(71) + 29));
                ticker3.setText(String.valueOf(minute) + String.valueOf(new Random().nextInt(71) + 29));
                ticker4.setText(String.valueOf(minute) + String.valueOf(new Random().nextInt(71) + 29));
                // Reposts itself every 2500 ms; on each pass every ticker gets its own random
                // draw, while all four share the minute.
                handler.postDelayed(this, 2500);
            }
        });




        slot1Layout = findViewById(R.id.cardview_slot1);
        slot2Layout = findViewById(R.id.cardview_slot2);
        slot3Layout = findViewById(R.id.cardview_slot3);
        slot4Layout = findViewById(R.id.cardview_slot4);

        slot1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openMakeCall();
            }
        });

        slot2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMakeCall();
            }
        });

        slot3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMakeCall();
            }
        });


        slot4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMakeCall();
            }
        });


    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler, which stops the
        // refresh loop before the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
