// Stand-in for the sticky-header helpers used by the in-tree com.j.header classes (not served):
// the offsets of a header view are its layout margins.
package com.sticky.header.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class HeaderOffsetCalculator {

    public void computeOffsets(Rect outOffsets, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            outOffsets.set(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        } else {
            outOffsets.set(0, 0, 0, 0);
        }
    }
}
