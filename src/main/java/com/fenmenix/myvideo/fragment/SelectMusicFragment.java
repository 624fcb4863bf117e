/*
 * Fragment with no layout of its own (layoutID returns 0) whose init starts an activity from an
 * intent that carries only an extra and names no target. If no activity matches,
 * ActivityNotFoundException is caught and ignored. The two key constants name the video duration
 * and cover extras.
 */
package com.fenmenix.myvideo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.widget.base.BaseFragment;

/**
 * 选择背景音乐
 */
public class SelectMusicFragment extends BaseFragment implements View.OnClickListener {
    public static final String tag = "SelectMusicFragment";
    public static final String VIDEO_DURATION = "VIDEO_DURATION";//视频时长
    public static final String VIDEO_IMAGE_BG = "VIDEO_IMAGE_BG";//视频封面

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init(View view) {
        Intent intent = new Intent();
        intent.putExtra("SelectMusicFragment", "SelectMusicFragment");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No activity resolves this intent.
        }
    }

    @Override
    public void onClick(View v) {

    }


}
