package com.vallania.ranmcallfive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that measures itself to the aspect ratio set with setAspectRatio, as large as fits
 * the space it is given. Until a ratio is set it measures as a plain VideoView.
 */
public class VideoViewCustom extends VideoView {

    public int ratioWidth;
    public int ratioHeight;

    public VideoViewCustom(Context context) {
        super(context);
    }

    public VideoViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Keep the full width if the ratio's height fits, else the full height.
        if ((long) width * ratioHeight <= (long) height * ratioWidth) {
            height = (int) ((long) width * ratioHeight / ratioWidth);
        } else {
            width = (int) ((long) height * ratioWidth / ratioHeight);
        }
        setMeasuredDimension(width, height);
    }
}
