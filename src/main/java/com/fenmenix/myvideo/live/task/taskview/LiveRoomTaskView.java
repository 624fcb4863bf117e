/*
 * A RelativeLayout whose constructors all chain to the three-argument one.
 */
package com.fenmenix.myvideo.live.task.taskview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 直播间任务
 */

public class LiveRoomTaskView extends RelativeLayout {

    public LiveRoomTaskView(Context context) {
        this(context, null);
    }

    public LiveRoomTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because every constructor ends here, creation from code and from XML both run initView,
        // which sets nothing up.
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
    }

}
