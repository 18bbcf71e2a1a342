/*
 * Supplies one fixed pie chart entry to the animated pie view library: value 0.5, colour white and
 * the description " This is a test ".
 */
package com.welriro.dev6.ShantiSudhapark;

import android.graphics.Color;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

public class Test implements IPieInfo {

    @Override
    public float getValue() {
        return  0.5f;
    }

    @Override
    public int getColor() {
        return Color.WHITE;
    }
    
    @Override
    public String getDesc() {
        return " This is a test ";
    }
}
