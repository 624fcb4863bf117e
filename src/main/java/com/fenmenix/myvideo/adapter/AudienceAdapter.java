/*
 * Shows a live room's audience as avatar thumbnails with a VIP badge, keyed by each
 * AudienceEntity's id. New viewers go in through appendToTop. It skips ids already in the list. It
 * also returns early when the logged-in user, the incoming entity and aId all share one id.
 * Otherwise it then drops every entry whose id equals aId, so that id does not stay among the
 * viewers. For that filtering, setaId has to be called before viewers are appended; while aId is
 * null nothing is removed. Taps on an avatar are forwarded to the listener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 观众对象
 */
public class AudienceAdapter extends BaseRecyclerAdapter<AudienceEntity, AudienceAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener<AudienceEntity> audienceEntityOnRecycleItemClickListener;
    /**
     * Holds the id that appendToTop keeps out of the list; stays null until setaId is called.
     */
    private String aId;

    public void setaId(String aId) {
        this.aId = aId;
    }

    public AudienceAdapter(Context context, OnRecycleItemClickListener<AudienceEntity> audienceEntityOnRecycleItemClickListener) {
        this.context = context;
        this.audienceEntityOnRecycleItemClickListener = audienceEntityOnRecycleItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_audience, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AudienceEntity audienceEntity = getItem(position);
        if (audienceEntity != null) {
            // The avatar path is the picture host plus the entity's pic field, displayed through
            // GlideConfig together with the ufo mipmap resource; vipStat is handed to Utils.setVip
            // for the badge view.
            GlideConfig.getInstance(context).display(NetConfig.IP_PIC + audienceEntity.pic, holder.iv_audience_head, R.mipmap.ufo, true, 3);
            Utils.setVip(audienceEntity.vipStat, holder.iv_audience_vip);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_audience_head;
        private ImageView iv_audience_vip;
        private TextView tv_audience_index;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_audience_head = (ImageView) itemView.findViewById(R.id.iv_audience_head);
            iv_audience_vip = (ImageView) itemView.findViewById(R.id.iv_audience_vip);
            tv_audience_index = (TextView) itemView.findViewById(R.id.tv_audience_index);
            // Only the avatar takes clicks, not the whole row.
            iv_audience_head.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (audienceEntityOnRecycleItemClickListener != null)
                audienceEntityOnRecycleItemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
        }

    }

    /**
     * Matching uses TextUtils.equals, so a null id matches entries whose id is also null; each
     * match is passed to the base class's removieByIndex.
     */
    public void removeItemByID(String id) {
        for (int i = 0; i < getList().size(); i++) {
            if (TextUtils.equals(id, getList().get(i).id)) {
                removieByIndex(i);
            }
        }
    }


    /**
     * The outer if, which has no braces, governs the whole inner if/else, so a duplicate id skips
     * both insert paths but still reaches the removal step below.
     */
    @Override
    public void appendToTop(AudienceEntity entity) {

        //先判断列表中是否已经有该观众，已经有了则不再添加
        if (!hasYourself(entity.id))
            if (SettingPreference.isLogin(context)) {
                UserInfoData userInfoData = SettingPreference.getUserInfoData(context);
                //aid是主播的uid，主播本人不加入观众列表
                if (userInfoData != null && TextUtils.equals(aId, userInfoData.id) && TextUtils.equals(aId, entity.id)) {
                    return;
                }
                super.appendToTop(entity);
            } else {
                super.appendToTop(entity);
            }
        //添加到top之后 再把列表中的主播删除
        if (aId != null) {
            //删除队列中主播
            removeItemByID(aId);

        }
    }

    /**
     * 判断列表中是否已经有该id的观众
     */
    public boolean hasYourself(String id) {
        // Scans the whole list and reports true if any id matches; an empty list gives false.
        boolean have = false;
        for (int i = 0; i < getList().size(); i++) {
            if (TextUtils.equals(id, getList().get(i).id)) {
                have = true;
            }
        }
        return have;
    }
}
