/*
 * Holds a reel position and fills a fixed column of row views from an adapter around it. Position
 * changes here go through setCurrentItem, which wraps or clamps the index, tells the changed
 * listeners, then refills the rows through showItems. showItems hands each existing child view
 * back to the adapter for reuse. scroll drives setCurrentItem from a ValueAnimator, between the
 * scroll listeners' start and finish calls. An adapter must be set before setCurrentItem or
 * scroll, since both read its item count.
 */
package com.vallania.ranmcallfive.PlayGame.dreamworks.matchmachine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import defpackage.WheelAdapterBase;
import defpackage.WheelChangedListener;
import defpackage.WheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot reel: a vertical column of the adapter's item views, visibleItems tall, with the current
 * item in the second row. scroll(items, time) turns the reel item by item over that time.
 */
public class WheelView extends LinearLayout {

    public WheelAdapterBase adapter;
    public int currentItem;
    /**
     * With the current item in row 1, the default 5 rows show one item above it and three below.
     */
    public int visibleItems = 5;
    public boolean cyclic;
    public Interpolator interpolator;
    public final List<WheelChangedListener> changedListeners = new ArrayList<>();
    public final List<WheelScrollListener> scrollListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelAdapterBase adapter) {
        this.adapter = adapter;
        // Dropping the old rows first means the new adapter is never handed a row view built by
        // the previous one.
        removeAllViews();
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (wrapped when cyclic, else kept in range) and tells the changed listeners. */
    public void setCurrentItem(int index) {
        int count = adapter.getItemCount();
        // With 10 items, index 12 becomes 2 when cyclic and 9 otherwise, and index -1 becomes 9 or
        // 0.
        int item = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
        // Listeners run only on a real change, and they see the new currentItem before the rows
        // are refilled.
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            for (WheelChangedListener l : changedListeners) {
                l.onChanged(this, old, item);
            }
            showItems();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangedListener(WheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Turns the reel by items (negative: the other way) over time ms, eased by the interpolator. */
    public void scroll(final int items, int time) {
        // Captured so each frame sets the absolute position start + value instead of adding to a
        // position that earlier frames already moved.
        final int start = currentItem;
        ValueAnimator animator = ValueAnimator.ofInt(0, items);
        animator.setDuration(time);
        animator.setInterpolator(interpolator);
        // ofInt yields whole values, so each intermediate item passes through setCurrentItem and
        // its listeners.
        animator.addUpdateListener(a -> setCurrentItem(start + (int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the target again in case the last frame did not land on it; with 10 items,
                // not cyclic, start 8 and items 5, the reel stops clamped at 9.
                setCurrentItem(start + items);
                for (WheelScrollListener l : scrollListeners) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        });
        for (WheelScrollListener l : scrollListeners) {
            l.onScrollingStarted(this);
        }
        animator.start();
    }

    /** Fills the rows with the items from currentItem - 1 on, reusing the row views. */
    public void showItems() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - 1 + row;
            // A non-cyclic wheel still gives off-range rows a wrapped view, but makes them
            // INVISIBLE so they keep their height and the current item stays in row 1.
            boolean inRange = cyclic || (index >= 0 && index < count);
            View cached = row < getChildCount() ? getChildAt(row) : null;
            View view = adapter.getItemView(Math.floorMod(index, count), cached, this);
            if (view != cached) {
                if (cached != null) {
                    removeViewAt(row);
                }
                addView(view, row);
            }
            view.setVisibility(inRange ? VISIBLE : INVISIBLE);
        }
    }
}
