/*
 * Shows a live-stream entry: a cover picture is added to the base row, and tapping it requests
 * that the live room be opened.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackActionListener;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;

/**
 * 直播
 */
public class LiveTrackHolder extends BaseTrackHolder {

    private ImageView livePic;

    public LiveTrackHolder(View view, TrackActionListener listener) {
        super(view, listener);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.item_track_live);
        // Looked up after setContentView, because the picture is in the inflated live layout.
        livePic = (ImageView) findViewById(R.id.live_pic_iv);
        livePic.setOnClickListener(LiveOpenClickListener.instance());
    }

    static void openLiveRoom(View view) {
        // Relies on bindEntity having stored the entity under R.id.default_key.
        TrackEntity tag = (TrackEntity) view.getTag(R.id.default_key);
        Intent intent = new Intent();
        intent.putExtra("roomId", tag.getRoomId());
        intent.putExtra("isBackHome", true);
        intent.putExtra("type", "live");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is not started here; it is posted on the event bus under a string key for a
        // subscriber to act on.
        EventBusHolder.EventBus.getInstance().post("getinfo_fromnet_observable", intent);
    }

    @Override
    public void bindEntity(TrackEntity item) {
        super.bindEntity(item);
        livePic.setTag(R.id.default_key, item);
        // An empty cover falls back to the author's picture.
        String coverUrl = TextUtils.isEmpty(item.getCoverPic()) ? item.getUser().getPic() : item.getCoverPic();
        Glide.with(itemView.getContext()).load(CommonUtils.toAbsoluteUrl(coverUrl)).into(livePic);
    }
}
