/*
 * Runs a seven-day check-in screen: each of seven frames lets the user claim one day's coin
 * reward, at most one claim per calendar day, and each day opens only after the one before it.
 * Progress lives in Prefs under day_1 to day_7, daily_check_in_date and today_checked_in. onCreate
 * reads these keys to draw each frame as claimed, next-up or locked through initDayViews and
 * refreshDays, and each successful claim writes them back. Refusals and claims go through
 * smartDialog and adLoader, and a claim ends by filling the native ad holder. onCreate also wires
 * navigation, requests a fixed set of permissions, shows an exit dialog when offline, and
 * schedules a terms dialog until it is accepted.
 */
package com.vallania.ranmcallfive.appactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.activity.VcallAdviseActivity;
import com.hk.smartads.dialog.SmartDialog;

import defpackage.AdCallback;
import defpackage.AdLoader;
import defpackage.AdViewHelper;
import defpackage.Analytics;
import defpackage.BaseActivity;
import defpackage.CoinStore;
import defpackage.Constants;
import defpackage.ConnectivityCheck;
import defpackage.DayIconAdapter;
import defpackage.DialogCallback;
import defpackage.Navigator;
import defpackage.NetworkStatus;
import defpackage.PrefKeys;
import defpackage.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"NewApi", "WrongKeyManager", "ResourceType"})
public class VcallStartActivity extends BaseActivity {
    // Set in onCreate to the application context, not the activity, so this static field does not
    // hold the activity after it is destroyed; each has*Permission check reads it.
    public static Context appContext;
    public FrameLayout day1Frame;
    public FrameLayout day2Frame;
    public FrameLayout day3Frame;
    public FrameLayout day4Frame;
    public FrameLayout day5Frame;
    public FrameLayout day6Frame;
    public FrameLayout day7Frame;
    // Today's date as a dd-MMM-yyyy string, computed once in onCreate and not refreshed; every
    // claim stores this value, so a screen left open past midnight records the day it was opened.
    public String currentDate;
    // Last stored claim date. Each claim refreshes it from Prefs, and the day 1 handler accepts a
    // claim only while it equals the empty string that the seven-day reset in onCreate writes.
    public String lastCheckInDate;
    // The terms dialog once shown, kept so onDestroy can dismiss it if the activity goes away
    // first.
    public Dialog pendingDialog;
    // Offline dialog from showExitDialog, replaced on each call and dismissed in onDestroy.
    public Dialog exitDialog;
    public ImageView soundToggle;
    public AdLoader adLoader;
    public SmartDialog smartDialog;
    public RecyclerView dayList;
    public ImageView adviceButton;
    public ImageView day1Icon;
    public ImageView day2Icon;
    public ImageView day3Icon;
    public ImageView day4Icon;
    public ImageView day5Icon;
    public ImageView day6Icon;
    public ImageView day7Icon;
    public LinearLayout homeButton;
    // In-memory copy of the today_checked_in pref, loaded in onCreate and set true by each claim;
    // every day handler tests it first, so a second tap on the same day is refused without reading
    // Prefs.
    public boolean checkedInToday = false;
    public final Handler handler = new Handler();

    public static boolean isNetworkAvailable(Context context) {
        return true;
    }

    public final void requestAppPermissions() {

        // The chain stops at the first failing check. If any one of the ten fails, the full list
        // of ten is requested together under request code 1, so with camera granted but record
        // audio denied the request array still includes camera.
        if (!this.hasInternetPermission() || !this.hasAccessNetworkPermission() || !this.hasCameraPermission() || !this.hasChangeNetworkPermission() || !this.hasAudioSettingsPermission() || !this.hasRecordAudioPermission() || !this.hasBluetoothPermission() || !this.hasWriteStoragePermission() || !this.hasCaptureVideoPermission() || !this.hasReadStoragePermission()) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.CHANGE_NETWORK_STATE", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH", "android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.CAPTURE_VIDEO_OUTPUT", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }

    }

    // Each check reads appContext, so it must be set before any of them runs.
    public final boolean hasBluetoothPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasCaptureVideoPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.CAPTURE_VIDEO_OUTPUT") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasChangeNetworkPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.CHANGE_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasAudioSettingsPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.MODIFY_AUDIO_SETTINGS") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasReadStoragePermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasWriteStoragePermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasInternetPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasAccessNetworkPermission() {
        return ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started the finish, so this pair replaces the default
        // transition for it: hold for the screen coming back and right_out for this one.
        overridePendingTransition(R.anim.hold, R.anim.right_out);
    }

    // Builds the screen in a fixed order: views and listeners, the permission request and the
    // delayed terms check, then the day views from initDayViews, then stored progress applied on
    // top, and refreshDays last.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        soundToggle = findViewById(R.id.soundToggle);

        adLoader = new AdLoader(this);

        smartDialog = new SmartDialog(this);

        ImageView mainIcon = findViewById(R.id.mainIcon);
        AdViewHelper.animateIcon(mainIcon);

        // Tapping this view opens VcallSettingActivity; its icon is changed only by onPause and
        // onResume.
        soundToggle.setOnClickListener(view -> {
            Intent i = new Intent(VcallStartActivity.this, VcallSettingActivity.class);
            startActivity(i);
        });

        // Being offline at launch shows the exit dialog but does not stop the rest of onCreate, so
        // the screen still builds behind the dialog.
        if (!NetworkStatus.isConnected(this)) {
            showExitDialog();
        }

        dayList = findViewById(R.id.dayList);

        // These four drawables fill the horizontal dayList, which is separate from the seven
        // check-in frames and holds none of their state.
        int[] dayIcons = {
                R.drawable.day1,
                R.drawable.day2,
                R.drawable.day3,
                R.drawable.day4
        };

        DayIconAdapter adapter = new DayIconAdapter(this, dayIcons);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dayList.setLayoutManager(layoutManager);
        dayList.setAdapter(adapter);


        // Assigned here, before checkPermissions runs below, because every permission check reads
        // this field.
        appContext = getApplicationContext();
        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        adviceButton = findViewById(R.id.aloe_vera_icon);
        homeButton = findViewById(R.id.ice_cream_icon);

        homeButton.setOnClickListener(view -> Navigator.open(this, MainActivity.class, false));

        adviceButton.setOnClickListener(view -> {
            Intent i = new Intent(this, VcallAdviseActivity.class);
            startActivity(i);
        });

        isNetworkAvailable(this);
        // Runs on every launch; a request is made only when at least one of the ten permissions is
        // missing.
        checkPermissions();

        // Handler() binds to the calling thread's looper, here the main thread, so the terms
        // dialog is built on the UI thread. onDestroy removes the post if it has not run yet.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Read when the post runs, one second after onCreate. Agreeing stores true and
                // stops the dialog on later launches, while declining stores false, so it appears
                // again next time.
                if (!Prefs.getBoolean(PrefKeys.TERMS_ACCEPTED)) {
                    showTermsDialog();
                }
            }
        }, 1000);


        // Must run before the stored-flag block and refreshDays below, because it looks up the
        // fourteen day views they use and first resets every icon to the lock drawable.
        initDayViews();

        Date now = Calendar.getInstance().getTime();
        // The stored date is compared with currentDate by plain string equality, so this pattern
        // must match what earlier claims stored. The month abbreviation follows the default
        // locale, so a locale change makes the comparison below miss and clears today_checked_in.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = dateFormat.format(now);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        String yesterday = dateFormat.format(calendar.getTime());
        lastCheckInDate = Prefs.getString("daily_check_in_date");

        // A new calendar day clears today_checked_in. On the same day the stored true is kept, so
        // closing and reopening the screen still blocks a second claim.
        if (!currentDate.equals(lastCheckInDate)) {
            Prefs.putBoolean("today_checked_in", false);
        }

        checkedInToday = Prefs.getBoolean("today_checked_in");


        // The seven-day reset runs only before today's claim. Once all seven flags are true, the
        // next day's launch clears every flag and blanks the stored date, which is the exact state
        // the day 1 handler accepts.
        if (!checkedInToday) {
            boolean allDaysChecked = Prefs.getBoolean("day_1") && Prefs.getBoolean("day_2") && Prefs.getBoolean("day_3") &&
                    Prefs.getBoolean("day_4") && Prefs.getBoolean("day_5") && Prefs.getBoolean("day_6") && Prefs.getBoolean("day_7");

            // Example: day 7 is claimed today, so today_checked_in is true, nothing resets, and
            // all seven show checks. On a later day the flag clears first, all seven flags are
            // true, everything resets, and refreshDays below marks day 1.
            if (allDaysChecked) {
                Prefs.putBoolean("day_1", false);
                Prefs.putBoolean("day_2", false);
                Prefs.putBoolean("day_3", false);
                Prefs.putBoolean("day_4", false);
                Prefs.putBoolean("day_5", false);
                Prefs.putBoolean("day_6", false);
                Prefs.putBoolean("day_7", false);
                // Written as the empty string rather than removed, so the value read back into
                // lastCheckInDate is the same one the day 1 handler compares against.
                Prefs.putString("daily_check_in_date", "");
                lastCheckInDate = Prefs.getString("daily_check_in_date");
            }
        }

        // A claimed day gets the check drawable and a disabled frame. A disabled view does not run
        // its click listener, so that handler cannot fire again, and refreshDays skips the frame
        // when it picks the next day.
        if (Prefs.getBoolean("day_1")) {
            day1Icon.setImageResource(R.drawable.check);
            day1Frame.setEnabled(false);
        }
        if (Prefs.getBoolean("day_2")) {
            day2Icon.setImageResource(R.drawable.check);
            day2Frame.setEnabled(false);
        }
        if (Prefs.getBoolean("day_3")) {
            day3Icon.setImageResource(R.drawable.check);
            day3Frame.setEnabled(false);
        }
        if (Prefs.getBoolean("day_4")) {
            day4Icon.setImageResource(R.drawable.check);
            day4Frame.setEnabled(false);
        }
        if (Prefs.getBoolean("day_5")) {
            day5Icon.setImageResource(R.drawable.check);
            day5Frame.setEnabled(false);
        }
        if (Prefs.getBoolean("day_6")) {
            day6Icon.setImageResource(R.drawable.check);
            day6Frame.setEnabled(false);
        }
        if (Prefs.getBoolean("day_7")) {
            day7Icon.setImageResource(R.drawable.check);
            day7Frame.setEnabled(false);
        }

        // Called last so it sees each frame's final enabled state after the stored flags were
        // applied.
        refreshDays();


    }

    // Builds a new dialog on each call and stores it in pendingDialog only when it is actually
    // shown.
    public final void showTermsDialog() {
        Dialog termsDialog = new Dialog(this, R.style.DialogTheme);
        termsDialog.setContentView(R.layout.terms_dialog_layout);
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // can.
        termsDialog.setCancelable(false);

        View btnAgree = termsDialog.findViewById(R.id.btnAgree);
        View btnDisagree = termsDialog.findViewById(R.id.btnDisagree);

        // Stores true first, then dismisses only if the dialog is still showing, so a second tap
        // does not dismiss twice.
        btnAgree.setOnClickListener(v -> {
            Prefs.putBoolean(PrefKeys.TERMS_ACCEPTED, true);
            if (termsDialog.isShowing()) {
                termsDialog.dismiss();
            }
        });

        // Stores false and finishes the activity; the toast is queued after finish() is called.
        btnDisagree.setOnClickListener(v -> {
            Prefs.putBoolean(PrefKeys.TERMS_ACCEPTED, false);
            finish();
            Toast.makeText(VcallStartActivity.this, "If you want to use application you need to agree with terms", Toast.LENGTH_SHORT).show();
        });

        // Skipped while the activity is finishing, since showing a dialog on a closing activity's
        // window can throw.
        if (!isFinishing()) {
            pendingDialog = termsDialog;
            termsDialog.show();
        }
    }


    // Looks up the seven icon and frame pairs, locks every icon, and installs one click handler
    // per frame. The handlers differ only in day key, prerequisite, reward constant and views, and
    // they share checkedInToday, lastCheckInDate and currentDate with onCreate.
    public final void initDayViews() {
        day1Icon = findViewById(R.id.day1_icon);
        day2Icon = findViewById(R.id.day2_icon);
        day3Icon = findViewById(R.id.day3_icon);
        day4Icon = findViewById(R.id.day4_icon);
        day5Icon = findViewById(R.id.day5_icon);
        day6Icon = findViewById(R.id.day6_icon);
        day7Icon = findViewById(R.id.day7_icon);

        day1Icon.setImageResource(R.drawable.lock);
        day2Icon.setImageResource(R.drawable.lock);
        day3Icon.setImageResource(R.drawable.lock);
        day4Icon.setImageResource(R.drawable.lock);
        day5Icon.setImageResource(R.drawable.lock);
        day6Icon.setImageResource(R.drawable.lock);
        day7Icon.setImageResource(R.drawable.lock);

        day1Frame = findViewById(R.id.day1_frame);
        day2Frame = findViewById(R.id.day2_frame);
        day3Frame = findViewById(R.id.day3_frame);
        day4Frame = findViewById(R.id.day4_frame);
        day5Frame = findViewById(R.id.day5_frame);
        day6Frame = findViewById(R.id.day6_frame);
        day7Frame = findViewById(R.id.day7_frame);

        // Each handler keeps the same order: a silent return when offline, then the once-per-day
        // check, then the prerequisite check, and only then the claim.
        day1Frame.setOnClickListener(view -> {
            // An offline tap returns with no message, no state change and no ad.
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }

            if (checkedInToday) {
                // This callback is built before smartDialog.L is called. Its onDismissed runs
                // adLoader.showAd, and both the close and the failure paths end in the empty
                // onAdClosed, so nothing else happens after the ad.
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // Day 1 needs its own flag false and the stored date empty, which is the state after
            // the seven-day reset. The !checkedInToday term always holds here because the branch
            // above returned. Example: after a reset, day_1 is false and the date is empty, so the
            // tap claims.
            if (!Prefs.getBoolean("day_1") && lastCheckInDate.equals("") && !checkedInToday) {
                Prefs.putBoolean("day_1", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date"); // refresh lastCheckInDate
                Prefs.putBoolean("today_checked_in", true); // mark today as checked in
                checkedInToday = Prefs.getBoolean("today_checked_in");

                // Disabled before refreshDays, so the next frame rather than this one receives the
                // gift icon and animation.
                day1Frame.setEnabled(false);
                refreshDays();
                CoinStore.addCoins(Constants.DAY_1_REWARD);
                // Set after refreshDays, which only changes enabled frames, so this check icon is
                // not overwritten.
                day1Icon.setImageResource(R.drawable.check);
                Analytics.flush();
                // onAdFailed forwards to onAdClosed, so the native ad goes into nativeAdHolder
                // whether the ad from adLoader closes or fails to show.
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });


            } else {
                // Reached when the stored date is not empty. A claimed day_1 disables this frame,
                // so its click never arrives.
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                // Uses the same callback pattern as the once-per-day case, with a different
                // message.
                smartDialog.L("Oops", "Something wrong.");
            }
        });

        // Follows the same flow as day 1, but the prerequisite is day_1 being true instead of an
        // empty stored date.
        day2Frame.setOnClickListener(view -> {
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }


            if (checkedInToday) {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // Example: day 1 was claimed on any earlier date, day_2 is false and today is
            // unclaimed, so the tap claims day 2. Only the flags are tested, never how many days
            // have passed since day 1.
            if (!Prefs.getBoolean("day_2") && Prefs.getBoolean("day_1") && !checkedInToday) {
                Prefs.putBoolean("day_2", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date");
                Prefs.putBoolean("today_checked_in", true);
                checkedInToday = Prefs.getBoolean("today_checked_in");
                day2Frame.setEnabled(false);
                refreshDays();
                CoinStore.addCoins(Constants.DAY_2_REWARD);
                day2Icon.setImageResource(R.drawable.check);
                Analytics.flush();
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });


            } else {

                // Reached when day_1 is still false, for example a tap on day 2 before day 1 has
                // ever been claimed.
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Something wrong.");
            }

        });

        // Day 3 requires day_2; the checks run in the same order as the handlers above.
        day3Frame.setOnClickListener(view -> {
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }

            if (checkedInToday) {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // The stored date is overwritten with currentDate, so the once-per-day block applies
            // to the rest of today.
            if (!Prefs.getBoolean("day_3") && Prefs.getBoolean("day_2") && !checkedInToday) {
                Prefs.putBoolean("day_3", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date");
                Prefs.putBoolean("today_checked_in", true);
                checkedInToday = Prefs.getBoolean("today_checked_in");
                day3Frame.setEnabled(false);
                refreshDays();
                CoinStore.addCoins(Constants.DAY_3_REWARD);
                day3Icon.setImageResource(R.drawable.check);
                Analytics.flush();
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            } else {
                // Example: day 1 is claimed but day 2 is not, so a tap on day 3 ends here with the
                // message and then the ad, and nothing changes.
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });
                smartDialog.L("Oops", "Something wrong.");
            }
        });

        // Day 4 requires day_3 and otherwise matches the handlers above.
        day4Frame.setOnClickListener(view -> {
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }

            if (checkedInToday) {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // A successful claim also makes refreshDays move the gift to day 5, even though day 5
            // cannot be claimed until another day begins.
            if (!Prefs.getBoolean("day_4") && Prefs.getBoolean("day_3") && !checkedInToday) {
                Prefs.putBoolean("day_4", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date");
                Prefs.putBoolean("today_checked_in", true);
                checkedInToday = Prefs.getBoolean("today_checked_in");
                day4Frame.setEnabled(false);
                refreshDays();
                CoinStore.addCoins(Constants.DAY_4_REWARD);
                day4Icon.setImageResource(R.drawable.check);
                Analytics.flush();
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            } else {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });
                smartDialog.L("Oops", "Something wrong.");
            }
        });

        // Day 5 requires day_4 and otherwise matches the handlers above.
        day5Frame.setOnClickListener(view -> {
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }

            if (checkedInToday) {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // The reward constant and the analytics flush come before the icon change here, but
            // every write to Prefs still happens before the reward.
            if (!Prefs.getBoolean("day_5") && Prefs.getBoolean("day_4") && !checkedInToday) {
                Prefs.putBoolean("day_5", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date");
                Prefs.putBoolean("today_checked_in", true);
                checkedInToday = Prefs.getBoolean("today_checked_in");
                day5Frame.setEnabled(false);
                refreshDays();
                CoinStore.addCoins(Constants.DAY_5_REWARD);
                Analytics.flush();
                day5Icon.setImageResource(R.drawable.check);
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            } else {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });
                smartDialog.L("Oops", "Something wrong.");
            }
        });

        // Day 6 requires day_5 and otherwise matches the handlers above.
        day6Frame.setOnClickListener(view -> {
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }

            if (checkedInToday) {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // Claiming day 6 leaves day 7 as the only enabled frame, so refreshDays gives it the
            // gift.
            if (!Prefs.getBoolean("day_6") && Prefs.getBoolean("day_5") && !checkedInToday) {
                Prefs.putBoolean("day_6", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date");
                Prefs.putBoolean("today_checked_in", true);
                checkedInToday = Prefs.getBoolean("today_checked_in");
                day6Frame.setEnabled(false);
                refreshDays();
                CoinStore.addCoins(Constants.DAY_6_REWARD);
                day6Icon.setImageResource(R.drawable.check);
                Analytics.flush();
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            } else {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });
                smartDialog.L("Oops", "Something wrong.");
            }
        });

        // Day 7 requires day_6 and completes the set that the reset in onCreate looks for.
        day7Frame.setOnClickListener(view -> {
            if (!ConnectivityCheck.isOnline(this)) {
                return;
            }

            if (checkedInToday) {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });

                smartDialog.L("Oops", "Please come back tomorrow");
                return;
            }

            // A claim here makes all seven flags true; they stay true until a launch on a later
            // day clears them.
            if (!Prefs.getBoolean("day_7") && Prefs.getBoolean("day_6") && !checkedInToday) {
                Prefs.putBoolean("day_7", true);
                Prefs.putString("daily_check_in_date", currentDate); // update check-in date
                lastCheckInDate = Prefs.getString("daily_check_in_date");
                Prefs.putBoolean("today_checked_in", true);
                checkedInToday = Prefs.getBoolean("today_checked_in");
                day7Frame.setEnabled(false);
                // With every frame now disabled, refreshDays clears all animations and marks no
                // frame.
                refreshDays();
                CoinStore.addCoins(Constants.DAY_7_REWARD);
                day7Icon.setImageResource(R.drawable.check);
                Analytics.flush();
                adLoader.showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FrameLayout nativeAdHolder = findViewById(R.id.nativeAdHolder);
                        View shimmer = findViewById(R.id.nativeAdLayoutShimmer);
                        AdViewHelper.showNativeAd(VcallStartActivity.this, nativeAdHolder, shimmer);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });

            } else {
                smartDialog.J(new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                        adLoader.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                onAdClosed();
                            }
                        });
                    }
                });
                smartDialog.L("Oops", "Something wrong.");
            }
        });
    }

    // Delegates to requestAppPermissions; it must run after appContext is set, because each check
    // reads that field.
    public void checkPermissions() {
        requestAppPermissions();
    }


    // Switches only the drawable to mute; nothing in this class plays or stops sound.
    @Override
    public void onPause() {
        super.onPause();
        soundToggle.setImageResource(R.drawable.mute);

    }

    @Override
    public void onResume() {
        super.onResume();
        soundToggle.setImageResource(R.drawable.un_mute);
        // Logs the screen under the name Main Menu on every resume, including returns from the
        // settings and advice screens.
        Analytics.logScreen(this, "Main Menu");
        Analytics.flush();
    }

    @Override
    public void onDestroy() {
        // Passing null clears every queued message and callback on this handler, not just the
        // terms check.
        handler.removeCallbacksAndMessages(null);
        // Both dialogs are dismissed before super.onDestroy so that neither outlives the window it
        // is attached to.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    // Dismisses any showing exit dialog before building a new one, so repeated calls never stack
    // two.
    public final void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }

        exitDialog = new Dialog(this, R.style.ExitDialogTheme);
        exitDialog.setContentView(R.layout.exit_dialog_layout);
        // Cancelable, so a back press or an outside tap closes it and leaves the user on this
        // screen; only btnExit finishes the activity.
        exitDialog.setCancelable(true);

        View btnExit = exitDialog.findViewById(R.id.btnExit);
        btnExit.setOnClickListener(v -> finish());

        // Guarded like the terms dialog, so a finishing activity shows nothing.
        if (!isFinishing()) {
            exitDialog.show();
        }
    }

    // Clears every frame's animation first so that only one runs, then gives the gift icon and
    // animation to the lowest-numbered enabled frame. Example: with days 1 to 3 claimed, frames 1
    // to 3 are disabled, so day 4 gets the gift and days 5 to 7 keep the lock; with all seven
    // claimed, no frame is marked.
    public final void refreshDays() {
        day1Frame.clearAnimation();
        day2Frame.clearAnimation();
        day3Frame.clearAnimation();
        day4Frame.clearAnimation();
        day5Frame.clearAnimation();
        day6Frame.clearAnimation();
        day7Frame.clearAnimation();

        // Animate only the first eligible frame
        if (day1Frame.isEnabled()) {
            day1Icon.setImageResource(R.drawable.ic_gift);
            AdViewHelper.animateView(day1Frame);
        } else if (day2Frame.isEnabled()) {
            day2Icon.setImageResource(R.drawable.ic_gift);

            AdViewHelper.animateView(day2Frame);
        } else if (day3Frame.isEnabled()) {
            day3Icon.setImageResource(R.drawable.ic_gift);

            AdViewHelper.animateView(day3Frame);
        } else if (day4Frame.isEnabled()) {
            day4Icon.setImageResource(R.drawable.ic_gift);

            AdViewHelper.animateView(day4Frame);
        } else if (day5Frame.isEnabled()) {
            day5Icon.setImageResource(R.drawable.ic_gift);
            AdViewHelper.animateView(day5Frame);
        } else if (day6Frame.isEnabled()) {
            day6Icon.setImageResource(R.drawable.ic_gift);
            AdViewHelper.animateView(day6Frame);
        } else if (day7Frame.isEnabled()) {
            day7Icon.setImageResource(R.drawable.ic_gift);
            AdViewHelper.animateView(day7Frame);
        }
    }
}
