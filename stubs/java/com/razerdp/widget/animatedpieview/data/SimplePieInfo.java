// Stand-in for AnimatedPieView's SimplePieInfo (the library is not on any registry): a slice
// holding the given value, colour and label.
package com.razerdp.widget.animatedpieview.data;

public class SimplePieInfo implements IPieInfo {

    private float value;
    private int color;
    private String desc;

    public SimplePieInfo(float value, int color, String desc) {
        this.value = value;
        this.color = color;
        this.desc = desc;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
