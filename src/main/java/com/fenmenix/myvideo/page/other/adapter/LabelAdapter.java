/*
 * Shows label entries as tappable text rows in a RecyclerView: each row inflates item_tag, shows
 * the entry's name, and reports taps to the listener given at construction. The items come from
 * the base adapter's mList and are cast to LabelEntity.Result.
 */
package com.fenmenix.myvideo.page.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class LabelAdapter extends BaseListAdapter{
	private Context context;
	private ItemClickListener listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createLabelHolder is the only holder factory here.
		bindLabel((LabelHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createLabelHolder(parent, viewType);
	}

	public LabelAdapter(Context context,ItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public LabelHolder createLabelHolder(ViewGroup parent, int viewType) {
		View v = View.inflate(context, R.layout.item_tag, null);
		return new LabelHolder(v,listener);
	}

	public void bindLabel(LabelHolder holder,int position) {
		// A null entry leaves the recycled row showing whatever text it had before.
		LabelEntity.Result item = (LabelEntity.Result) mList.get(position);
		if (item != null) {
			holder.tagText.setText(item.name);
		}
	}
	public class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView tagText;
		private ItemClickListener listener;

		public LabelHolder(View itemView,ItemClickListener listener) {
			super(itemView);
			this.listener = listener;
			tagText = (TextView) itemView.findViewById(R.id.tag);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, getPosition(), getItem(getPosition()));
				// Every row is rebound after the listener runs, so changes it made to the list
				// show at once.
				notifyDataSetChanged();
			}
		}

	}

}
