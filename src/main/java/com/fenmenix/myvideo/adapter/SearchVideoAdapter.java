/*
 * Binds a list of VideoInfo search results to RecyclerView rows, each inflated from one row layout
 * and filled with a cover image, title, author name and avatar, publish time, play count and
 * praise count. The data list and its accessors (mList, getItem, getItemCount) come from
 * BaseRecyclerAdapter, so this adapter only creates and fills holders. The click listener passed
 * to the constructor is handed to every holder, which reports the tapped row's position and item
 * back to it.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class SearchVideoAdapter extends BaseRecyclerAdapter<VideoInfo, SearchVideoAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;

    public SearchVideoAdapter(Context context, OnRecycleItemClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here and RecyclerView adds it
        // itself.
        View view = View.inflate(context, R.layout.item_showvideo_detail, null);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the holder's views as they are.
        VideoInfo entity = mList.get(position);
        if (entity != null) {

            String photoUrl = NetConfig.IP_PIC + entity.getVideoPic();
            GlideConfig.getInstance(context).display(photoUrl, holder.sdv_show_detail_videoimg, false);

            holder.tv_show_video_title.setText(entity.getDescription());
            // Assumes each non-null entity carries a user, since both the name here and the avatar
            // below read it without a check.
            holder.tv_show_video_name.setText(entity.user.getName());
            holder.tv_show_video_date.setText(entity.getPublishTime());
            holder.tv_show_video_playcount.setText(entity.getShowPlayCount());
            holder.tv_show_video_favs.setText(entity.getPraiseCount());

            // The avatar URL is built with the PIC_IP prefix, while the cover above uses IP_PIC.
            // The default 48 photo resource is passed along with the other display options.
            GlideConfig.getInstance(context).display(NetConfig.PIC_IP + entity.getUser().getPic(), holder.sdv_show_detail_headimg, R.mipmap.photo_default_48, true, 2);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnRecycleItemClickListener<VideoInfo> listener;

        private ImageView sdv_show_detail_videoimg;
        private ImageView sdv_show_detail_headimg;
        private TextView tv_show_video_title;
        private TextView tv_show_video_date;
        private TextView tv_show_video_name;
        private TextView tv_show_video_playcount;
        private TextView tv_show_video_favs;

        public ViewHolder(View itemView, OnRecycleItemClickListener<VideoInfo> listener) {
            super(itemView);
            this.listener = listener;

            sdv_show_detail_videoimg = (ImageView) itemView.findViewById(R.id.sdv_show_detail_videoimg);
            sdv_show_detail_headimg = (ImageView) itemView.findViewById(R.id.sdv_show_detail_headimg);
            tv_show_video_title = (TextView) itemView.findViewById(R.id.tv_show_video_title);
            tv_show_video_date = (TextView) itemView.findViewById(R.id.tv_show_video_date);
            tv_show_video_date = (TextView) itemView.findViewById(R.id.tv_show_video_date);
            tv_show_video_name = (TextView) itemView.findViewById(R.id.tv_show_video_name);
            tv_show_video_playcount = (TextView) itemView.findViewById(R.id.tv_show_video_playcount);
            tv_show_video_favs = (TextView) itemView.findViewById(R.id.tv_show_video_favs);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores the tap in three cases: no listener is set, the holder has no adapter
            // position (NO_POSITION), or that position is past the end of the list. This means
            // getItem is only reached with an index inside the list.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < getItemCount()) {
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }

        }
    }
}
