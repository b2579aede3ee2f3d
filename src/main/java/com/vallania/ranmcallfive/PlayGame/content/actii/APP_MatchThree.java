/*
 * Runs a three-reel slot screen where each spin, paid with coins or with a stored free credit,
 * scrolls every reel a random distance and the third reel's scroll listener decides the prize. The
 * click handlers check the balance or credit count, then spinPaid or spinFree check connectivity,
 * disable both buttons, start the reels with rising durations and charge the player.
 * WheelImageAdapter supplies the nine reel images, kept as 150 by 150 bitmaps in a soft-reference
 * cache. The spinning flag, set from StopListener, is shared state that blocks leaving the screen
 * mid-spin.
 */
package com.vallania.ranmcallfive.PlayGame.content.actii;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallania.ranmcallfive.PlayGame.dreamworks.matchmachine.WheelView;
import com.vallania.ranmcallfive.R;
import com.hk.smartads.dialog.SmartDialog;

import defpackage.AdLoader;
import defpackage.AdLoader2;
import defpackage.Analytics;
import defpackage.BaseActivity;
import defpackage.CoinStore;
import defpackage.ConnectivityCheck;
import defpackage.Constants;
import defpackage.Prefs;
import defpackage.WheelAdapterBase;
import defpackage.WheelChangedListener;
import defpackage.WheelScrollListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class APP_MatchThree extends BaseActivity {

    /**
     * Set true by StopListener once the third reel starts scrolling; onBackPressed refuses to
     * close the screen while it is true.
     */
    public boolean spinning = false;
    public SmartDialog dialog;
    public AdLoader2 bannerAds;
    public AdLoader interstitialAds;
    public LinearLayout paidSlotButton;
    public TextView freeSlotLabel;
    public LinearLayout freeSlotButton;
    public FrameLayout effectFrame;

    /**
     * Registered on all three reels; its handler is empty, so position changes trigger nothing
     * here.
     */
    public WheelChangedListener changedListener = new WheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    };

    // Listener
    public WheelScrollListener stopListener = new StopListener(this);

    /**
     * The generic findViewById infers WheelView, so the id must belong to a WheelView in the
     * inflated layout or a ClassCastException follows.
     */
    public WheelView findWheel(int id) {
        return findViewById(id);
    }

    /**
     * Must run after setContentView, since it looks the reel up by id.
     */
    public final void setupWheel(int id) {
        WheelView wheel = findWheel(id);
        wheel.setViewAdapter(new WheelImageAdapter(this));
        // Every reel starts on item 7 of the nine images, so all three show the same picture
        // before the first spin.
        wheel.setCurrentItem(7);

        wheel.addChangedListener(changedListener);

        // Only w3 receives the stop listener; it is also given the longest duration, 4500 ms, in
        // spinPaid and spinFree.
        if (id == R.id.w3) {
            wheel.addScrollListener(stopListener);
        }

        // Cyclic scrolling wraps from the last image to the first; movement comes from spinWheel
        // calling scroll.
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(4);
    }

    public void spinWheel(int id, int duration){
        findWheel(id).setInterpolator(new AccelerateDecelerateInterpolator());
        // Math.random() lies in [0, 1), so rand falls between -350 and -301; for 0.5 it is 25 -
        // 350 = -325.
        int rand = (int) (Math.random() * 50) - 350;
        findWheel(id).scroll(rand, duration);
    }

    /**
     * Called only after the click handler has seen enough coins; the charge happens after the
     * reels start, and nothing is charged when offline.
     */
    public final void spinPaid() {
        if (ConnectivityCheck.isConnected(this)) {
            // Both buttons are disabled before the reels move so no second spin can start on top
            // of this one.
            paidSlotButton.setEnabled(false);
            freeSlotButton.setEnabled(false);

            // Durations rise by 500 ms per reel, giving staggered end times with w3 last.
            spinWheel(R.id.w1, 3500);
            spinWheel(R.id.w2, 4000);
            spinWheel(R.id.w3, 4500);
            CoinStore.spendCoins(Constants.slotCost);
            Analytics.update();

        } else {
            Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached only through the free button, which first checks that free_slot is positive.
     */
    public final void spinFree() {
        if (ConnectivityCheck.isConnected(this)) {
            paidSlotButton.setEnabled(false);
            freeSlotButton.setEnabled(false);

            spinWheel(R.id.w1, 3500);
            spinWheel(R.id.w2, 4000);
            spinWheel(R.id.w3, 4500);
            // A free credit is used only once the reels have started. An offline tap keeps it.
            Prefs.putInt("free_slot", Prefs.getInt("free_slot") -1);
            // Refreshes the label right after the decrement, e.g. FREE (2) becomes FREE (1).
            refreshFreeLabel();
            Analytics.update();


        } else {
            Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Zero and negative counts both display FREE (0), so a stored -1 never shows as negative.
     */
    public final void refreshFreeLabel() {
        if (Prefs.getInt("free_slot") > 0)
            freeSlotLabel.setText("FREE (" + Prefs.getInt("free_slot") + ")");
        else
            freeSlotLabel.setText("FREE (0)");
    }




    /**
     * While a spin is running the press only shows a toast; otherwise the screen closes with the
     * slide-down exit animation.
     */
    @Override
    public void onBackPressed() {

        if (!spinning) {
            super.onBackPressed();
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_down);
        } else {
            Toast.makeText(getApplicationContext(), "Please wait till slot is running..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The layout is set before any findViewById, and the reels are set up before either button
     * gets a click handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slots);
        interstitialAds = new AdLoader(this);
        dialog = new SmartDialog(this);
        bannerAds = new AdLoader2(this);

        TextView slotCostLabel = findViewById(R.id.coinslabel);
        slotCostLabel.setText("" + Constants.slotCost);

        paidSlotButton = findViewById(R.id.paidSlot);
        effectFrame = findViewById(R.id.effectFrame);
        freeSlotButton = findViewById(R.id.freeSlot);
        freeSlotLabel = findViewById(R.id.frees);

        ImageView backButton = findViewById(R.id.backTran);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setupWheel(R.id.w1);
        setupWheel(R.id.w2);
        setupWheel(R.id.w3);

        // Resets slot_left to 3 every time the screen is created; StopListener decrements it after
        // each spin.
        Prefs.putInt("slot_left", 3);

        refreshFreeLabel();

        freeSlotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no free credit a tap does nothing and shows no message.
                if (Prefs.getInt("free_slot") > 0) {
                    spinFree();
                }


            }
        });

        paidSlotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the main_coins preference with the slot cost; a balance exactly equal
                // to the cost is enough.
                if (Prefs.getInt("main_coins") >= Constants.slotCost)
                    spinPaid();
                else {
                    Toast.makeText(APP_MatchThree.this, "Not Enough Pt" , Toast.LENGTH_SHORT).show();
                }
            }
        });




    }





    /**
     * Logs the screen and reattaches and reloads the banner on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(this, "Match Three");
        Analytics.update();
        bannerAds.attach(findViewById(R.id.adLayout));
        bannerAds.load();
    }

/**
 * Slot machine adapter
 */
    public class WheelImageAdapter extends WheelAdapterBase {
        /**
         * Nine images; a reel position is an index into this array, so equal positions on two
         * reels mean the same picture.
         */
        public final int[] imageIds = {
                R.drawable.zsempty, R.drawable.zscherry, R.drawable.zsgrape, R.drawable.zslemon,
                R.drawable.zsred7, R.drawable.zsstrawberry, R.drawable.zsdiamond,
                R.drawable.zsorange, R.drawable.zsbell
        };

        /**
         * One 150 by 150 px LayoutParams object is shared by every item view the adapter returns.
         */
        public final LinearLayout.LayoutParams itemParams =
                new LinearLayout.LayoutParams(150, 150);
        public Context context;
        /**
         * One soft reference per image, in imageIds order, so the garbage collector may free a
         * bitmap under memory pressure and getItemView reloads it.
         */
        public List<SoftReference<Bitmap>> cache;


        /**
         * Decodes all nine bitmaps up front, so construction does the full load.
         */
        public WheelImageAdapter(Context context) {
            this.context = context;
            cache = new ArrayList<>(imageIds.length);

            for (int id : imageIds) {
                cache.add(new SoftReference<>(loadScaledBitmap(id)));
            }
        }

        /*
         * Loads and scales a bitmap.
         */
        public final Bitmap loadScaledBitmap(int imageId) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
            Bitmap scale = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // The full-size decode is recycled once the scaled copy exists, so only the 150 by 150
            // bitmap stays in memory.
            bitmap.recycle();
            return scale;
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            itemParams.gravity = Gravity.CENTER;

            ImageView img;
            // A reused view must be an ImageView; this holds because the adapter creates only
            // ImageViews.
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }

            img.setLayoutParams(itemParams);


            // A cleared soft reference returns null; the image is then decoded again and stored in
            // a fresh reference at the same index.
            Bitmap bitmap = cache.get(index).get();
            if (bitmap == null) {
                bitmap = loadScaledBitmap(imageIds[index]);
                cache.set(index, new SoftReference<>(bitmap));
            }
            img.setImageBitmap(bitmap);

            return img;
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }
    }
}
