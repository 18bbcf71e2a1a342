// Stand-in for AnimatedPieView's IPieInfo (the library is not on any registry): one pie slice.
package com.razerdp.widget.animatedpieview.data;

public interface IPieInfo {

    /** Slice weight; the slice's angle is its share of the sum of all weights. */
    float getValue();

    int getColor();

    /** Label drawn next to the slice, and what select listeners tell slices apart by. */
    String getDesc();
}
