/*
 * Screen that supplies only the publish-tags layout through layoutID; init and onClick do nothing,
 * so it adds no behaviour beyond that layout.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;

public class VideoTagsActivity extends BaseActivity{


    public static final String DATA_TAGS="tags";




    @Override
    public int layoutID() {
        return R.layout.activity_myvideo_publish_tags;
    }

    @Override
    public void init() {
        
    }

    @Override
    public void onClick(View v) {

    }
}
