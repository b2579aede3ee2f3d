package com.vallania.ranmcallfive.PlayGame.dreamworks.wheelcomponent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Prize wheel: the labels of a string array drawn as coloured segments, clockwise from the pointer
 * at the top (segment 0 starts at the pointer when the wheel is at angle 0). rotate() turns the
 * wheel clockwise with slowing speed and reports the label under the pointer where it stops.
 */
public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {
        void onRotationStart();

        void onRotationStop(T item);
    }

    public String[] items = new String[0];
    /** Clockwise rotation of the wheel in degrees, kept in [0, 360) once a turn ends. */
    public float angle = 0f;
    public OnRotationListener<String> listener;
    public ValueAnimator animator;
    public final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public SpinningWheelView(Context context) {
        this(context, null);
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setWheelTextSize(12f);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    /** size is in sp. */
    public void setWheelTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel for durationMs. It starts at maxAngle degrees per interval ms and slows to a
     * stop (DecelerateInterpolator starts at twice the mean speed, so the turn covers
     * maxAngle * durationMs / (2 * interval) degrees). A call while the wheel turns is ignored.
     */
    public void rotate(float maxAngle, long durationMs, long interval) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        float turn = maxAngle * durationMs / (2f * interval);
        animator = ValueAnimator.ofFloat(angle, angle + turn);
        animator.setDuration(durationMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                angle = angle % 360f;
                if (listener != null) {
                    listener.onRotationStop(itemAt(angle));
                }
            }
        });
        if (listener != null) {
            listener.onRotationStart();
        }
        animator.start();
    }

    /** The label under the top pointer when the wheel is turned clockwise by rotation degrees. */
    public String itemAt(float rotation) {
        float sweep = 360f / items.length;
        float underPointer = ((360f - rotation % 360f) % 360f + 360f) % 360f;
        return items[(int) (underPointer / sweep) % items.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float sweep = 360f / items.length;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.length; i++) {
            // Canvas arcs start at 3 o'clock; -90 puts segment 0 at the top.
            float start = -90f + i * sweep;
            segmentPaint.setColor(Color.HSVToColor(new float[]{i * 360f / items.length, 0.7f, 0.9f}));
            canvas.drawArc(bounds, start, sweep, true, segmentPaint);
            double mid = Math.toRadians(start + sweep / 2f);
            canvas.drawText(items[i], cx + (float) Math.cos(mid) * radius * 0.65f,
                    cy + (float) Math.sin(mid) * radius * 0.65f, textPaint);
        }
        canvas.restore();
        // The pointer: a small dark triangle at the top, pointing into the wheel.
        segmentPaint.setColor(Color.DKGRAY);
        Path pointer = new Path();
        pointer.moveTo(cx - radius * 0.08f, cy - radius - radius * 0.1f);
        pointer.lineTo(cx + radius * 0.08f, cy - radius - radius * 0.1f);
        pointer.lineTo(cx, cy - radius + radius * 0.12f);
        pointer.close();
        canvas.drawPath(pointer, segmentPaint);
    }
}
