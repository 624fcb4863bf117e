/*
 * Binds the user's followed accounts into RecyclerView rows that show name, popularity, avatar,
 * VIP mark and a follow-state icon. The constructor loads the three follow-state drawables once
 * and every row reuses them, and onBindViewHolder chooses one by the entity's isAttention code.
 * Taps on the follow icon and on the avatar both go to the OnRecycleItemClickListener passed to
 * the constructor, together with the holder's adapter position and the item at it, so the receiver
 * tells them apart by the view it gets.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的关注列表数据适配器
 */

public class MyAttentionAdapter extends BaseRecyclerAdapter<AttentionListEntity.AttentionEntity, MyAttentionAdapter.ViewHolder> {

    /**
     * Set to mList each time a non-null entity is bound.
     */
    public List<AttentionListEntity.AttentionEntity> dataList;
    /**
     * Stored by setOtherAttent.
     */
    private int type;
    private Drawable unAttentionDrawable;
    private Drawable attentionDrawable;
    private Drawable mulAttentionDrawable;
    private Context context;

    OnRecycleItemClickListener<AttentionListEntity.AttentionEntity> itemClickListener;

    /**
     * 构造器
     */
    public MyAttentionAdapter(final Context context, OnRecycleItemClickListener<AttentionListEntity.AttentionEntity> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Loaded once here and shared by every row rather than reloaded on each bind.
        unAttentionDrawable = context.getResources().getDrawable(R.mipmap.unattention);
        attentionDrawable = context.getResources().getDrawable(R.mipmap.attention);
        mulAttentionDrawable = context.getResources().getDrawable(R.mipmap.follow_mutual);
        // Each drawable's bounds are set to its minimum width and height, so it draws at its
        // natural size.
        unAttentionDrawable.setBounds(0, 0, unAttentionDrawable.getMinimumWidth(), unAttentionDrawable.getMinimumHeight());
        attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
        mulAttentionDrawable.setBounds(0, 0, mulAttentionDrawable.getMinimumWidth(), mulAttentionDrawable.getMinimumHeight());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = View.inflate(context, R.layout.listview_my_attention_item, null);
        return new MyAttentionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final AttentionListEntity.AttentionEntity entity = mList.get(position);
        // A null entry skips every step below, so a recycled row keeps the content of its previous
        // item.
        if (entity != null) {
            this.dataList = mList;
            // statusTv is hidden on every bound row.
            viewHolder.statusTv.setVisibility(View.GONE);
            viewHolder.name.setText(entity.name);
            // Popularity is shown after the "人气:" prefix, e.g. a monthPopularity of 120 gives
            // "人气:120".
            viewHolder.dateTv.setText("人气:" + entity.monthPopularity);
            String photoUrl = NetConfig.PIC_IP + entity.pic;
            GlideConfig.getInstance(context).display(photoUrl, viewHolder.imgTv, R.mipmap.photo_default_48, true, 4);
            // vstat is parsed only when Utils.isNumber accepts it; otherwise VIP level 0 is
            // passed.
            Utils.setVip(Utils.isNumber(entity.vstat) ? Integer.parseInt(entity.vstat) : 0, viewHolder.view_search_user_vip);
            // "1" shows the attention drawable, "0" the unattention one and "2" the mutual one;
            // any other value leaves whatever icon the recycled view already had.
            if (TextUtils.equals("1", entity.isAttention)) {
                viewHolder.subscribeBtn.setImageDrawable(attentionDrawable);
            } else if (TextUtils.equals("0", entity.isAttention)) {
                viewHolder.subscribeBtn.setImageDrawable(unAttentionDrawable);
            } else if (TextUtils.equals("2", entity.isAttention)) {
                viewHolder.subscribeBtn.setImageDrawable(mulAttentionDrawable);
            }
            // The button is hidden only when a user is logged in, user info is stored and its id
            // equals the entity's attentionId; every other case sets it visible, so recycled rows
            // are reset.
            if(SettingPreference.isLogin(context) && SettingPreference.getUserInfoData(context) != null
                    && TextUtils.equals(SettingPreference.getUserInfoData(context).getId(), entity.attentionId)) {
                viewHolder.subscribeBtn.setVisibility(View.GONE);
            } else {
                viewHolder.subscribeBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView statusTv;
        public TextView name;
        public ImageView subscribeBtn;
        public ImageView imgTv;
        public TextView dateTv;
        public View view_search_user_vip;

        public ViewHolder(View itemView) {
            super(itemView);
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
            name = (TextView) itemView.findViewById(R.id.name);
            subscribeBtn = (ImageView) itemView.findViewById(R.id.subscribeBtn);
            imgTv = (ImageView) itemView.findViewById(R.id.photoIv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            view_search_user_vip = itemView.findViewById(R.id.view_search_user_vip);
            // Listeners are attached once per holder, and the position is read at click time
            // through getAdapterPosition, so the reported position follows the row if it moves.
            subscribeBtn.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
            imgTv.setOnClickListener(this);
        }

        /**
         * Handles avatar taps and reports the same position and item as a follow-icon tap.
         */
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }


    /**
     * Stores the type and redraws every row.
     */
    public void setOtherAttent(int type) {
        this.type = type;
        notifyDataSetChanged();
    }


}
