package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row starts being dragged (ItemTouchHelper.ACTION_STATE_DRAG, 2) and when it is let
 * go (ACTION_STATE_IDLE, 0).
 */
public interface OnItemStateChangedListener {
    /**
     * Both the drag start and the release come with the affected row's holder.
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
