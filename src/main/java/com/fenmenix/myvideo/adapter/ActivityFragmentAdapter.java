/*
 * Shows each ActionEntity as a picture row in a RecyclerView. onBindViewHolder loads the entity's
 * cover from IP_PIC through Glide into a view one quarter of the screen width tall, and a tap on
 * the row sends the position and its item to the OnRecycleItemClickListener.
 */
package com.fenmenix.myvideo.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class ActivityFragmentAdapter extends BaseRecyclerAdapter<ActionEntity,ActivityFragmentAdapter.ViewHolder>{

	private OnRecycleItemClickListener<ActionEntity> listener;
	private Context context;

	public ActivityFragmentAdapter(OnRecycleItemClickListener<ActionEntity> listener, Context context) {
		this.listener = listener;
		this.context = context;
	}



	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_activity_imgs_list,null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ActionEntity entity = mList.get(position);
		// A null entity keeps the empty URL, so Glide shows only the grey placeholder for that
		// row.
		String url = "";
		if(entity !=null){
			url = NetConfig.IP_PIC +entity.getCover();
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
		// Height is a quarter of the screen width, e.g. 1080 px gives 270 px.
		layoutParams.height = Utils.getScreenWidth(context)/4;
		holder.image.setLayoutParams(layoutParams);
		Glide.with(context).load(url).placeholder(R.color.color_cccccc).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);

	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private ImageView image;
		public ViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_activity_imgs);
			// The whole row is clickable; onClick looks up the item from the current adapter
			// position.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null){
				listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
			}
		}
	}


}
