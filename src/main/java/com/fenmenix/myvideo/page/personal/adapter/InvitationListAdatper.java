/*
 * Binds a contact list where each row is either a registered user, who can be followed, or a
 * non-user, who can be invited, with an optional header row offering a one-click follow for
 * everyone. While headShown is true, row 0 is the header and every other adapter position maps to
 * list index position - 1. getItemCount, getItemViewType, onBindViewHolder and the click handlers
 * all apply that same shift. Clicks reach the adapter through listener objects built around it.
 * The adapter forwards them as list indexes to the InvitationPhoneListener given to
 * setOnInvitationPhoneListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 类说明: 通讯录 适配器
 */
public class InvitationListAdatper extends BaseListAdapter<InvitationFriendEntity.Result, RecyclerView.ViewHolder> {

    private Context mContext;

    private InvitationPhoneListener phoneListener;

    /**
     * 头部View是否显示
     */
    private boolean headShown = false;

    /**
     * 设置headview是否显示
     */
    public void setHeadShown(boolean show) {
        this.headShown = show;
        // Showing or hiding the header changes the count and shifts every row, so the whole list
        // is refreshed rather than single items.
        notifyDataSetChanged();
    }

    /**
     * 判断headview是否显示
     */
    public boolean isHeadShown() {
        return headShown;
    }

    public InvitationListAdatper(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, e.g. 5 contacts with the header shown give 6 rows.
        return headShown ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the enum ordinals: HEAD for position 0 only while the header is shown,
        // LIST for every other row.
        return headShown && position == 0 ? ItemType.ITEM_TYPE_HEAD.ordinal() : ItemType.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.ITEM_TYPE_HEAD.ordinal()) {
            return new HeadViewHolder(View.inflate(mContext, R.layout.adapter_invitation_phone_head_item, null));
        } else {
            return new ContentViewHolder(View.inflate(mContext, R.layout.adapter_invitation_down_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header row needs no per-position data; its text and button listener are set once in
        // its constructor.
        if (holder instanceof HeadViewHolder) {

        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // With the header shown, adapter position 3 reads list index 2; without it, index 3.
            InvitationFriendEntity.Result recommendFriendEntity = mList.get(headShown ? position - 1 : position);
            // For isWopaiUser 1 the icon follows isAttention: "1" and "0" each have their own
            // icon, and any other value, null included, shows the mutual icon. isWopaiUser 0 shows
            // the invite button, and only 0 and 1 set a background here.
            if (recommendFriendEntity.isWopaiUser == 1) {
                if (TextUtils.equals(recommendFriendEntity.isAttention, "1")) {
                    contentViewHolder.attentionView.setBackgroundResource(R.mipmap.icon_fans_already);
                } else if (TextUtils.equals(recommendFriendEntity.isAttention, "0")) {
                    contentViewHolder.attentionView.setBackgroundResource(R.mipmap.attention_disable);
                } else {
                    contentViewHolder.attentionView.setBackgroundResource(R.mipmap.icon_fans_each_other);
                }
            } else if (recommendFriendEntity.isWopaiUser == 0) {//邀请好友
                contentViewHolder.attentionView.setBackgroundResource(R.mipmap.btn_add_friend_invite);
            }

            // Registered users show their in-app picture and nickname with the username in
            // parentheses. Others show the third-party picture and nickname with an empty second
            // name, which also clears text left over from a recycled holder.
            if (recommendFriendEntity.isWopaiUser == 1) {
                ImageLoader.init(mContext).displayBitmapCropped(ApiConfig.dataUrl + recommendFriendEntity.wopaiPic, contentViewHolder.photoIv, R.mipmap.photo_default, true, 24);
                contentViewHolder.nickNameView.setText(recommendFriendEntity.wopaiNickname);
                contentViewHolder.realNameView.setText("(" + recommendFriendEntity.username + ")");
            } else {
                ImageLoader.init(mContext).displayBitmapCropped(ApiConfig.dataUrl + recommendFriendEntity.thirdPartPic, contentViewHolder.photoIv, R.mipmap.photo_default, true, 24);
                contentViewHolder.nickNameView.setText(recommendFriendEntity.thirdPartNickname);
                contentViewHolder.realNameView.setText("");
            }

            // The unshifted adapter position is captured here; onAttentionClick removes the header
            // offset itself.
            contentViewHolder.attentionView.setOnClickListener(InvitationItemClickListener.createFor(this, recommendFriendEntity, position));

            if(recommendFriendEntity.isWopaiUser == 1) {
                contentViewHolder.photoIv.setOnClickListener(InvitationPositionClickListener.createFor(this,position));
            } else {
                // Clearing the listener keeps a recycled holder from reacting to photo taps meant
                // for a previously bound registered user.
                contentViewHolder.photoIv.setOnClickListener(null);
            }
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView allKeyButton;

        public HeadViewHolder(View itemView) {
            super(itemView);
            allKeyButton = (TextView) CommonUtils.findView(itemView, R.id.allKeyBtn);

            TextView textView = (TextView) CommonUtils.findView(itemView,R.id.add_friend);
            textView.setText("一键关注小伙伴们，大家一起来拍呀！");
            allKeyButton.setOnClickListener(InvitationHolderClickListener.createFor(this));
        }

        /**
         * Called from the header button's listener; it does nothing until a listener has been set.
         */
        final void onAllKeyClick(View view) {
            if (phoneListener != null) {
                phoneListener.onOneKeyFollowClick();
            }
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoIv;

        private ImageView vipIv;

        private TextView nickNameView;

        private TextView realNameView;

        private TextView attentionView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) CommonUtils.findView(itemView, R.id.photoIv);
            vipIv = (ImageView) CommonUtils.findView(itemView, R.id.vipIv);
            nickNameView = (TextView) CommonUtils.findView(itemView, R.id.nickNameTv);
            realNameView = (TextView) CommonUtils.findView(itemView, R.id.realNameTv);
            attentionView = (TextView) CommonUtils.findView(itemView, R.id.attentionIv);


        }
    }

    /**
     * 条目类型枚举
     */
    public enum ItemType {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_LIST,
    }
    /**
     * Sends isWopaiUser 1 rows to onFollowClick and 0 rows to onInviteClick, both with the list
     * index (position minus one while the header is shown). Other values and a missing listener do
     * nothing.
     */
    final void onAttentionClick(InvitationFriendEntity.Result entity,int position,View view) {//关注或邀请点击
        if (phoneListener != null) {
            if(entity.isWopaiUser==1) {
                phoneListener.onFollowClick(headShown ? position - 1 : position);
            }else if(entity.isWopaiUser ==0){
                phoneListener.onInviteClick(headShown ? position - 1 : position);
            }
        }
    }
    /**
     * Applies the same header shift as onAttentionClick, so position 1 with the header shown
     * reports list index 0.
     */
    final void onPhotoClick(int position, View view) {

        if (phoneListener != null) {
            phoneListener.onPhotoClick(headShown ? position-1 : position);
        }
    }

    /**
     * 通讯录监听器
     */
    public interface InvitationPhoneListener {

        /**
         * Every position passed to these callbacks is a list index with the header already
         * subtracted.
         */
        void onOneKeyFollowClick();

        void onPhotoClick(int position);

        void onFollowClick(int position);

        void onInviteClick(int position);
    }

    /**
     * 设置监听器
     */
    public void setOnInvitationPhoneListener(InvitationPhoneListener listener) {
        this.phoneListener = listener;
    }
}
