/*
 * Lays out labels two per row, where each list item is a map whose keys 0 and 1 hold the left and
 * right LabelEntity.Result. Binding sizes both text views to half the screen width and resets all
 * visibility. It then shows only the cells and divider lines that the row needs. Tapping a label
 * reports its bare name through the OnFunctionListener given to setOnFunctionListener, and the
 * OnRecycleItemClickListener passed to the constructor is handed to each ViewHolder.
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
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.Map;

/**
 * 视频标签Adapter
 */
public class VideoLabelAdapter extends BaseRecyclerAdapter<Map<Integer, LabelEntity.Result>, VideoLabelAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;
    private OnFunctionListener mOnFunctionListener;

    public VideoLabelAdapter(Context context, OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_video_label, null);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Widths are set on every bind from the current screen width, each cell taking half.
        ViewGroup.LayoutParams leftLP = holder.leftTv.getLayoutParams();
        leftLP.width = Utils.getScreenWidth(context) / 2;
        holder.leftTv.setLayoutParams(leftLP);

        ViewGroup.LayoutParams rightLP = holder.rightTv.getLayoutParams();
        rightLP.width = Utils.getScreenWidth(context) / 2;
        holder.rightTv.setLayoutParams(rightLP);

        // Everything is hidden first so a recycled holder keeps no cells or lines from its
        // previous row; the bottom line is the one always shown.
        holder.leftTv.setVisibility(View.GONE);
        holder.rightTv.setVisibility(View.GONE);
        holder.topLineIv.setVisibility(View.GONE);
        holder.middleLineIv.setVisibility(View.GONE);
        holder.bottomLineIv.setVisibility(View.VISIBLE);

        Map<Integer, LabelEntity.Result> dataMap = mList.get(position);
        LabelEntity.Result leftResult = null;
        LabelEntity.Result rightResult = null;
        // Map size decides which cells show, while lookups use keys 0 and 1. A one-entry map must
        // therefore use key 0, and a two-entry map keys 0 and 1.
        if (dataMap.size() > 0) {
            leftResult = dataMap.get(0);
            holder.leftTv.setVisibility(View.VISIBLE);
        }
        if (dataMap.size() > 1) {
            rightResult = dataMap.get(1);
            holder.rightTv.setVisibility(View.VISIBLE);
            holder.middleLineIv.setVisibility(View.VISIBLE);
        }
        // Only the first row draws a top line; the other rows rely on the bottom line of the row
        // above.
        if (position == 0) {
            holder.topLineIv.setVisibility(View.VISIBLE);
        }

        if (position == (this.mList.size() - 1)) {
            holder.bottomLineIv.setVisibility(View.VISIBLE);
        }

        if (leftResult != null) {
            // The name is wrapped in '#' before it goes through Utils.centerAbStr with 8, while
            // the click callback receives the name without the '#'.
            holder.leftTv.setText(Utils.centerAbStr("#" + leftResult.name + "#", 8));
            // Copied to a final local so the anonymous listener can capture it.
            final LabelEntity.Result finalLeftResult = leftResult;
            holder.leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding still receives
                    // clicks.
                    if (mOnFunctionListener != null) {
                        mOnFunctionListener.labelText(finalLeftResult.name);
                    }

                }
            });
        }
        if (rightResult != null) {
            holder.rightTv.setText(Utils.centerAbStr("#" + rightResult.name +"#" , 8));
            final LabelEntity.Result finalRightResult = rightResult;
            holder.rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFunctionListener != null) {
                        mOnFunctionListener.labelText(finalRightResult.name);
                    }
                }
            });
        }
    }

    /**
     * Holds the two label cells and three divider lines of one row, along with the listener given
     * to the adapter's constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView leftTv;
        public TextView rightTv;
        public ImageView topLineIv;
        public ImageView middleLineIv;
        public ImageView bottomLineIv;
        private OnRecycleItemClickListener listener;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            leftTv = (TextView) itemView.findViewById(R.id.leftTv);
            rightTv = (TextView) itemView.findViewById(R.id.rightTv);
            topLineIv = (ImageView) itemView.findViewById(R.id.topLineIv);
            middleLineIv = (ImageView) itemView.findViewById(R.id.middleLineIv);
            bottomLineIv = (ImageView) itemView.findViewById(R.id.bottomLineIv);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the holder's position and the map stored at that position.
                listener.onItemClick(v, getPosition(), getItem(getPosition()));
            }
        }
    }

    /**
     * Can be set at any time; label clicks that happen before it is set are dropped.
     */
    public void setOnFunctionListener(OnFunctionListener onFunctionListener){
        this.mOnFunctionListener = onFunctionListener;
    }

    public interface OnFunctionListener{
        public void labelText(String label);
    }

}
