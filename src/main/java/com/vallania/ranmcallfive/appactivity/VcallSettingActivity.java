package com.vallania.ranmcallfive.appactivity;

import android.os.Bundle;

import com.vallania.ranmcallfive.R;

import defpackage.BaseActivity;

/**
 * Settings screen opened by the start screen's sound icon. Its back button returns there.
 */
public class VcallSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcall_setting);

        findViewById(R.id.setting_back).setOnClickListener(view -> finish());
    }
}
