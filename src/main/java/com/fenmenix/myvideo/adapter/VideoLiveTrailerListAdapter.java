/*
 * Binds rows of trailers or live items from TrailerListEntity into one shared item_live layout,
 * showing and hiding its sections row by row. The type passed in picks the branch. A value of 0
 * gives the trailer layout, whose headers depend on login state and on whether the list's first
 * item belongs to the logged-in user. Any other value gives the live layout, which has an avatar
 * link to the host's page and left/next views for items with a source. Each bind stores its row's
 * item in the shared entity field, and a common tail then sets the description, show time, vip
 * badge and follow background from it. Clicks on the preview, publish, next, share, follow and
 * avatar views go through ViewHolder to the listener with the adapter position and its item.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.TrailerListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoLiveTrailerListAdapter extends
		BaseRecyclerAdapter<TrailerListEntity, VideoLiveTrailerListAdapter.ViewHolder> {
	private TrailerListEntity entity;
	private Context context;
	private OnRecycleItemClickListener listener;
	/**
	 * Set once in the constructor and compared only with 0 in onBindViewHolder.
	 */
	private int type;// 0预告 其它直播

	public VideoLiveTrailerListAdapter(Context context,
			OnRecycleItemClickListener listener, int type) {
		this.context = context;
		this.listener = listener;
		this.type = type;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// A recycled holder keeps whatever a previous bind set, so these defaults are reset first;
		// the trailer branch relies on them for rl_live_bottom and subscribeBtn.
		holder.tvlive.setImageResource(R.mipmap.trailer_icon);
		holder.tvcount.setVisibility(View.GONE);
		holder.ivwatch.setVisibility(View.GONE);
		holder.rl_live_bottom.setVisibility(View.VISIBLE);
		holder.ll_live_item_top.setVisibility(View.GONE);
		holder.subscribeBtn.setVisibility(View.VISIBLE);
		entity = mList.get(position);
		if (type == 0) {// 预告
			holder.iv_trailer_left.setVisibility(View.GONE);
			holder.iv_trailer_next.setVisibility(View.GONE);
			holder.ll_trailer_item_bottom.setVisibility(View.GONE);
			if (SettingPreference.isLogin(context)) {
				// The check reads the current item, so only the row whose id matches takes this
				// branch and returns before the description, time and follow background are set.
				if (mList.get(position).id.equalsIgnoreCase("0x001010")) {
					// 本人未发布任何预告
					holder.rl_null.setVisibility(View.VISIBLE);
					holder.tv_live_title.setVisibility(View.GONE);
					holder.tv_live_top_title.setVisibility(View.VISIBLE);
					holder.tv_live_top_title.setText("我发布的预告");
					holder.rl_tvphoto.setVisibility(View.GONE);
					holder.rl_live_head.setVisibility(View.GONE);
					holder.tv_all_tv_description.setVisibility(View.GONE);
					holder.rl_live_bottom.setVisibility(View.GONE);
					holder.view_top_layout.setVisibility(View.GONE);
					return;
				}
				boolean mHasMyTrailer;
				// Item 0 decides this for every row, by comparing its user id with the stored
				// user's id, ignoring case. A row's headers therefore depend on whether the list
				// starts with the user's own trailer. mList.get(0) exists because a position is
				// being bound.
				mHasMyTrailer = mList.get(0).user != null && mList.get(0).user.id
						.equalsIgnoreCase(SettingPreference
								.getUserInfoData(context).getId()); // 第一条是否是本人的预告？
				// With the user's trailer first, row 0 shows the title 我发布的预告 and hides its head,
				// and row 1 shows 所有预告, so the list reads "mine" then "all". Without it, row 0
				// shows both titles plus the rl_null placeholder, and later rows show no title.
				if (position == 0) {// 第一条
					if (mHasMyTrailer) {// 本人发布了预告
						holder.rl_null.setVisibility(View.GONE);
						holder.tv_live_top_title.setVisibility(View.GONE);
						holder.tv_live_title.setVisibility(View.VISIBLE);
						holder.rl_live_head.setVisibility(View.GONE);
						holder.tv_live_title.setText("我发布的预告");
					} else {// 本人未发布预告
						holder.rl_null.setVisibility(View.VISIBLE);
						holder.tv_live_title.setText("所有预告");
						holder.tv_live_title.setVisibility(View.VISIBLE);
						holder.tv_live_top_title.setVisibility(View.VISIBLE);
						holder.tv_live_top_title.setText("我发布的预告");
						holder.rl_tvphoto.setVisibility(View.VISIBLE);
						holder.rl_live_head.setVisibility(View.VISIBLE);
						holder.tv_all_tv_description.setVisibility(View.VISIBLE);
						holder.rl_live_bottom.setVisibility(View.VISIBLE);
					}
				} else if (position == 1) {// 第二条
					if (mHasMyTrailer) {
						holder.tv_live_title.setVisibility(View.VISIBLE);
						holder.rl_live_head.setVisibility(View.VISIBLE);
						holder.tv_live_title.setText("所有预告");
					} else {
						holder.tv_live_top_title.setVisibility(View.GONE);
						holder.rl_null.setVisibility(View.GONE);
						holder.tv_live_title.setVisibility(View.GONE);
						holder.rl_live_head.setVisibility(View.VISIBLE);
					}
				} else {
					holder.tv_live_top_title.setVisibility(View.GONE);
					holder.rl_null.setVisibility(View.GONE);
					holder.tv_live_title.setVisibility(View.GONE);
					holder.rl_live_head.setVisibility(View.VISIBLE);
				}
				// Checked when isAttention is "1". Otherwise, if the list starts with the user's
				// trailer, the button is hidden and checked; this holds for every such row, not
				// only row 0.
				if (entity.user.isAttention.equals("1")) {
					holder.subscribeBtn.setChecked(true);
				} else {
					if (mHasMyTrailer) {
						holder.subscribeBtn.setVisibility(View.GONE);
						holder.subscribeBtn.setChecked(true);// 已经关注
					} else {
						holder.subscribeBtn.setChecked(false);
					}
				}
			} else {
				// Logged out, only row 0 carries the 所有预告 title, and every row shows the head,
				// name, avatar and subtitle, with the tv_my_null and publish views hidden.
				if (position == 0) {
					holder.tv_live_title.setVisibility(View.VISIBLE);
					holder.tv_live_title.setText("所有预告");
				} else {
					holder.tv_live_title.setVisibility(View.GONE);
				}
				holder.rl_live_head.setVisibility(View.VISIBLE);
				holder.tvname.setVisibility(View.VISIBLE);
				holder.ivphoto.setVisibility(View.VISIBLE);
				holder.tvtime.setVisibility(View.VISIBLE);
				holder.tv_my_null.setVisibility(View.GONE);
				holder.iv_publish_trailer.setVisibility(View.GONE);
				if (entity.user.isAttention.equalsIgnoreCase("1")) {
					holder.subscribeBtn.setChecked(true);
				} else {
					holder.subscribeBtn.setChecked(false);
				}
			}
			holder.tvname.setText(entity.user.name);
			String headNumStr = Utils.createSignatureStr(entity.user.signature,entity.user.addr,entity.user.age,entity.user.sex);
			holder.tvtime.setText(headNumStr);
			// Both image URLs prefix the item's relative pic path with NetConfig.WEL_PIC. The
			// preview and avatar calls differ only in the fourth argument.
			String ivpreviewUrl = NetConfig.WEL_PIC + entity.pic;
			GlideConfig.getInstance(context).display(ivpreviewUrl,
					holder.ivpreview, R.color.cccccc, false, 4, true);
			String ivphotoUrl = NetConfig.WEL_PIC + entity.user.pic;
			GlideConfig.getInstance(context).display(ivphotoUrl, holder.ivphoto,
					R.color.cccccc, true, 4, true);
			Utils.setVip(entity.user.vipStat, holder.vipIv);
		} else {
			entity = mList.get(position);
			holder.rl_live_head.setVisibility(View.VISIBLE);
			if (SettingPreference.isLogin(context)) {
				// 设置关注按钮不显示，是本人
				if (mList.get(position).user.id.equalsIgnoreCase(SettingPreference
								.getUserInfoData(context).getId())) { 
					holder.subscribeBtn.setVisibility(View.GONE);
				} else {
					holder.subscribeBtn.setVisibility(View.VISIBLE);// 不是本人
				}
			}
			if (entity.user.isAttention.equalsIgnoreCase("1")) {
				holder.subscribeBtn.setChecked(true);
			} else {
				holder.subscribeBtn.setChecked(false);
			}
			holder.tvname.setText(entity.user.name);
			holder.tvtime.setText(entity.user.signature);
			String ivpreviewUrl = NetConfig.WEL_PIC + entity.pic;
			GlideConfig.getInstance(context).display(ivpreviewUrl,
					holder.ivpreview, R.color.cccccc, false, 4, true);
			String ivphotoUrl = NetConfig.WEL_PIC + entity.user.pic;
			GlideConfig.getInstance(context).display(ivphotoUrl, holder.ivphoto,
					R.color.cccccc, true, 4, true);
			// Copied into a final local because the lambda runs later, after other binds may have
			// overwritten the entity field.
			final TrailerListEntity item = entity;
			// This replaces the holder's own click listener on the avatar, so in live mode an
			// avatar tap opens the user's page instead of reaching the item listener.
			holder.ivphoto.setOnClickListener(v -> {
				Intent intent = new Intent(context,
						PersonalHomePageActivity.class);
				intent.putExtra("userId", item.user.id);
				context.startActivity(intent);
			});
			// isLive "1" shows the left and next views; any other value hides both.
			if (entity.isLive.equalsIgnoreCase("1")) {// 有视频源
				holder.iv_trailer_left.setVisibility(View.VISIBLE);
				holder.iv_trailer_next.setVisibility(View.VISIBLE);
			} else {
				holder.iv_trailer_left.setVisibility(View.GONE);
				holder.iv_trailer_next.setVisibility(View.GONE);
			}
			holder.ll_trailer_item_bottom.setVisibility(View.VISIBLE);
			holder.view_bottom_layout.setVisibility(View.GONE);
		}
		// Reached for every row except the trailer row whose id matched and returned early.
		holder.tvdescription.setText(entity.description);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		// Long.decode accepts decimal, 0x/# hex or leading-0 octal text of epoch milliseconds. The
		// result is formatted in the device's default time zone, and null or non-numeric text
		// throws.
		String date = sdf.format(new Date(Long.decode(entity.showTime)));
		holder.tv_live_trailer_time.setText(date);
		Utils.setVip(entity.user.vipStat, holder.vipIv);
		// Runs after the isChecked choice, so the background always follows isAttention, even for
		// rows the trailer branch hid.
		setAttentionBG(holder.subscribeBtn, entity.user.isAttention);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// One layout serves both modes; each bind toggles its sections instead of using view
		// types.
		View view = View.inflate(context, R.layout.item_live, null);
		return new ViewHolder(view, listener);
	}

	/**
	 * Finds every child view once and forwards clicks on six of them to the adapter's listener.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private OnRecycleItemClickListener listener;
		private TextView tvdescription;
		private ImageView tvlive;
		private ImageView ivpreview;
		private ImageView ivwatch;
		private TextView tvcount;
		private TextView tvtime;
		private TextView tvname;
		private ImageView ivphoto;
		private ImageView vipIv;
		private View view_bottom_layout; // list列表底部布局
		private View view_top_layout; // 顶部布局
		private TextView tv_live_title;
		private CheckBox subscribeBtn;
		private RelativeLayout rl_live_bottom;
		private RelativeLayout rl_live_head;
		private TextView tv_live_trailer_time;
		private TextView iv_trailer_left;
		private ImageView iv_trailer_next;
		private ImageView iv_live_trailer_share;
		private LinearLayout ll_live_item_top;
		private LinearLayout ll_trailer_item_bottom;
		private TextView tv_my_null;
		private RelativeLayout rl_tvphoto;
		private ImageView iv_publish_trailer;
		private RelativeLayout tv_all_tv_description;
		private RelativeLayout rl_null;
		private TextView tv_live_top_title;

		public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
			super(itemView);
			this.listener = listener;
			tvdescription = (TextView) itemView
					.findViewById(R.id.tv_description);
			tvlive = (ImageView) itemView.findViewById(R.id.tv_live);
			ivpreview = (ImageView) itemView.findViewById(R.id.iv_preview);
			ivwatch = (ImageView) itemView.findViewById(R.id.iv_watch);
			tvcount = (TextView) itemView.findViewById(R.id.tv_count);
			tvtime = (TextView) itemView.findViewById(R.id.tv_time);
			tvname = (TextView) itemView.findViewById(R.id.tv_name);
			ivphoto = (ImageView) itemView.findViewById(R.id.iv_photo);
			vipIv = (ImageView) itemView.findViewById(R.id.vipIv);
			view_bottom_layout = itemView
					.findViewById(R.id.view_bottom_layout);
			view_top_layout = itemView
					.findViewById(R.id.view_top_layout);
			tv_live_title = (TextView) itemView
					.findViewById(R.id.tv_live_title);
			subscribeBtn = (CheckBox) itemView.findViewById(R.id.subscribeBtn);
			rl_live_bottom = (RelativeLayout) itemView
					.findViewById(R.id.rl_live_bottom);
			rl_live_head = (RelativeLayout) itemView
					.findViewById(R.id.rl_live_head);
			tv_live_trailer_time = (TextView) itemView
					.findViewById(R.id.tv_live_trailer_time);
			// Declared as a TextView despite its prefix, so the layout's view with this id must be
			// a TextView or the cast fails.
			iv_trailer_left = (TextView) itemView
					.findViewById(R.id.iv_trailer_left);
			iv_trailer_next = (ImageView) itemView
					.findViewById(R.id.iv_trailer_next);
			iv_live_trailer_share = (ImageView) itemView
					.findViewById(R.id.iv_live_trailer_share);
			ll_live_item_top = (LinearLayout) itemView
					.findViewById(R.id.ll_live_item_top);
			ll_trailer_item_bottom = (LinearLayout) itemView
					.findViewById(R.id.ll_trailer_item_bottom);
			tv_my_null = (TextView) itemView.findViewById(R.id.tv_my_null);
			rl_tvphoto = (RelativeLayout) itemView
					.findViewById(R.id.rl_tvphoto);
			iv_publish_trailer = (ImageView) itemView
					.findViewById(R.id.iv_publish_trailer);
			tv_all_tv_description = (RelativeLayout) itemView
					.findViewById(R.id.tv_all_tv_description);
			// The field name differs from its id, rl_live_null.
			rl_null = (RelativeLayout) itemView.findViewById(R.id.rl_live_null);
			tv_live_top_title = (TextView) itemView
					.findViewById(R.id.tv_live_top_title);
			ivpreview.setOnClickListener(this);
			iv_publish_trailer.setOnClickListener(this);
			iv_trailer_next.setOnClickListener(this);
			iv_live_trailer_share.setOnClickListener(this);
			subscribeBtn.setOnClickListener(this);
			ivphoto.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The position is read at click time, so it reflects moves made since the bind. It is
			// RecyclerView.NO_POSITION (-1) when the holder no longer maps to an item.
			if (listener != null) {
				listener.onItemClick(v, getAdapterPosition(),
						getItem(getAdapterPosition()));
			}
		}
	}

	/**
	 * 设置关注 背景
	 */
	private void setAttentionBG(View view, String status) {

		// A null view or an empty status leaves the current background. Otherwise "0" gives
		// follow, "1" gives follow_already, and any other text, such as "2", gives follow_mutual.
		if (view == null || TextUtils.isEmpty(status))
			return;

		view.setBackgroundResource(status.equals("0") ? R.mipmap.follow : status
				.equals("1") ? R.mipmap.follow_already : R.mipmap.follow_mutual);
	}
}
