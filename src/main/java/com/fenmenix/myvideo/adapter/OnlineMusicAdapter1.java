/*
 * Lists online music items, each with a name, an optional type line, a cover image and a download
 * button whose look and clickability follow the item's download state. onBindViewHolder also
 * records each row's RoundProgressBar by position in a map, so getProgressBar lets outside code
 * reach the bar of a given row and draw download progress on it. Download taps go to the
 * View.OnClickListener passed second to the constructor, which finds the row from the button's
 * tag. Listening taps go to the OnRecycleItemClickListener with the row's item, and then the whole
 * list is rebound.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.util.cache.LoadUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.RoundProgressBar;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.HashMap;

public class OnlineMusicAdapter1 extends BaseRecyclerAdapter<OnlineMusicEntity, OnlineMusicAdapter1.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;
    private View.OnClickListener mOnClickListener;
    /**
     * Filled only by onBindViewHolder and never cleared. A reused holder keeps its old key as well
     * as its new one, so two positions can map to the same bar.
     */
    private HashMap<Integer, RoundProgressBar> hashMap = new HashMap<>();
    private int state_normal = 1;// 普通状态
    private int state_progress = 2;// 下载进度状态
    private int state_finish = 3;// 下载完成状态

    public OnlineMusicAdapter1(Context context, OnRecycleItemClickListener listener, View.OnClickListener listener2) {
        this.context = context;
        this.listener = listener;
        mOnClickListener = listener2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.view_video_online_music_item, null);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnlineMusicEntity entity = mList.get(position);
        hashMap.put(position, holder.mProgressBar);
        holder.mProgressBar.setColor(Color.parseColor("#88000000"));
        // The type line is made visible first so a reused holder that hid it for an empty type
        // shows it again. The check below then decides whether it stays visible.
        holder.typeText.setVisibility(View.VISIBLE);
        holder.nameText.setText(entity.getName());
        if (!TextUtils.isEmpty(entity.getTypeName())) {

            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(entity.getTypeName());
        } else {

            holder.typeText.setVisibility(View.GONE);
        }

        holder.mProgressBar.setTag(position);
        holder.mdownloadImg.setVisibility(View.VISIBLE);
        // The image address is NetConfig.IP_PIC followed by the entity's face URL, with a color
        // resource as the placeholder.
        LoadUtils.getInstance(context).loadImage(holder.musicImage, NetConfig.IP_PIC + entity.getFaceUrl(), R.color.color_333333, 90);

        // If the state is none of the three values, no branch runs, and the button keeps the
        // background and listener left from the holder's earlier binding.
        if (entity.getState() == state_normal) {

            holder.mdownloadImg.setBackgroundResource(R.drawable.downloadbtn);
            // The tag lets the shared download listener learn which row was tapped, since one
            // listener serves all rows.
            holder.mdownloadImg.setTag(position);
            holder.mdownloadImg.setOnClickListener(mOnClickListener);
            holder.mProgressBar.setProgress(0);
        } else if (entity.getState() == state_progress) {

            holder.mdownloadImg.setBackgroundResource(R.drawable.downloadbtn);
            holder.mdownloadImg.setOnClickListener(null);
        } else if (entity.getState() == state_finish) {

            holder.mdownloadImg.setBackgroundResource(R.mipmap.music_btn_download_fish);
            holder.mdownloadImg.setOnClickListener(null);
            holder.mProgressBar.setProgress(0);
        }

    }

    /**
     * Returns the bar last bound at pos, or null if that position has never been bound. Because
     * holders are reused, the bar may since show another row; its tag holds the position it was
     * last bound to.
     */
    public RoundProgressBar getProgressBar(int pos) {
        return hashMap.get(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnRecycleItemClickListener listener;

        RoundProgressBar mProgressBar;
        TextView nameText;
        Button mlisteningImg;
        Button mdownloadImg;
        TextView typeText;
        ImageView musicImage;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {

            super(itemView);

            this.listener = listener;

            mProgressBar = (RoundProgressBar) itemView.findViewById(R.id.rpb_download);
            nameText = (TextView) itemView.findViewById(R.id.textview_music_name);
            mdownloadImg = (Button) itemView.findViewById(R.id.imageview_download);
            mlisteningImg = (Button) itemView.findViewById(R.id.imageview_listening);
            typeText = (TextView) itemView.findViewById(R.id.textview_music_singer);
            musicImage = (ImageView) itemView.findViewById(R.id.imageview_music_icon);

            // Only the listening button reports to this holder's listener; the download button is
            // wired per bind in onBindViewHolder.
            mlisteningImg.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (listener != null) {

                // The item is read with the base adapter's getItem at the same position, and
                // notifyDataSetChanged afterwards rebinds every row, so any changes the listener
                // makes to the data become visible.
                listener.onItemClick(v, getPosition(), getItem(getPosition()));
                notifyDataSetChanged();
            }
        }

    }


}
