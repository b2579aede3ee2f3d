package com.hk.hkrtc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's video-room library (not rebuilt): a plain screen showing the room id
 * it was opened with (extra "roomid").
 */
public class ConnectActivity extends AppCompatActivity {

    public TextView roomText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomText = new TextView(this);
        roomText.setText("Room " + getIntent().getStringExtra("roomid"));
        setContentView(roomText);
    }
}
