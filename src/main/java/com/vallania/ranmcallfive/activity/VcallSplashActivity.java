/*
 * Shows a loading indicator, sets up AppPrefs and asks AppStatusChecker about this package before
 * moving on. On success it resets the daily game allowances when the stored last-use date differs
 * from today. It then opens VcallPrivacyActivity while privacy is not accepted, and PromoActivity
 * once it is. On error it shows a non-cancelable dialog whose Retry button runs the same check
 * again, and it keeps that dialog in a field so onDestroy can dismiss it.
 */
package com.vallania.ranmcallfive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.appactivity.PromoActivity;
import com.vallania.ranmcallfive.register.VcallPrivacyActivity;
import com.wang.avi.AVLoadingIndicatorView;

import defpackage.AppPrefs;
import defpackage.AppStatusChecker;
import defpackage.Constants;
import defpackage.Navigator;
import defpackage.PrefKeys;
import defpackage.StatusCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"NewApi", "WrongKeyManager", "ResourceType"})
public class VcallSplashActivity extends Activity {

    public String lastUseDate;
    // Holds the latest error dialog so onDestroy can dismiss it if it is still showing.
    public Dialog dialog;

    public Context context;
    public String todayDate;

    // Each Retry calls back into this method, which starts a fresh check with a new callback.
    public final void checkAppStatus() {
      AppStatusChecker.check(this, getPackageName(), null, new StatusCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                showError();
            }
            @Override
            public void onSuccess() {
                AppPrefs.getBoolean("is_live");
                Date now = Calendar.getInstance().getTime();
                // Day, abbreviated month and four-digit year in the default locale, so the
                // comparison below works per calendar day and ignores the time of day.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                todayDate = dateFormat.format(now);
                lastUseDate = AppPrefs.getString("app_last_use");
                // Reset the daily counters on the first launch of a new day
                if (!todayDate.equals(lastUseDate)) {
                    // Today's date is written first, so later launches on the same day skip this
                    // block.
                    AppPrefs.putString("app_last_use", todayDate);
                    // Each allowance is set back to its value from Constants.
                    AppPrefs.putInt("scratch_card_free", Constants.freeScratchCards);
                    AppPrefs.putInt("scratch_left", Constants.scratchLeft);
                    AppPrefs.putInt("scratch_daily_count", Constants.scratchDailyCount);
                    AppPrefs.putInt("spin_left", Constants.spinLeft);
                    AppPrefs.putInt("scratch_daily_count", Constants.scratchDailyLimit);
                    AppPrefs.putInt("egg_left", Constants.eggLeft);
                    AppPrefs.putInt("slot_left", Constants.slotLeft);
                    AppPrefs.putInt("free_slot", Constants.freeSlots);
                }
                // The privacy flag decides the next screen, and both routes go through Navigator
                // with true as the last argument.
                boolean privacyAccepted = AppPrefs.getBoolean(PrefKeys.PRIVACY_ACCEPTED);

                if (!privacyAccepted) {
                    Navigator.open(VcallSplashActivity.this, VcallPrivacyActivity.class, true);
                }else{
                    Navigator.open(VcallSplashActivity.this, PromoActivity.class, true);
                }
            }

            public void showError() {

                AlertDialog.Builder alert = new AlertDialog.Builder(VcallSplashActivity.this);
                alert.setTitle("Oops");
                alert.setMessage("Something went wrong please try again.");
                alert.setCancelable(false);
                alert.setPositiveButton("Retry", (dialogInterface, i) -> {
                    checkAppStatus();
                });

                AlertDialog alertDialog = alert.create();
                // Stored before it is shown, so onDestroy can dismiss it.
                dialog = alertDialog;
                alertDialog.setTitle(getString(R.string.app_name));
                // The dialog is not shown once the activity is finishing, because it would attach
                // to a window that is going away.
                if (!isFinishing()) {
                    alertDialog.show();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        AVLoadingIndicatorView avi = findViewById(R.id.avi);
        avi.h();
        avi.i();


        // AppPrefs is configured here, before checkAppStatus, whose callback reads and writes it;
        // it uses the default shared preferences in private mode, named after the package.
        AppPrefs.Builder prefsBuilder = new AppPrefs.Builder();
        prefsBuilder.setContext(this);
        prefsBuilder.setMode(Context.MODE_PRIVATE);
        prefsBuilder.setPrefsName(getPackageName());
        prefsBuilder.setUseDefaultSharedPreference(true);
        prefsBuilder.build();
       checkAppStatus();

    }

    @Override
    public void onDestroy() {
        // Dismisses an error dialog that is still open, so it is not left attached to the
        // destroyed activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

}
