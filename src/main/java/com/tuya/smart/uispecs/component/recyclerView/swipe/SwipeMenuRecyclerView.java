/*
 * Rows move only vertically, and only after startDrag: the ItemTouchHelper is attached in the
 * constructor, long-press dragging is off and no swipe direction is given. The callback passes
 * each non-idle state to the listener from onSelectedChanged and the idle state from clearView.
 * Because onMove returns false, this class never reorders the adapter; the listener only learns
 * the states.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/**
 * A RecyclerView whose rows can be dragged up and down once startDrag is called for them; the
 * drag state of a row goes to the OnItemStateChangedListener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private OnItemStateChangedListener onItemStateChangedListener;

    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // Up and down drag flags with zero swipe flags, so rows can be dragged vertically but
            // never swiped away.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // With this off, a long press starts nothing; startDrag is the only way to begin a
            // drag.
            return false;
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Letting go is reported from clearView, which still has the row.
            if (onItemStateChangedListener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                onItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (onItemStateChangedListener != null) {
                // Runs after the base class has reset the row's view, so the listener gets the
                // same holder it was told about when the drag began.
                onItemStateChangedListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
            }
        }
    });

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching here means startDrag works as soon as the view exists; the one-argument
        // constructor also reaches this line through this(context, null).
        itemTouchHelper.attachToRecyclerView(this);
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.onItemStateChangedListener = listener;
    }

    public void startDrag(ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
}
