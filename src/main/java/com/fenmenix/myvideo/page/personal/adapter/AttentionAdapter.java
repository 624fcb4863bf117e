package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.page.other.listener.OnItemChildClickListener;
import com.fenmenix.myvideo.page.personal.holders.FansHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * Rows of the followed anchors: avatar, name, medal, sex, live mark and the follow-state icon
 * ("1" followed, "2" mutual, anything else not followed). Taps on the avatar and on the icon go to
 * the OnItemChildClickListener with the row's position and the tapped view.
 */
public class AttentionAdapter extends BaseListAdapter<AttentionListEntity.AttentionEntity, FansHolder> {

    private final Context context;
    private final OnItemChildClickListener listener;
    private int page = 1;

    public AttentionAdapter(Context context, OnItemChildClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The page of another user's list being shown. */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansHolder(View.inflate(parent.getContext(), R.layout.adapter_fansnew, null),
                (position, view) -> listener.onItemChildClick(position, view));
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        AttentionListEntity.AttentionEntity attention = mList.get(position);
        holder.af_title_tv.setText(attention.name == null ? "" : attention.name);
        ImageLoader.loadCircleImage(holder.context, ApiConfig.dataUrl + attention.pic, holder.iconSize,
                holder.af_photo_iv, R.mipmap.photo_default, R.mipmap.photo_default);
        holder.rl_level.setMedal(attention.mname, attention.prefix, attention.lv);
        CommonUtils.setGenderIcon(attention.sex, holder.iv_sex);
        if ("1".equals(attention.isAttention)) {
            holder.af_right_iv.setImageResource(R.drawable.my_fans_btn_followed);
        } else if ("2".equals(attention.isAttention)) {
            holder.af_right_iv.setImageResource(R.drawable.my_fans_btn_eachother);
        } else {
            holder.af_right_iv.setImageResource(R.drawable.my_fans_btn_followed_no);
        }
        holder.iv_islive.setVisibility("1".equals(attention.isLive) ? View.VISIBLE : View.INVISIBLE);
    }
}
