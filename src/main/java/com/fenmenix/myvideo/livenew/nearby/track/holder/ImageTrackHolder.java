/*
 * Base class for picture entries. It shows the more button and stores each image's entity and
 * picture index as view tags, so a tap can report them to the listener.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.view.View;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackActionListener;

/**
 * 图片动态,  多图动态的父类
 */
public class ImageTrackHolder extends BaseTrackHolder {

    public ImageTrackHolder(View view, TrackActionListener listener) {
        super(view, listener);
    }

    @Override
    public void initView() {
        super.initView();
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEntity(TrackEntity item) {
        super.bindEntity(item);
    }

    /**
     * 记录图片的位置和所属动态, 供点击时使用
     */
    protected void tagImage(TrackEntity item, int pos, ImageView image) {
        image.setTag(R.id.picture_params, pos);
        image.setTag(R.id.default_key, item);
    }

    protected void dispatchImageClick(View view) {
        if (listener != null) {
            // The picture index is unboxed here, so only views that tagImage has tagged may be
            // passed in.
            int tag = (int) view.getTag(R.id.picture_params);
            TrackEntity trackEntity = (TrackEntity) view.getTag(R.id.default_key);
            listener.onPhotoClick(trackEntity, tag, view);
        }
    }
}
