package com.tuya.smart.family.adapter;

/**
 * The family list with dragging: what its footer rows report.
 */
public class FamilyDragTouchAdapter {

    public interface OnFooterItemClickListener {
        void onAddItemClick();

        void onJoinFamilyClick();
    }
}
