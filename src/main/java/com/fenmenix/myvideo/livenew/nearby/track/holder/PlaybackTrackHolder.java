/*
 * Shows a replay entry as a cover picture that opens ReLiveActivity with the entry's id. Some
 * parts of the base row are hidden.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;

/**
 * 回放
 */
public class PlaybackTrackHolder extends BaseTrackHolder {

    private ImageView playbackPic;

    public PlaybackTrackHolder(View view, TrackActionListener listener) {
        super(view, listener);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.item_track_playback);
        playbackPic = (ImageView) findViewById(R.id.playback_pic_iv);
        playbackPic.setOnClickListener(PlaybackClickListener.wrap(this));

        // This comes after super.initView because setting a click listener makes a view clickable;
        // this call turns the row's own taps off again.
        itemView.setClickable(false);
        likeCountView.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        // The base bind sets these two visible again when the entry has evaluations.
        evaluationTitleView.setVisibility(View.GONE);
        commentGroupLayout.setVisibility(View.GONE);
    }

    final void openReplay(View view) {
        TrackEntity tag = (TrackEntity) view.getTag(R.id.default_key);
        Intent intent = new Intent();
        intent.setClass(itemView.getContext(), ReLiveActivity.class);
        // The entry's id is passed as a String extra named videoId.
        intent.putExtra("videoId", String.valueOf(tag.getId()));
        itemView.getContext().startActivity(intent);
    }


    @Override
    public void bindEntity(TrackEntity item) {
        super.bindEntity(item);
        // This tag is what openReplay reads.
        playbackPic.setTag(R.id.default_key, item);
        GlideWrapper.forContext(itemView.getContext()).loadDrawable(CommonUtils.toAbsoluteUrl(item.getCoverPic())).setPlaceholderRes(R.mipmap.photo_default).into(playbackPic);
    }
}
