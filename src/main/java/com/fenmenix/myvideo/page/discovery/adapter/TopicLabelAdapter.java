/*
 * Lists topic labels as tappable rows that read #name#, with a divider line shown on every other
 * item. The overrides delegate to createHolder and bindItem, which inflate rows with the Context
 * given to the constructor rather than the parent's. Clicks on the topic text report the adapter
 * position and its LabelEntity.Result to the listener.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class TopicLabelAdapter extends BaseListAdapter {
    private Context context;
    private ItemClickListener<LabelEntity.Result> clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TopicHolder) holder, position);
    }

    public TopicLabelAdapter(Context context, ItemClickListener<LabelEntity.Result> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public TopicHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_topic_layout, null);
        return new TopicHolder(view);
    }

    public void bindItem(TopicHolder holder, int position) {
        LabelEntity.Result data = (LabelEntity.Result) getItem(position);
        if (data != null) {
            holder.topicName.setText("#" + CommonUtils.nonNullText(data.name) + "#");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.topicName.getLayoutParams();
            // Row height is reset to 48dp on every bind, which replaces the height given in the
            // item layout.
            params.height = CommonUtils.dp2pxInt(context, 48);
            holder.topicName.setLayoutParams(params);
            // Odd positions (1, 3, 5) show the left line and even ones hide it; both branches are
            // needed because holders are recycled.
            if (position % 2 == 1) {
                holder.leftLine.setVisibility(View.VISIBLE);
            } else {
                holder.leftLine.setVisibility(View.GONE);
            }
        }
    }

    class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView topicName;
        private View leftLine;

        public TopicHolder(View itemView) {
            super(itemView);
            leftLine = itemView.findViewById(R.id.view_left_line);
            topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            // Only the topic text reacts to taps, not the whole item view.
            topicName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition(), (LabelEntity.Result) getItem(getAdapterPosition()));
            }
        }
    }
}
