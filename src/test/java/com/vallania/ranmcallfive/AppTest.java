package com.vallania.ranmcallfive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import defpackage.AppPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Base of the app's tests: the preference store built as the splash builds it, and looper steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void buildPrefs() {
        Application app = RuntimeEnvironment.getApplication();
        new AppPrefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE).setPrefsName(app.getPackageName())
                .setUseDefaultSharedPreference(true).build();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles in small steps with frames only as the clock advances, so animations keep pace. */
    public static void idleFrames(long ms) {
        ShadowChoreographer.setPaused(true);
        try {
            for (long t = 0; t < ms; t += 10) {
                idle(10);
            }
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
