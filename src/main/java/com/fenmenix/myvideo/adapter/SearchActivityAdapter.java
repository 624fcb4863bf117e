/*
 * Shows activity banners from the inherited mList as full-width images with a 2:1 width-to-height
 * ratio. Each tap on an image goes through ViewHolder.onClick to the listener given to the
 * constructor.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

 public class SearchActivityAdapter extends BaseRecyclerAdapter<ActionEntity, SearchActivityAdapter.ViewHolder>{


	private Context context;
	private OnRecycleItemClickListener listener;

	public SearchActivityAdapter(Context context, OnRecycleItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context ,R.layout.item_action,null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ActionEntity entity = mList.get(position);
		// A null entity leaves the row with whatever the holder showed before.
		if(entity != null){
			String photoUrl = NetConfig.PIC_IP + entity.getCover();
			Uri imageUri = Uri.parse(photoUrl);
			ViewGroup.LayoutParams layoutParams = holder.imgIv.getLayoutParams();
			//取控件实际长度
			layoutParams.width = Utils.getScreenWidth(context);
			//按2:1的宽高比缩放布局
			layoutParams.height = Utils.getScreenWidth(context)/2;

			// Height is half the screen width, so a 1080 px screen gives 540 px.
			holder.imgIv.setLayoutParams(layoutParams);
			GlideConfig.getInstance(context).display(photoUrl,holder.imgIv,false);

		}
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

			public ImageView imgIv;
		public ViewHolder(View itemView) {
			super(itemView);
			imgIv = (ImageView) itemView.findViewById(R.id.actionIv);
			imgIv.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// The tapped view, the current adapter position and getItem's result for that position
			// are passed on.
			if (listener != null) {
				listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
			}
		}
	}


}
