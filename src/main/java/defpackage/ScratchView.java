package defpackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch card: draws a cover drawable that the finger clears. The cover lives in an offscreen
 * bitmap; each stroke is drawn into it with a CLEAR paint. The cleared share is kept on a coarse
 * GRID x GRID grid of cells (a cell counts once the stroke passes over its centre) and reported to
 * the listener when the finger lifts.
 */
public class ScratchView extends View {

    public interface ScratchListener {
        void onScratched(ScratchView v, float percent);
    }

    public static final int GRID = 20;

    public Drawable scratchDrawable;
    public ScratchListener listener;
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final boolean[] cleared = new boolean[GRID * GRID];
    public Bitmap cover;
    public Canvas coverCanvas;
    public float lastX, lastY;

    public ScratchView(Context context) {
        super(context);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        reset();
    }

    public void setScratchWidth(float width) {
        clearPaint.setStrokeWidth(width);
    }

    public void setOnScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    /** Puts the whole cover back. */
    public void reset() {
        java.util.Arrays.fill(cleared, false);
        if (cover != null) {
            cover.eraseColor(Color.TRANSPARENT);
            if (scratchDrawable != null) {
                scratchDrawable.setBounds(0, 0, cover.getWidth(), cover.getHeight());
                scratchDrawable.draw(coverCanvas);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                clear(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                clear(x, y);
                break;
            case MotionEvent.ACTION_UP:
                clear(x, y);
                if (listener != null) {
                    listener.onScratched(this, getClearedShare());
                }
                break;
        }
        return true;
    }

    /** Clears the segment from the last point to (x, y) and marks the grid cells it covers. */
    public void clear(float x, float y) {
        if (coverCanvas != null) {
            coverCanvas.drawLine(lastX, lastY, x, y, clearPaint);
            coverCanvas.drawPoint(x, y, clearPaint);
        }
        float half = clearPaint.getStrokeWidth() / 2;
        float cw = getWidth() / (float) GRID, ch = getHeight() / (float) GRID;
        for (int i = 0; i < GRID * GRID; i++) {
            float cx = (i % GRID + 0.5f) * cw, cy = (i / GRID + 0.5f) * ch;
            if (distance(cx, cy, lastX, lastY, x, y) <= half) {
                cleared[i] = true;
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    /** Distance from point (px, py) to the segment (ax, ay)-(bx, by). */
    static float distance(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax, dy = by - ay;
        float len = dx * dx + dy * dy;
        float t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return (float) Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
    }

    /** The share of grid cells cleared so far, 0..1. */
    public float getClearedShare() {
        int n = 0;
        for (boolean c : cleared) {
            if (c) n++;
        }
        return n / (float) cleared.length;
    }
}
