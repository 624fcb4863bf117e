/*
 * Shows LabelEntity.Result items in a RecyclerView through BaseRecyclerAdapter, which holds the
 * data and provides getItem. Each holder makes itself the click listener of its whole cell once,
 * when it is created. On a tap it reads its current adapter position, so a cell that has been
 * bound to another label reports that label.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * Suggested labels of the publish screen (one tag per cell); a tap reports the label.
 */
public class LabelAdapter extends BaseRecyclerAdapter<LabelEntity.Result, LabelAdapter.LabelHolder> {

    private final Context context;
    private final OnRecycleItemClickListener<LabelEntity.Result> listener;

    public LabelAdapter(Context context, OnRecycleItemClickListener<LabelEntity.Result> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root's layout_ attributes are not applied; the
        // RecyclerView's layout manager assigns default layout params.
        return new LabelHolder(View.inflate(context, R.layout.item_tag, null));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        LabelEntity.Result item = getItem(position);
        // A null entry leaves the tag text as it was.
        if (item != null) {
            holder.tagText.setText(item.name);
        }
    }

    class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tagText;

        LabelHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tag);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects pending adapter changes, unlike the position the cell
            // was bound with.
            int position = getAdapterPosition();
            // NO_POSITION is returned when the item was removed or the data changed and layout has
            // not run yet; such taps are ignored.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
