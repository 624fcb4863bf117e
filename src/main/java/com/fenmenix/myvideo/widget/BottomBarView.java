package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.view.View;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * The bottom share bar of a video list: set the video, then show it.
 */
public class BottomBarView {

    private final SweetSheetDialog<View> mSweetSheetDialog;

    public BottomBarView(Activity activity) {
        this(activity, null);
    }

    public BottomBarView(Activity activity, View bottomView) {
        mSweetSheetDialog = new SweetSheetDialog<>(activity, bottomView);
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        mSweetSheetDialog.setVideoInfo(videoInfo);
    }

    public void show() {
        mSweetSheetDialog.show();
    }
}
