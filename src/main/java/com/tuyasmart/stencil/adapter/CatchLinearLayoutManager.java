package com.tuyasmart.stencil.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that logs, instead of crashing on, the inconsistency RecyclerView reports
 * when its data changes during a layout pass.
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {
    /**
     * Vertical by default, as the LinearLayoutManager(Context) constructor is.
     */
    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other error from the layout pass still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CatchLinearLayoutManager", "layout skipped: " + e);
        }
    }
}
