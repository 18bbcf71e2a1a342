// Stand-in for IndicatorSeekBar's OnSeekChangeListener (the library is not on any registry).
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** Called while the user drags, with the new progress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
