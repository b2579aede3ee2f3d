package com.vallania.ranmcallfive;

import android.os.Bundle;

import com.vallania.ranmcallfive.activity.VcallServerSelectActivity;

import defpackage.BaseActivity;
import defpackage.Navigator;

/**
 * Shown once registration is done. Its button moves on to the server list.
 */
public class VcallCheckActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);

        findViewById(R.id.check_continue).setOnClickListener(view ->
                Navigator.open(this, VcallServerSelectActivity.class, true));
    }
}
