/*
 * A SmartTabLayout variant whose default tab labels are built by the superclass and then switched
 * to the platform default typeface; the three constructors only forward to the superclass.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MSmartTextTabLayout extends SmartTabLayout {
    public MSmartTextTabLayout(Context context) {
        super(context);
    }

    public MSmartTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSmartTextTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected TextView createDefaultTabView(CharSequence mTitle) {
        TextView l = super.createDefaultTabView(mTitle);
        // Set after the superclass has built the label, so it replaces any typeface applied there.
        l.setTypeface(Typeface.DEFAULT);
        return l;
    }
}
