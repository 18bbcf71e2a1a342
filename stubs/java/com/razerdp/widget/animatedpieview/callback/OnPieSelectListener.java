// Stand-in for AnimatedPieView's OnPieSelectListener (the library is not on any registry):
// told which slice was tapped.
package com.razerdp.widget.animatedpieview.callback;

import android.support.annotation.NonNull;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

public interface OnPieSelectListener<T extends IPieInfo> {

    void onSelectPie(@NonNull T pieInfo, boolean isFloatUp);
}
