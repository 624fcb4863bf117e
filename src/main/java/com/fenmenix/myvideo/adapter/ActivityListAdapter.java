/*
 * Shows each ActionEntity as a full-width banner image whose height is half the screen width,
 * loaded with Glide from NetConfig.IP_PIC joined to the entity's cover path. A corner image is
 * hidden only when the entity's status is "1". Rows come from the base adapter's list, and a tap
 * on a row sends the row view, its current position and its item to the listener.
 */
package com.fenmenix.myvideo.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 活动列表
 */
public class ActivityListAdapter extends BaseRecyclerAdapter<ActionEntity, ActivityListAdapter.ViewHolder> {

    private Context context;

    /**
     * May be null, in which case taps on rows are ignored.
     */
    private OnRecycleItemClickListener<ActionEntity> listener;

    public ActivityListAdapter(Context context, OnRecycleItemClickListener<ActionEntity> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_action_head_banner, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActionEntity entity = mList.get(position);
        // A null entry keeps this empty string, so no cover path is added to the picture host.
        String url = "";
        if (entity != null) {
            url = NetConfig.IP_PIC + entity.getCover();
        }

        //设置图片宽高（按屏幕宽度计算）
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // The size is fixed to a 2:1 box whatever the picture's own shape; on a 1080-pixel-wide
        // screen the image becomes 1080 by 540.
        layoutParams.width = com.fenmenix.myvideo.util.Utils.getScreenWidth(context);
        layoutParams.height = com.fenmenix.myvideo.util.Utils.getScreenWidth(context) / 2;
        holder.image.setLayoutParams(layoutParams);

        // centerCrop fills that 2:1 box and trims whatever overflows; the grey colour shows until
        // loading ends, then the picture cross-fades in.
        Glide.with(context).load(url).centerCrop().placeholder(R.color.color_cccccc).transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);
        assert entity != null;
        // Only the exact status "1" hides the corner image; a null status or any other value shows
        // it.
        if (entity != null && TextUtils.equals("1", entity.getStatus())) {
            holder.rightUpIv.setVisibility(View.GONE);
        } else {
            holder.rightUpIv.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private ImageView rightUpIv;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.sd_head_bg);
            rightUpIv = (ImageView) itemView.findViewById(R.id.rightUpIv);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the position matches the list as it
                // is after any inserts or removals.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }

    }
}
