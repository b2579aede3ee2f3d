package com.vallania.ranmcallfive.appactivity;

import android.os.Bundle;

import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.activity.VcallServerSelectActivity;
import com.vallania.ranmcallfive.register.VcallAgeSelectActivity;

import defpackage.BaseActivity;
import defpackage.Navigator;
import defpackage.PrefKeys;
import defpackage.Prefs;

/**
 * Home screen. Its button starts a video call: through registration the first time, straight to
 * the server list once VcallUserInfoActivity has stored PROFILE_COMPLETED.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.home_start_call).setOnClickListener(view -> {
            if (Prefs.getBoolean(PrefKeys.PROFILE_COMPLETED)) {
                Navigator.open(this, VcallServerSelectActivity.class, false);
            } else {
                Navigator.open(this, VcallAgeSelectActivity.class, false);
            }
        });
    }
}
