/*
 * Shows a one-picture entry: the cover picture is added under the base content and tagged as
 * picture 0. A tap on it goes to the image click handler, while other taps keep the base handling.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.view.View;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

/**
 * 图片动态
 */
public class SingleImageTrackHolder extends ImageTrackHolder {

    private ImageView picView;

    public SingleImageTrackHolder(View view, TrackActionListener listener) {
        super(view, listener);
    }

    @Override
    public void initView() {
        super.initView();

        setContentView(R.layout.item_track_image);
        picView = (ImageView) findViewById(R.id.pic_iv);
        // The holder itself is the listener, so onClick below must handle this id.
        picView.setOnClickListener(this);
    }

    @Override
    public void bindEntity(TrackEntity item) {
        super.bindEntity(item);
        // Position 0, because the single picture is the only one reported.
        tagImage(item, 0, picView);
        String url = CommonUtils.toAbsoluteUrl(item.getCoverPic());
        ImageLoader.init(itemView.getContext()).displayWithCrop(url, picView, false);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through to the base switch.
        switch (v.getId()) {
            case R.id.pic_iv:
                dispatchImageClick(v);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
