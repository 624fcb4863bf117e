/*
 * Shows recommended videos as full-width cards, one per VideoInfo in the inherited mList.
 * onBindViewHolder sizes each card to the screen, loads and crops the cover with Glide, shows the
 * uploader's avatar and VIP mark, a shortened description and a play count. Taps go to an optional
 * OnRecItemFunctionListener set through setOnRecItemFunctionListener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import java.text.DecimalFormat;

public class RecommendItemListAdapter extends BaseRecyclerAdapter<VideoInfo, RecyclerView.ViewHolder> {
	/**
	 * May be null; it is checked on every bind, so a listener set after rows are bound only
	 * reaches rows bound afterwards.
	 */
	private OnRecItemFunctionListener mOnRecItemFunctionListener;
	public interface OnRecItemFunctionListener{
		void onItemClickListener(int position, VideoInfo data);
		void onPhotoClickListener(String userId);
	}

	private Context mContext;
	public RecommendItemListAdapter(Context mContext) {
		this.mContext = mContext;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HeadHolder(View.inflate(mContext, R.layout.adapter_recommend_item, null));

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final VideoInfo videoInfo = mList.get(position);
		if(viewHolder instanceof HeadHolder){
			final HeadHolder holder = (HeadHolder) viewHolder;
			holder.itemLayout.setTag("" + position);

			//统一UI
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			// The card takes the full screen width and a 64:37 width-to-height ratio, so 1080 px
			// wide gives 1080 * 37 / 64 = 624 px high. The cast needs itemLayout's parent in the
			// layout to be a RelativeLayout.
			lp.width = Utils.getScreenWidth(mContext);
			lp.height = (int) ((lp.width * 37) * 1.0f / 64);
			holder.itemLayout.setLayoutParams(lp);

			final String mStartVideoPicUrl;
			// With no videoPic, the cover is built from the play key as a .jpg under VIDEO_URL;
			// otherwise videoPic is resolved against IP_PIC.
			if(TextUtils.isEmpty(videoInfo.getVideoPic()))
				mStartVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey()+ ".jpg";
			else
				mStartVideoPicUrl = NetConfig.IP_PIC + videoInfo.getVideoPic();

			// The grey placeholder clears any cover left by the row this holder showed before.
			holder.backIv.setImageResource(R.color.cccccc);
			// The URL is tagged onto the view so the asynchronous callback below can tell whether
			// the holder has since been rebound to another video.
			holder.backIv.setTag(R.id.backIv, mStartVideoPicUrl);
			Glide.with(mContext).asBitmap().load(mStartVideoPicUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new SimpleTarget<Bitmap>(Utils.getScreenWidth(mContext),Utils.getScreenWidth(mContext)) {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
							// A recycled holder may get a late bitmap for an older URL; it is
							// dropped so it does not replace the current cover.
							if (!mStartVideoPicUrl.equals(holder.backIv.getTag(R.id.backIv)))
								return;
							Bitmap bitmap;
							float defaultHeight = resource.getHeight()*1.0f;
							float defaultWidth = resource.getWidth()*1.0f;
							int startX = 0;
							// Keeps a band of the full width, starting 93/750 down the image and
							// 432/750 of its height tall: a 750 px high image keeps rows 93 to
							// 524.
							int startY = (int) (defaultHeight * 93 / 750);
							int width = (int) defaultWidth;
							int height = (int) (defaultHeight*432/750);
							bitmap = Bitmap.createBitmap(resource,startX,startY,width,height);
							holder.backIv.setImageBitmap(bitmap);
						}
					});
			// Without a user the launcher icon stands in for the avatar and the VIP mark is
			// hidden.
			if(videoInfo.getUser() != null){
				GlideConfig.getInstance(mContext).display(NetConfig.IP_PIC + videoInfo.getUser().getPic(), holder.photoIv, R.mipmap.photo_default, true, 4);
				Utils.setVip(videoInfo.getUser().getVipStat(),holder.vipIv);
			}
			else{
				holder.photoIv.setImageResource(R.mipmap.ic_launcher);
				holder.vipIv.setVisibility(View.GONE);
			}

			//描述
			String content = videoInfo.getDescription();
			// Descriptions longer than 11 characters are cut to 11 and given an ellipsis before
			// LabelUtil renders them.
			if(content != null && content.length() > 11)
				content = content.substring(0, 11) + "…";


			LabelUtil.createFace(mContext,holder.contentTv,content,true);

			//视频播放数
			String count = videoInfo.getShowPlayCount();
			// An empty count is shown unchanged. A negative one shows "0".
			if (!TextUtils.isEmpty(videoInfo.getShowPlayCount())){
				if(Integer.parseInt(videoInfo.getShowPlayCount()) < 0)
					count = "0";
				else{
					// From 10000 up the count is shown in 万 with at most one decimal: 123456
					// becomes "12.3万".
					if (Integer.parseInt(videoInfo.getShowPlayCount())/10000 >= 1){
						DecimalFormat df = new DecimalFormat(".#");
						count = df.format(((double) Integer.parseInt(videoInfo.getShowPlayCount()))/10000) + "万";
					}
					// This runs after the 万 format and overrides it: any count from 90,000,000 up
					// reads "9000万+".
					if(Integer.parseInt(videoInfo.getShowPlayCount())/90000000 >= 1)
						count = "9000万+";
				}
			}
			holder.playNumTv.setText(count);

			// The avatar tap only fires when a listener is set and the user has a non-empty id.
			holder.photoIv.setOnClickListener(v -> {
				if(mOnRecItemFunctionListener != null && videoInfo.getUser() != null && !TextUtils.isEmpty(videoInfo.getUser().getId())){
					mOnRecItemFunctionListener.onPhotoClickListener(videoInfo.getUser().getId());
				}
			});

			if (mOnRecItemFunctionListener != null){
				// The position is captured at bind time and passed back with the video.
				holder.backIv.setOnClickListener(v -> mOnRecItemFunctionListener.onItemClickListener(position, videoInfo));
			}

		}
	}

	/**
	 * 添加回调监听
	 * */
	public void setOnRecItemFunctionListener(OnRecItemFunctionListener onRecItemFunctionListener) {
		mOnRecItemFunctionListener = onRecItemFunctionListener;
	}

	class HeadHolder extends RecyclerView.ViewHolder {
		private ImageView backIv;
		private TextView contentTv;
		private ImageView photoIv;
		private TextView playNumTv;
		private ImageView vipIv;
		private RelativeLayout itemLayout;

		public HeadHolder(View itemView) {
			super(itemView);
			itemLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.itemLayout);
			backIv = (ImageView) Utils.findViewById(itemView, R.id.backIv);
			contentTv = (TextView) Utils.findViewById(itemView, R.id.contentTv);
			photoIv = (ImageView) Utils.findViewById(itemView, R.id.photoIv);
			playNumTv = (TextView) Utils.findViewById(itemView, R.id.playNumTv);
			vipIv = (ImageView) Utils.findViewById(itemView, R.id.vipIv);
		}
	}

}
