/*
 * Binds OnlineMusicEntity items from the base adapter's list to music rows that show a name and a
 * round cover. Each row also shows a selection overlay when selected, and an extra overlay for the
 * entry named like the more_music string. The cover comes from a bundled drawable when the face
 * URL has the res-plus-digits form, and from the server otherwise. setSelectPosition moves the
 * selection overlay between rows, starting from position 1, and row clicks go to the
 * OnRecycleItemClickListener with their position and item.
 */
package com.fenmenix.myvideo.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.CircleImageView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 编辑页面音乐的adapter
 */

public class VideoEditMusicAdapter extends BaseRecyclerAdapter<OnlineMusicEntity, VideoEditMusicAdapter.ViewHolder>{
    private Context context;
    private OnRecycleItemClickListener<OnlineMusicEntity> listener;
    /**
     * Starts at 1, so before any selection the second row is highlighted; nothing checks that such
     * a row exists.
     */
    private int lastChangePosition = 1 ;

    public VideoEditMusicAdapter(Context context, OnRecycleItemClickListener<OnlineMusicEntity> listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getLastChangePosition(){
        return lastChangePosition;
    }

    /**
     * Rebinds the new and the previous row so only the new one shows the overlay; moving from 1 to
     * 4 rebinds rows 4 and 1.
     */
    public void setSelectPosition(int selectPosition){
        int tempLastChangePosition = lastChangePosition;
        lastChangePosition = selectPosition;
        notifyItemChanged(lastChangePosition);
        notifyItemChanged(tempLastChangePosition);
    }

    @Override
    public VideoEditMusicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  View.inflate(context, R.layout.item_video_music, null);
        return new VideoEditMusicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnlineMusicEntity onlineMusicEntity = getItem(position);
        // getItem may return null, and such a row is not bound.
        if (onlineMusicEntity != null){
            holder.tv_music_text.setText(onlineMusicEntity.getName());
            String url = onlineMusicEntity.getFaceUrl();
            if (!TextUtils.isEmpty(url)) {
                // A face URL of "res" followed only by decimal digits names a bundled drawable,
                // so "res2130837504" gives id 2130837504. Any other face URL is loaded from the
                // server.
                if (url.matches("res\\d+")) {
                    // replace strips the prefix; a digit run beyond int range makes
                    // Integer.valueOf throw NumberFormatException, which is not caught here.
                    int resId = Integer.valueOf(url.replace("res", ""));
                    holder.civ_music_bg.setImageResource(resId);
                } else {
                    // Server covers use NetConfig.IP_PIC plus the face URL, are center-cropped and
                    // cross-faded in, and fall back to the grey_line_bg color when loading fails.
                    Glide.with(context).load(NetConfig.IP_PIC +onlineMusicEntity.getFaceUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.color.grey_line_bg).into(holder.civ_music_bg);

                }
            }
            // Visibility is set in both branches because holders are recycled between rows.
            if (lastChangePosition == position){
                holder.view_select_bg.setVisibility(View.VISIBLE);
            }else{
                holder.view_select_bg.setVisibility(View.GONE);
            }
            // The more-music entry is recognised by a name equal to the more_music string
            // resource, not by its position.
            if (TextUtils.equals(context.getString(R.string.more_music),onlineMusicEntity.getName())){
                holder.civ_more_music_bg.setVisibility(View.VISIBLE);
            }else {
                holder.civ_more_music_bg.setVisibility(View.GONE);
            }

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_music_text;
        View view_select_bg;
        CircleImageView civ_music_bg;
        CircleImageView civ_more_music_bg;
        public ViewHolder(View view) {
            super(view);
            tv_music_text = (TextView) view.findViewById(R.id.tv_music_text);
            view_select_bg = view.findViewById(R.id.view_select_bg);
            civ_music_bg = (CircleImageView)view.findViewById(R.id.civ_music_bg);
            civ_more_music_bg = (CircleImageView)view.findViewById(R.id.civ_more_music_bg);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                // Uses the position at click time, which may differ from the one at bind time
                // after list changes.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
