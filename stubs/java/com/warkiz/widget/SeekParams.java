// Stand-in for IndicatorSeekBar's SeekParams (the library is not on any registry): what a seek
// change reports.
package com.warkiz.widget;

public class SeekParams {

    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
