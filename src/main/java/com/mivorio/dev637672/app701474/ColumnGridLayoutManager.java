/*
 * Sets the grid's span count each time it is attached to a window, either to the constructor's
 * count or, when adaptive columns are enabled, to a wider count that fits the RecyclerView's
 * actual width. If the view has no width yet, a one-shot global layout listener repeats the
 * calculation after layout. The view is held only through a weak reference, set on attach and
 * cleared on detach, and every calculation goes through that reference.
 */
package com.mivorio.dev637672.app701474;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid whose span count can adapt to the RecyclerView width. columns keeps the count given to the
 * constructor, so each recalculation starts from it and not from the previous result.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columns;
    /**
     * Starts empty, so a calculation before attach returns the constructor's count unchanged.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
        this.columns = columns;
    }

    @Override
    public void setSpanCount(int columns) {
        super.setSpanCount(columns);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The reference must be stored before calculateSpanCount runs, because that method reads
        // the view through it.
        recyclerView = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Clearing the reference means later calculations, including a pending listener's, fall
        // back to the constructor's count.
        recyclerView = new WeakReference<>(null);
    }

    protected final int calculateSpanCount(int columns) {
        RecyclerView rv = recyclerView.get();
        if (rv == null) return columns;

        // Width is 0 before the first layout, and dividing by it would be meaningless, so the real
        // calculation waits for the listener.
        if (rv.getWidth() == 0) {
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRecalcListener(rv));
            return columns;
        }

        Context context = rv.getContext();

        if (DeviceUtils.useAdaptiveColumns(context)) {
            int newColumnCount = columns;
            int rvWidth = rv.getWidth();

            // Example: reference width 1000 with 2 columns gives a target of 500 per column.
            int targetColumnWidth = DeviceUtils.getReferenceWidth(context) / columns;

            // Try up to 9 extra columns and keep the count whose column width is closest to the target;
            // stop as soon as the difference starts growing again.
            int minColumnWidthDifference = Integer.MAX_VALUE;
            int previousColumnWidthDifference = Integer.MAX_VALUE;
            // Example with target 500, rvWidth 1800 and columns 2: candidates 2, 3 and 4 give
            // widths 900, 600 and 450 (differences 400, 100, 50); 5 gives 360 (difference 140,
            // larger than 50), so 4 is returned.
            for (int i = 0; i < 9; i++) {
                int candidate = columns + i;
                int columnWidthDifference = Math.abs(rvWidth / candidate - targetColumnWidth);
                if (columnWidthDifference < minColumnWidthDifference) {
                    newColumnCount = candidate;
                    minColumnWidthDifference = columnWidthDifference;
                } else if (columnWidthDifference > previousColumnWidthDifference) {
                    return newColumnCount;
                }
                previousColumnWidthDifference = columnWidthDifference;
            }

            return newColumnCount;
        } else {
            return columns;
        }
    }

    /**
     * Removes itself on its first callback so it runs once, then recalculates using the outer weak
     * reference rather than its own field.
     */
    protected final class SpanRecalcListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanRecalcListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Before API 16 only the older removeGlobalOnLayoutListener name exists.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Assumes the view still uses a GridLayoutManager; if the width is still 0,
            // calculateSpanCount registers another listener.
            GridLayoutManager mgr = (GridLayoutManager) recyclerView.getLayoutManager();
            mgr.setSpanCount(calculateSpanCount(columns));
        }
    }
}
