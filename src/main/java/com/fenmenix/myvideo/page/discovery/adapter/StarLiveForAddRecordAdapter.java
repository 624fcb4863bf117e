/*
 * Shows live and replay entries of one list in a RecyclerView, each kind with its own layout.
 * getItemViewType maps entity.type "1" to the live layout and any other value to the replay
 * layout. onCreateViewHolder stores that view type on the holder, and onBindViewHolder reads
 * holder.type to decide how the time label and cover URL are built. Avatar, medals, name,
 * distance, viewer count and caption are bound the same way for both kinds. Avatar and cover taps
 * reach the listener with the position and the item.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveAndRecordForNewEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUrls.ImageSize;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 星图
 *
 */
public class StarLiveForAddRecordAdapter extends BaseListAdapter<LiveAndRecordForNewEntity.SingleVidioEntity, RecyclerView.ViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private ItemClickListener<LiveAndRecordForNewEntity.SingleVidioEntity> listener;

    public void setListener(ItemClickListener<LiveAndRecordForNewEntity.SingleVidioEntity> listener) {
        this.listener = listener;
    }

    /**
     * View type returned when entity.type equals "1".
     */
    private static final int TYPE_LIVE = 0;
    /**
     * View type for every other entity.type value.
     */
    private static final int TYPE_RELIVE = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHoder;
        // Any view type other than TYPE_LIVE gets the replay layout.
        if (viewType == TYPE_LIVE) {
            viewHoder = new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_star_live, null));
            // RecyclerView only reuses a holder for items of the same view type, so the type
            // stored here always matches the item later bound to it.
            viewHoder.type = viewType;
        } else {
            viewHoder = new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_star_relive, null));
            viewHoder.type = viewType;
        }
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        LiveAndRecordForNewEntity.SingleVidioEntity entity = getItem(position);
        ViewHolder holder = (ViewHolder) hd;
        String url;
        // Avatar
        url = ImageUrls.buildImageUrl(entity.anchorPic, ImageSize.SMALL);
        ImageLoader.loadIntoView(
                holder.context, url,
                CommonUtils.dp2pxSigned(holder.context, 36.0F),
                CommonUtils.dp2pxSigned(holder.context, 36.0F),
                holder.ais_photo, R.mipmap.photo_default,
                R.mipmap.photo_default
        );


        //勋章等级
        LevelView rl_level = ((ViewHolder) hd).rl_level;
        java.util.List<com.fenmenix.myvideo.entity.Medal> medalJson = entity.medal;
        CommonUtils.bindMedalLevels(rl_level, medalJson);

        // 主播名字
        holder.ais_name.setText(entity.anchorName);
        // 距离
        holder.ais_distance.setText(
                CommonUtils.getDistanceLabel(
                        entity.latitude,
                        entity.longitude,
                        entity.area
                )
        );
        // 时间
        if (holder.type == TYPE_LIVE) {
            // Live items treat createDate as a start time and show now minus createDate. For
            // example, createDate 1000 gives formatRelativeTime(now - 1000).
            holder.ais_time.setText(CommonUtils.formatRelativeTime(System.currentTimeMillis() - entity.createDate));
        } else {
            // Replay items pass createDate unchanged, so the same 1000 gives
            // formatRelativeTime(1000).
            holder.ais_time.setText(
                    CommonUtils.formatRelativeTime(
                            entity.createDate
                    )
            );
        }

        // Shows onlineNumber followed by " 人"; 35 becomes "35 人".
        String onlineSum = String.valueOf(entity.onlineNumber + " 人");
        // 在线人数
        holder.ais_number.setText(onlineSum);

        // Live image
        if (holder.type == TYPE_LIVE) {
            if (TextUtils.isEmpty(entity.roomPic)) {
                // Writes userPic back into the list item itself, so later binds and other readers
                // of this entity see the substituted roomPic.
                entity.roomPic = entity.userPic;
            }
            url = ImageUrls.buildAltImageUrl(entity.roomPic, ImageSize.BIG);
        } else {
            // A replay without its own videoPic uses the user's picture through the same sized URL
            // builder as live covers.
            if (TextUtils.isEmpty(entity.videoPic)) {//回播取用户图片
                url = ImageUrls.buildAltImageUrl(entity.userPic, ImageSize.BIG);
            } else {//回播取回播图片
                // videoPic is appended as is to ApiConfig.dataUrl, with no ImageSize applied.
                url = ApiConfig.dataUrl + entity.videoPic;
            }
        }
        // The cover is decoded as a screen-width square to match the frame size set in the
        // ViewHolder.
        GlideWrapper.forContext(holder.context).loadDrawable(url)
                .setOverrideSize(CommonUtils.getScreenWidth(holder.context), CommonUtils.getScreenWidth(holder.context))
                .setPlaceholderRes(R.mipmap.photo_default_square)
                .setErrorRes(R.mipmap.photo_default_square)
                .into(holder.ais_live_iv);


        // 显示内容
        CommentTextHelper.showTopicsOfType(
                holder.context,
                holder.ais_content_tv, 5,
                TextUtils.isEmpty(entity.title) ? holder.context.getString(R.string.live_push_create_default_str) : entity.title);
        // Logged on every bind, including rebinds of recycled holders.
        MobclickAgent.onEvent(holder.context, "MainLiveFragmentLabel");
    }

    @Override
    public int getItemViewType(int position) {
        LiveAndRecordForNewEntity.SingleVidioEntity entity = getItem(position);
        // An exact string comparison. A null type throws NullPointerException here, and any value
        // but "1" counts as a replay.
        return entity.type.equals("1") ? TYPE_LIVE : TYPE_RELIVE;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ais_photo)
        ImageView ais_photo;
        @BindView(R.id.ais_live_iv)
        ImageView ais_live_iv;
        @BindView(R.id.iv_live_position)
        ImageView iv_live_position;
        @BindView(R.id.rl_level)
        LevelView rl_level;
        @BindView(R.id.ais_name)
        TextView ais_name;
        @BindView(R.id.ais_distance)
        TextView ais_distance;
        @BindView(R.id.ais_time)
        TextView ais_time;
        @BindView(R.id.ais_number)
        TextView ais_number;
        @BindView(R.id.ais_content_tv)
        TextView ais_content_tv;
        @BindView(R.id.ais_live_fl)
        FrameLayout ais_live_fl;
        /**
         * Set once in onCreateViewHolder to TYPE_LIVE or TYPE_RELIVE and read during each bind.
         */
        public int type;
        public Context context;

        ViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
            // Makes the cover frame a square with the screen width as its side.
            ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), CommonUtils.getScreenWidth(context)));
            ais_photo.setOnClickListener(this);
            ais_live_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // May be NO_POSITION (-1) while an update is pending, and it is passed to getItem
            // unchanged.
            final int position = getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
