/*
 * Binds each live-trailer entry to a row that shows only its host's avatar and VIP badge. Every
 * avatar shares the single click listener passed to the constructor, so the caller handles the
 * taps and must tell rows apart from the clicked View alone.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.TrailerListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 直播预告适配器
 * 
 */
public class LiveListTrailersAdapter extends BaseRecyclerAdapter<TrailerListEntity, LiveListTrailersAdapter.TopTrailerHolder> {

	private Context context;
	/**
	 * One listener instance serves all rows and is attached once per holder when it is created,
	 * not on each bind.
	 */
	private View.OnClickListener onClickListener;

	public LiveListTrailersAdapter(Context context ,View.OnClickListener onClickListener) {
		this.context = context;
		this.onClickListener = onClickListener;
	}

	@Override
	public TopTrailerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TopTrailerHolder(View.inflate(context, R.layout.item_live_top_trailer, null));
	}

	@Override
	public void onBindViewHolder(TopTrailerHolder holder, int position) {

		TrailerListEntity trailerListEntity = getItem(position);
		// When the entry or its user is null, the avatar and VIP badge are reset so a recycled
		// holder shows no stale data.
		if (trailerListEntity != null && trailerListEntity.user != null) {
			// The avatar URL is the server image prefix NetConfig.PIC_IP joined to the user's pic
			// path, with R.color.cccccc as the placeholder.
			GlideConfig.getInstance(context).display(NetConfig.PIC_IP + trailerListEntity.user.getPic(), holder.iv_live_list_top_head, R.color.cccccc, true, 4, true);
			Utils.setVip(trailerListEntity.user.vipStat,holder.iv_live_list_top_vip);
		} else {
			holder.iv_live_list_top_head.setImageResource(R.color.cccccc);
			holder.iv_live_list_top_vip.setVisibility(View.GONE);
		}


	}

	class TopTrailerHolder extends RecyclerView.ViewHolder {

		private ImageView iv_live_list_top_head;
		private ImageView iv_live_list_top_vip;

		public TopTrailerHolder(View itemView) {
			super(itemView);

			iv_live_list_top_head = (ImageView) itemView.findViewById(R.id.iv_live_list_top_head);
			iv_live_list_top_vip = (ImageView) itemView.findViewById(R.id.iv_live_list_top_vip);
			// Attached at holder creation, so a recycled holder keeps the same listener whatever
			// entry it is rebound to.
			iv_live_list_top_head.setOnClickListener(onClickListener);
		}


	}
}
