/*
 * Lists topic labels as "#name#" text rows in a RecyclerView. Binding fixes each label's height at
 * 48 dp and shows a divider view only on odd positions. Tapping the label text sends its position
 * and LabelEntity.Result to the listener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class TopicAdapter extends BaseRecyclerAdapter<LabelEntity.Result, TopicAdapter.ViewHolder> {

	private Context context;
	private OnRecycleItemClickListener<LabelEntity.Result> listener;

	public TopicAdapter(Context context, OnRecycleItemClickListener<LabelEntity.Result> listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(View.inflate(context, R.layout.item_topic_layout, null));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		LabelEntity.Result labelEntity = getItem(position);
		if (labelEntity != null) {
			holder.topic_name.setText("#" + Utils.setText(labelEntity.name) + "#");
			// The cast requires the label's parent to be a LinearLayout; otherwise binding throws
			// ClassCastException.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.topic_name
					.getLayoutParams();
			layoutParams.height = Utils.dip2px(context, 48);
			holder.topic_name.setLayoutParams(layoutParams);
			// Positions 1, 3, 5… show the line and even ones hide it; setting both cases keeps
			// recycled holders correct.
			if (position % 2 == 1) {
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.GONE);
			}
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView topic_name;
		private View line;

		public ViewHolder(View itemView) {
			super(itemView);
			line = itemView.findViewById(R.id.view_left_line);
			topic_name = (TextView) itemView.findViewById(R.id.tv_topic_name);

			// Only the label text is clickable, not the whole row.
			topic_name.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
			}
		}
	}
}
