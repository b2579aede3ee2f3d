/*
 * Shows a connecting status for a seven-second countdown and then asks the server at
 * VideoConfig.matchUrl for a room to join. A roomId in the JSON reply opens ConnectActivity with
 * it as "roomid". A reply that does not parse or lacks that key opens CallVideoActivity instead,
 * and a network error only shows a toast. The countdown starts in onResume and is cancelled on
 * pause and back, so the request is sent only after the screen stays in front for the full seven
 * seconds.
 */
package com.vallania.ranmcallfive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hk.hkrtc.ConnectActivity;
import com.vallania.ranmcallfive.R;

import defpackage.BannerAds;
import defpackage.BaseActivity;
import defpackage.Navigator;
import defpackage.VideoConfig;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "WrongKeyManager", "ResourceType"})
public class VcallCallConnectActivity extends BaseActivity {

    public TextView statusText;
    public BannerAds bannerAds;
    public RequestQueue requestQueue;

    public String tag = VcallCallConnectActivity.class.getSimpleName();
    // Created in onCreate; onResume starts it, and onBackPressed and onPause cancel it.
    public CountDownTimer timer = null;

    @Override
    public void onBackPressed() {
        timer.cancel();
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting_call);

        bannerAds = new BannerAds(this);
        bannerAds.attach(findViewById(R.id.adcontainer));
        bannerAds.load();

        statusText = findViewById(R.id.connecting_text_view);

        // 7000 ms in total with a tick every 1000 ms: onTick sets the same text about once a
        // second, and only onFinish sends the request.
        timer = new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {
                statusText.setText("Connecting..");

            }

            public void onFinish() {

                statusText.setText("Connecting...");



                // The queue is created on the first finished countdown, reused by later ones, and
                // stopped in onDestroy.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(VcallCallConnectActivity.this);
                }
                Request<String> request = new StringRequest(Request.Method.GET, VideoConfig.matchUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Intent intent = new Intent(VcallCallConnectActivity.this, ConnectActivity.class);
                            // getString throws JSONException when roomId is missing, so that case
                            // lands in the catch below, like a reply that is not valid JSON.
                            intent.putExtra("roomid", jsonObject.getString("roomId"));
                            Navigator.openIntent(VcallCallConnectActivity.this, intent, true);
                        } catch (JSONException e) {
                            e.printStackTrace();


                            // Any reply that is not usable routes to CallVideoActivity instead of
                            // leaving the user on this screen.
                            Navigator.open(VcallCallConnectActivity.this, CallVideoActivity.class, true);


                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the screen stays as it is with a toast; no
                        // retry is made and the countdown does not start again until the next
                        // resume.
                        Toast.makeText(VcallCallConnectActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                });
                // A 10-second timeout, zero retries and a backoff multiplier of 1.0 mean a slow
                // server fails once, after ten seconds.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                        1.0f));
                requestQueue.add(request);
            }
        };


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen before the seven seconds pass sends no request; onResume then starts
        // a fresh countdown from 7000 ms.
        timer.cancel();

    }


    @Override
    public void onResume() {
        super.onResume();
        bannerAds.attach(findViewById(R.id.adcontainer));
        bannerAds.load();
        timer.start();

    }
}
