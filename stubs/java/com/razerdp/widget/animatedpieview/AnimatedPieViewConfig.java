// Stand-in for AnimatedPieView's AnimatedPieViewConfig (the library is not on any registry):
// the slices and drawing settings an AnimatedPieView draws from. Every setter returns this.
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.callback.OnPieSelectListener;
import com.razerdp.widget.animatedpieview.data.IPieInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPieViewConfig {

    float pieRadius;
    OnPieSelectListener<IPieInfo> selectListener;
    /** Degrees, clockwise from 3 o'clock, where the first slice begins. */
    float startAngle;
    boolean drawText;
    float textSize;
    /** Distance in px between the pie's edge and a slice's label. */
    int textMargin;
    /** Degrees of empty gap after each slice. */
    float splitAngle;
    final List<IPieInfo> data = new ArrayList<IPieInfo>();
    /** Kept for the caller; the stand-in draws without animating. */
    long duration;

    public AnimatedPieViewConfig pieRadius(float pieRadius) {
        this.pieRadius = pieRadius;
        return this;
    }

    public AnimatedPieViewConfig selectListener(OnPieSelectListener<IPieInfo> selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AnimatedPieViewConfig drawText(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    public AnimatedPieViewConfig textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public AnimatedPieViewConfig textMargin(int textMargin) {
        this.textMargin = textMargin;
        return this;
    }

    public AnimatedPieViewConfig splitAngle(float splitAngle) {
        this.splitAngle = splitAngle;
        return this;
    }

    /** Slices are drawn clockwise in the order they are added. */
    public AnimatedPieViewConfig addData(IPieInfo info) {
        data.add(info);
        return this;
    }

    public AnimatedPieViewConfig duration(long duration) {
        this.duration = duration;
        return this;
    }
}
