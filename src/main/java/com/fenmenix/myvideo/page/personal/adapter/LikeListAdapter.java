/*
 * Shows the users who liked an item, one row each with a photo, name, signature and a follow
 * button styled from the entity's isAttention value. Rows are the mList items cast to
 * PraisesUserList.PraisesListEntity. Each holder attaches its click listeners once, in its
 * constructor, and its click methods look the item up again by getAdapterPosition at click time. A
 * photo tap opens OtherFriendCircleActivity for that user. A follow tap hands the id, state and
 * button views to the AttentionClickListener, so the caller can restyle the button.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PraisesUserList;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 类说明: 点赞用户列表
 */
public class LikeListAdapter extends BaseListAdapter {

    private Context mContext;

    private Drawable attentionDisableDrawable;
    private Drawable attentionEnableDrawable;
    private Drawable attentionMutualDrawable;

    private AttentionClickListener attentionListener;

    public LikeListAdapter(Context context) {
        this.mContext = context;
        attentionDisableDrawable = context.getResources().getDrawable(R.mipmap.attention_disable);
        attentionEnableDrawable = context.getResources().getDrawable(R.mipmap.attention_enable);
        attentionMutualDrawable = context.getResources().getDrawable(R.mipmap.attention_mutual);
        attentionDisableDrawable.setBounds(0, 0, attentionDisableDrawable.getMinimumWidth(), attentionDisableDrawable.getMinimumHeight());
        attentionEnableDrawable.setBounds(0, 0, attentionEnableDrawable.getMinimumWidth(), attentionEnableDrawable.getMinimumHeight());
        attentionMutualDrawable.setBounds(0, 0, attentionMutualDrawable.getMinimumWidth(), attentionMutualDrawable.getMinimumHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is ignored, so every row uses the same layout.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        bindItemView(itemViewHolder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_like_list_item, null);
        return new ItemViewHolder(view);
    }

    public void bindItemView(ItemViewHolder holder, int position) {
        // mList must hold only PraisesListEntity items; any other type makes this cast throw
        // ClassCastException.
        PraisesUserList.PraisesListEntity entity = (PraisesUserList.PraisesListEntity) mList.get(position);
        // The photo URL is ApiConfig.dataUrl followed by the entity's pic path, and 48dp is
        // converted to pixels for the call.
        ImageLoader.loadCircleImage(mContext,ApiConfig.dataUrl+entity.getPic(), CommonUtils.dp2pxSigned(mContext,48f),holder.photoIv,R.mipmap.photo_default,R.mipmap.photo_default);
        holder.userNameTv.setText(entity.getName());
        String content = entity.getSignature();
        // An empty or null signature is replaced by a fixed playful line, so the text never shows
        // blank.
        if (TextUtils.isEmpty(content)) {
            content = "懒人没前途O(∩_∩)O哈哈~";
        }

        holder.contentTv.setText(content);
        // isAttention 0 gives a primary-colour outline with the follow icon and "关注". 1 gives a
        // grey outline, no icon and "已关注". 2 gives a green outline with the mutual icon and "关注".
        // Each branch sets icon visibility itself because holders are recycled; any other value
        // leaves the earlier styling.
        if (entity.getIsAttention() == 0) {
            holder.attentionButton.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
            holder.attentionText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.attentionIcon.setImageResource(R.mipmap.icon_fans_follow);
            holder.attentionIcon.setVisibility(View.VISIBLE);
            holder.attentionText.setText("关注");
        } else if (entity.getIsAttention() == 1) {
            holder.attentionButton.setBackgroundResource(R.drawable.shape_stroke_cccccc);
            holder.attentionIcon.setVisibility(View.GONE);
            holder.attentionText.setTextColor(mContext.getResources().getColor(R.color.cccccc));
            holder.attentionText.setText("已关注");
        } else if (entity.getIsAttention() == 2) {
            holder.attentionButton.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
            holder.attentionIcon.setImageResource(R.mipmap.icon_fans_each_other_2);
            holder.attentionText.setTextColor(mContext.getResources().getColor(R.color.color_B1D35E));
            holder.attentionIcon.setVisibility(View.VISIBLE);
            holder.attentionText.setText("关注");
        }
        // The follow button is hidden on the signed-in user's own row, comparing ids as strings,
        // e.g. entity id 42 matches user id "42". When nobody is signed in or no user info is
        // stored, visibility is not touched here.
        if (SettingPreference.isLoggedIn(mContext)) {
            UserInfoData userInfo = SettingPreference.getUserInfo(mContext);
            if (userInfo != null) {

                if (TextUtils.equals(userInfo.getId(), String.valueOf(entity.getId()))) {

                    holder.attentionButton.setVisibility(View.GONE);
                } else {

                    holder.attentionButton.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    /**
     * An inner class, so its click methods can reach the adapter's items, context and listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;

        private ImageView photoIv;

        private ImageView vipIv;

        private TextView userNameTv;

        private TextView contentTv;

        private LinearLayout attentionButton;

        private ImageView attentionIcon;

        private TextView attentionText;

        public ItemViewHolder(View view) {
            super(view);

            itemLayout = (RelativeLayout) CommonUtils.findView(view, R.id.itemLayout);
            photoIv = (ImageView) CommonUtils.findView(view, R.id.photoIv);
            vipIv = (ImageView) CommonUtils.findView(view, R.id.vipIv);
            userNameTv = (TextView) CommonUtils.findView(view, R.id.userNameTv);
            contentTv = (TextView) CommonUtils.findView(view, R.id.contentTv);
            attentionButton = (LinearLayout) CommonUtils.findView(view, R.id.alli_attent_btn);

            attentionIcon = (ImageView) CommonUtils.findView(view, R.id.alli_attent_iv);
            attentionText = (TextView) CommonUtils.findView(view, R.id.alli_attent_tv);

            // Listeners are attached once per holder, not on each bind. They carry the holder, and
            // the item is resolved later from the holder's current adapter position.
            photoIv.setOnClickListener(LikeItemClickListener.newListener(this));
            attentionButton.setOnClickListener(LikeActionClickListener.newListener(this));
        }

        final void onItemClick(View view) {//头像点击

            // getAdapterPosition is read at click time, so a row that has moved since binding
            // still opens the right user.
            PraisesUserList.PraisesListEntity item = (PraisesUserList.PraisesListEntity) getItem(getAdapterPosition());
            if (item != null) {
                Intent intent = new Intent();
                intent.putExtra("userId", String.valueOf(((PraisesUserList.PraisesListEntity) getItem(getAdapterPosition())).getId()));
                intent.setClass(mContext, OtherFriendCircleActivity.class);

                mContext.startActivity(intent);
            }
        }

        /**
         * The listener gets the id and isAttention as strings, e.g. ("42", "0"), plus the three
         * button views. With no listener set, the tap does nothing.
         */
        final void onAttentionClick(View view) {//关注
            if (attentionListener != null) {
                PraisesUserList.PraisesListEntity item = (PraisesUserList.PraisesListEntity) getItem(getAdapterPosition());
                attentionListener.onAttention(String.valueOf(item.getId()), String.valueOf(item.getIsAttention()), attentionButton, attentionIcon, attentionText);
            }
        }
    }

    /**
     * 点赞列表中关注监听器
     */
    public interface AttentionClickListener {
        void onAttention(String userId, String attentionState, LinearLayout attentionButton, ImageView attentionIcon, TextView attentionText);
    }

    /**
     * 设置点赞列表关注监听器
     */
    public void setOnLikeListListener(AttentionClickListener listener) {
        this.attentionListener = listener;
    }
}
