package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the unserved loading-indicator library: a plain spinning ProgressBar.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows the indicator.
    public void h() {
        setVisibility(VISIBLE);
    }

    // Starts its spinning.
    public void i() {
        setIndeterminate(true);
    }
}
