/*
 * A LinearLayout with only the code and XML constructors. Its children and orientation come from
 * whoever uses it.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标签列表
 */
public class TagListView extends LinearLayout {

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
