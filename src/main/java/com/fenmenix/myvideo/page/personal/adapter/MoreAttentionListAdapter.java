/*
 * Lists recommended users to follow, optionally led by a header row whose button follows them all.
 * While headShown is true, adapter position 0 is the header, and getFriend and onBindViewHolder
 * both read list index position - 1. Each friend row loads a rounded photo through Glide into a
 * size-limited target, guarded by a view tag so late results skip holders rebound to another user.
 * It then fills the VIP icon, name, a built description and a follow icon chosen from isAttention.
 * Header and follow taps go to the FriendActionListener; photo taps go through onFriendClick,
 * which opens that user's page.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 更多关注用户列表 adapter
 */
public class MoreAttentionListAdapter extends BaseListAdapter {

    /**
     * 好友动作监听器
     */
    public interface FriendActionListener {
        /**
         * Receives the adapter position, which counts the header row while it is shown, e.g. the
         * first friend arrives as 1.
         */
        void onAttentionClick(int position);

        void onAllAttentionClick();
    }

    /**
     * 条目类型枚举
     */
    public enum ItemType {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_LIST,
    }

    private Context mContext;

    private FriendActionListener listener;

    /**
     * 头部View是否显示
     */
    private boolean headShown = false;

    /**
     * Three drawables for isAttention "0", "1" and "2", loaded once in the constructor and shared
     * by every row.
     */
    private Drawable attentionDisableDrawable;
    private Drawable attentionEnableDrawable;
    private Drawable attentionMutualDrawable;

    public MoreAttentionListAdapter(Context context) {
        this.mContext = context;
        attentionDisableDrawable = context.getResources().getDrawable(R.mipmap.attention_disable);
        attentionEnableDrawable = context.getResources().getDrawable(R.mipmap.attention_enable);
        attentionMutualDrawable = context.getResources().getDrawable(R.mipmap.attention_mutual);
        attentionDisableDrawable.setBounds(0, 0, attentionDisableDrawable.getMinimumWidth(), attentionDisableDrawable.getMinimumHeight());
        attentionEnableDrawable.setBounds(0, 0, attentionEnableDrawable.getMinimumWidth(), attentionEnableDrawable.getMinimumHeight());
        attentionMutualDrawable.setBounds(0, 0, attentionMutualDrawable.getMinimumWidth(), attentionMutualDrawable.getMinimumHeight());
    }

    /**
     * 设置headview是否显示
     */
    public void setHeadShown(boolean show) {
        this.headShown = show;
        // Refreshes all rows because showing or hiding the header shifts every position by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 friends give 11 rows with the header and 10 without.
        return headShown ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return headShown && position == 0 ? ItemType.ITEM_TYPE_HEAD.ordinal() : ItemType.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public Object getItem(int position) {
        // Overridden so that lookups by adapter position go through the same header shift as
        // getFriend.
        return getFriend(position);
    }

    public RecommendFriendEntity.Friend getFriend(int position) {
        // Subtracts one only while the header is shown: position 4 reads index 3 with the header
        // and index 4 without.
        return headShown ? (RecommendFriendEntity.Friend) super.getItem(position - 1) : (RecommendFriendEntity.Friend) super.getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.ITEM_TYPE_HEAD.ordinal()) {
            return new HeadViewHolder(View.inflate(mContext, R.layout.adapter_more_attention_head_item, null));
        } else {
            return new FriendViewHolder(View.inflate(mContext, R.layout.adapter_more_atten_list_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // The header's click listener is rebuilt around this adapter on every bind.
            viewHolder.allAttentionButton.setOnClickListener(AllAttentionClickListener.newListener(this));
        } else if (holder instanceof FriendViewHolder) {
            final FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            RecommendFriendEntity.Friend recommendFriendEntity = (RecommendFriendEntity.Friend) mList.get(headShown ? position - 1 : position);
            // 48dp converted to pixels is both the size requested from Glide and the side of the
            // rounded bitmap.
            final int size = CommonUtils.dp2pxSigned(mContext, 48f);
            final String photoUrl = ApiConfig.dataUrl + recommendFriendEntity.pic;
            // The URL is stored as a tag under R.id.photoIv, and both callbacks compare it before
            // writing. A holder recycled to another friend while the load ran therefore keeps its
            // new image.
            friendViewHolder.photoIv.setTag(R.id.photoIv, photoUrl);
            Glide.with(mContext)
                    .asBitmap()
                    .load(photoUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.photo_default)
                    )
                    .into(new SimpleTarget<Bitmap>(size, size) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Rounds the loaded bitmap with a radius equal to its 48dp side and
                            // writes it into the holder if it is still bound to this URL.
                            if (!photoUrl.equals(friendViewHolder.photoIv.getTag(R.id.photoIv))) {
                                return;
                            }
                            Bitmap result = ImageUtils.scaleRoundedBitmap(bitmap, size, size, CommonUtils.dp2pxInt(mContext, 48));
                            friendViewHolder.photoIv.setImageBitmap(result);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (!photoUrl.equals(friendViewHolder.photoIv.getTag(R.id.photoIv))) {
                                return;
                            }
                            // On failure the default photo is decoded and rounded the same way, so
                            // failed rows match loaded ones in shape and size.
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.photo_default);
                            Bitmap resultBitmap = ImageUtils.scaleRoundedBitmap(bitmap, size, size, CommonUtils.dp2pxInt(mContext, 48));
                            friendViewHolder.photoIv.setImageBitmap(resultBitmap);
                        }
                    });
            // The photo listener is built around the bound entity, whereas the follow icon below
            // captures the position.
            friendViewHolder.photoIv.setOnClickListener(FriendFollowClickListener.newListener(this, recommendFriendEntity));
            // An empty vipStat counts as 0; any other value must parse as an integer, or parseInt
            // throws NumberFormatException.
            Integer vipState = TextUtils.isEmpty(recommendFriendEntity.vipStat) ? 0 : Integer.parseInt(recommendFriendEntity.vipStat);
            CommonUtils.setVipIcon(vipState, friendViewHolder.vipIv);
            friendViewHolder.userNameTv.setText(recommendFriendEntity.name);
            // Signature, address, age and sex are combined into one line by
            // CommonUtils.buildDescription.
            String description = CommonUtils.buildDescription(mContext, recommendFriendEntity.signature, recommendFriendEntity.addr, recommendFriendEntity.age, recommendFriendEntity.sex);
            friendViewHolder.contentTv.setText(description);
            // isAttention "0", "1" and "2" pick the disabled, enabled and mutual drawables. Any
            // other value, null included, keeps whatever the recycled holder showed.
            if (TextUtils.equals(recommendFriendEntity.isAttention, "0")) {
                friendViewHolder.attentionIcon.setImageDrawable(attentionDisableDrawable);
            } else if (TextUtils.equals(recommendFriendEntity.isAttention, "1")) {
                friendViewHolder.attentionIcon.setImageDrawable(attentionEnableDrawable);
            } else if (TextUtils.equals(recommendFriendEntity.isAttention, "2")) {
                friendViewHolder.attentionIcon.setImageDrawable(attentionMutualDrawable);
            }
            // The follow icon is hidden on the signed-in user's own row, comparing ids as strings.
            // Without a signed-in user or stored info, visibility stays as it was.
            if (SettingPreference.isLoggedIn(mContext)) {
                UserInfoData userInfo = SettingPreference.getUserInfo(mContext);
                if (userInfo != null) {

                    if (TextUtils.equals(userInfo.getId(), recommendFriendEntity.id)) {

                        friendViewHolder.attentionIcon.setVisibility(View.GONE);
                    } else {

                        friendViewHolder.attentionIcon.setVisibility(View.VISIBLE);
                    }
                }

            }
            // Passes the raw adapter position, header included, so onAttentionClick and the
            // FriendActionListener see the same number.
            friendViewHolder.attentionIcon.setOnClickListener(PositionClickListener.newListener(this, position));
        }
    }

    /**
     * The header row holds only the follow-all button; its listener is attached in
     * onBindViewHolder.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout allAttentionButton;

        public HeadViewHolder(View itemView) {
            super(itemView);
            allAttentionButton = (RelativeLayout) CommonUtils.findView(itemView, R.id.allAttentionBtn);
        }
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;

        private ImageView photoIv;

        private ImageView vipIv;

        private TextView userNameTv;

        private TextView contentTv;

        private ImageView attentionIcon;

        public FriendViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) CommonUtils.findView(itemView, R.id.itemLayout);
            photoIv = (ImageView) CommonUtils.findView(itemView, R.id.photoIv);
            vipIv = (ImageView) CommonUtils.findView(itemView, R.id.vipIv);
            userNameTv = (TextView) CommonUtils.findView(itemView, R.id.userNameTv);
            contentTv = (TextView) CommonUtils.findView(itemView, R.id.contentTv);
            attentionIcon = (ImageView) CommonUtils.findView(itemView, R.id.alli_attent_tv);
        }
    }

    /**
     * Does nothing until setOnFriendActionListener has been called.
     */
    final void onAllAttentionClick(View view) {

        if (listener != null) {
            listener.onAllAttentionClick();
        }
    }

    /**
     * Opens OtherFriendCircleActivity for the tapped user, passing the entity's id as the userId
     * extra.
     */
    final void onFriendClick(RecommendFriendEntity.Friend entity, View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, OtherFriendCircleActivity.class);
        intent.putExtra("userId", entity.id);
        mContext.startActivity(intent);
    }

    /**
     * Forwards the position unchanged, so the receiver has to subtract one itself while the header
     * is shown.
     */
    final void onAttentionClick(int position, View view) {

        if (listener != null) {
            listener.onAttentionClick(position);
        }
    }


    /**
     * 设置listener
     */
    public void setOnFriendActionListener(FriendActionListener listener) {
        this.listener = listener;
    }


}
