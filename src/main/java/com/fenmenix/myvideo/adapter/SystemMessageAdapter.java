/*
 * Shows system notifications in a RecyclerView, one row per SystemNotify taken from the base class
 * list. onCreateViewHolder inflates each row, and its ViewHolder sizes the picture to the full
 * screen width. onBindViewHolder fills in the date and text, and loads an optional network image
 * through Glide. A tap on a row goes to the listener given to the constructor, along with the
 * row's adapter position and item.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.SystemNotify;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class SystemMessageAdapter extends BaseRecyclerAdapter<SystemNotify, SystemMessageAdapter.ViewHolder> {

	private Context context;
	private OnRecycleItemClickListener listener;

	public SystemMessageAdapter(Context context, OnRecycleItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Null entries are skipped, so that row keeps whatever a recycled holder last showed.
		SystemNotify entity = mList.get(position);
		if (entity != null) {
			holder.name.setText(entity.title);
			holder.dateTv.setText(entity.createDate);
			holder.desTv.setText(entity.content);
			// This runs after the title is set, so this fixed label is what the name view ends up
			// showing.
			holder.name.setText("我拍小助手");
			if (!TextUtils.isEmpty(entity.imagePath)) {
				holder.imgvideo.setVisibility(View.VISIBLE);
				Log.d("SystemMessage","Pic:"+NetConfig.PIC_IP + entity.imagePath);
				// The image URL is the server picture base joined with the entity's relative path.
				GlideConfig.getInstance(context).display(NetConfig.PIC_IP + entity.imagePath,
                    holder.imgvideo, false);
			} else {
				// Clearing the drawable as well as hiding the view keeps a recycled holder from
				// showing the previous row's picture.
				holder.imgvideo.setImageDrawable(null);
				holder.imgvideo.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.system_message_item, null);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView desTv;
		public ImageView imgTv, imgvideo;
		public TextView dateTv;
		public TextView name;

		public ViewHolder(View itemView) {
			super(itemView);
			desTv = (TextView) itemView.findViewById(R.id.des);
			name = (TextView) itemView.findViewById(R.id.name);
			imgTv = (ImageView) itemView.findViewById(R.id.photoIv);
			dateTv = (TextView) itemView.findViewById(R.id.dateTv);
			imgvideo = (ImageView) itemView.findViewById(R.id.videoimg);
			itemView.setOnClickListener(this);

			// The picture takes the full screen width at an 8:3 ratio; on a 1080 px wide screen
			// the height is 1080 * 3 / 8 = 405 px.
			ViewGroup.LayoutParams lp = imgvideo.getLayoutParams();
			lp.width = Utils.getScreenWidth(context);// 屏幕宽度
			lp.height = ((int) (lp.width * 3F / 8F));// 设置图片高度
			imgvideo.setLayoutParams(lp);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
			}
		}
	}
}
