/*
 * Drives the call-connect screen against a MatchServer on a local port, or against a port where
 * nothing listens. connect() advances the main looper through the countdown, checking the status
 * text at 6 s and 7 s. It then polls, sleeping in real time between looper idles so an answer that
 * arrives from another thread can be posted and run, until a screen is started or a toast appears.
 * VideoConfig.matchUrl is a static field that startAt overwrites, so its last value carries into
 * any later test in the same JVM.
 */
package com.vallania.ranmcallfive.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hk.hkrtc.ConnectActivity;
import com.vallania.ranmcallfive.R;
import com.vallania.ranmcallfive.activity.CallVideoActivity;
import com.vallania.ranmcallfive.activity.VcallCallConnectActivity;

import defpackage.MatchServer;
import defpackage.VideoConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

/** After the countdown, one GET to the match URL decides where the call goes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectCallTest {

    /**
     * Only the first test starts a server, so the teardown checks for null.
     */
    MatchServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the seven-second countdown, then idles until the answer opened a screen or toasted. */
    static Intent connect(VcallCallConnectActivity activity) throws InterruptedException {
        TextView status = activity.findViewById(R.id.connecting_text_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Connecting..", status.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Connecting...", status.getText().toString());
        // Up to 100 rounds of 50 ms, about 5 s of real time. The loop also ends as soon as any
        // toast exists, and then returns null.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    VcallCallConnectActivity startAt(String url) {
        // Set before the activity is built, so the request made after its countdown goes to this
        // URL.
        VideoConfig.matchUrl = url;
        return Robolectric.buildActivity(VcallCallConnectActivity.class).setup().get();
    }

    @Test
    public void roomAnswerOpensTheRoomAndOtherAnswerOpensTheVideo() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports.
        server = new MatchServer(0);
        server.start();
        String base = "http://127.0.0.1:" + server.port() + "/match/";

        // A path ending in a room name opens ConnectActivity with that name in the roomid extra. A
        // path with nothing after /match/ opens the video screen instead.
        Intent room = connect(startAt(base + "room7"));
        assertEquals(ConnectActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room7", room.getStringExtra("roomid"));

        Intent video = connect(startAt(base));
        assertEquals(CallVideoActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void noServerToastsErrorAndStays() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port with no listener, so the
        // request fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        VcallCallConnectActivity activity = startAt("http://127.0.0.1:" + port + "/match/room1");
        assertNull(connect(activity));
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        // On that failure the screen shows the "error" toast and stays open.
        assertFalse(activity.isFinishing());
    }
}
