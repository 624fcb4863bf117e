/*
 * A fragment with no layout of its own. In init it starts an activity whose intent carries the tag
 * string as an extra under that same key. If no activity resolves the intent, the exception is
 * caught and nothing else happens.
 */
package com.fenmenix.myvideo.page.center;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.widget.base.BaseFragment;

public class SelectMusicFragment extends BaseFragment {
    public static final String tag = "SelectMusicFragment";

    public static final String VIDEO_IMAGE_BG_KEY = "VIDEO_IMAGE_BG";
    public static final String VIDEO_DURATION_KEY = "VIDEO_DURATION";


    public SelectMusicFragment() {

    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void init(View view) {

        Intent intent = new Intent();
        intent.putExtra(tag ,tag);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No activity resolves this intent.
        }

    }
}
