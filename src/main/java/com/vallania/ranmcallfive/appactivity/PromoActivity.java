package com.vallania.ranmcallfive.appactivity;

import android.os.Bundle;

import com.vallania.ranmcallfive.R;

import defpackage.BaseActivity;
import defpackage.Navigator;

/**
 * Promo screen between the splash and the start screen. Its button opens VcallStartActivity.
 */
public class PromoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        findViewById(R.id.button_start).setOnClickListener(v -> Navigator.open(this, VcallStartActivity.class, true));
    }
}
