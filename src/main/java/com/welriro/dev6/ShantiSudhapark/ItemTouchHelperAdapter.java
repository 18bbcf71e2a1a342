package com.welriro.dev6.ShantiSudhapark;

/**
 * Callbacks for drag-to-move and swipe-to-dismiss of list rows.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Returns true when the item was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
