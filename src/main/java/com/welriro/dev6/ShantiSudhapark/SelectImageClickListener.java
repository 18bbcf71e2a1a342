/*
 * Three callbacks: two take an item position and one takes none.
 */
package com.welriro.dev6.ShantiSudhapark;

public interface SelectImageClickListener {
    void AlertDialogShow(int position);
    void onDeleteSelectedImageClicked(int position);
    void onSelectNewImageClicked();
}
