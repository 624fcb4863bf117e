/*
 * Shows one combined search result as a single RecyclerView with three consecutive sections:
 * users, live rooms and replays. The inherited mList is expected to hold one UserAndLiveInfo at
 * index 0. Each position is mapped into its user, live or back list by subtracting the sizes of
 * the sections before it. Each section puts a title on its first row and, when its showXMore flag
 * is set, a "more" footer on its last row; the footer opens SearchUserAndLiveActivity for that
 * type with the current search key. Live-room and follow-button taps go to the ItemClickListener,
 * avatar taps open a friend-circle screen, and replay taps open ReLiveActivity directly.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.UserAndLiveEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.live.SearchUserAndLiveActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUrls.ImageSize;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

/**
 * 搜索用户和直播列表
 *
 */
public class SearchUserAndLiveAdapter extends
		BaseListAdapter<UserAndLiveEntity.UserAndLiveInfo, RecyclerView.ViewHolder> {

	public Context mContext;

	private StringFormatUtil stringFormatter;

	private Drawable unfollowedDrawable;
	private Drawable followedDrawable;
	private Drawable eachOtherDrawable;

	// 当前登陆用户信息对象
	private UserInfoData currentUser;

	/**
	 * Sent as the key extra by every "more" intent; it stays empty until setSearchKey is called.
	 */
	private String searchKey = "";

	private int count = 0;

	/**
	 * The three showXMore flags decide whether the last row of the user, live or replay section
	 * shows its "more" footer. They are read at bind time, so the adapter must be refreshed after
	 * changing them.
	 */
	private boolean showUserMore = false;

	private boolean showLiveMore = false;

	private boolean showBackMore = false;

	/**
	 * Typed on the aggregate entry, because every callback here passes getItem(0) rather than a
	 * single user or live row.
	 */
	private ItemClickListener<UserAndLiveEntity.UserAndLiveInfo> itemClickListener;

	public SearchUserAndLiveAdapter(Context context, ItemClickListener listener) {
		mContext = context;
		itemClickListener = listener;

		if (SettingPreference.isLoggedIn(context)) {
			currentUser = SettingPreference.getUserInfo(context);
		}
		unfollowedDrawable = mContext.getResources().getDrawable(
				R.drawable.my_fans_btn_followed_no);
		followedDrawable = mContext.getResources().getDrawable(
				R.drawable.my_fans_btn_followed);
		eachOtherDrawable = mContext.getResources().getDrawable(
				R.drawable.my_fans_btn_eachother);
		unfollowedDrawable.setBounds(0, 0,
				unfollowedDrawable.getMinimumWidth(),
				unfollowedDrawable.getMinimumHeight());
		followedDrawable.setBounds(0, 0, followedDrawable.getMinimumWidth(),
				followedDrawable.getMinimumHeight());
		eachOtherDrawable.setBounds(0, 0, eachOtherDrawable.getMinimumWidth(),
				eachOtherDrawable.getMinimumHeight());
		stringFormatter = new StringFormatUtil(mContext);
	}

	/**
	 * 条目类型
	 *
	 */
	public enum ItemType {
		// 用户
		ITEM_TYPE_USER,
		// 直播
		ITEM_TYPE_LIVE,
		// 回放
		ITEM_TYPE_BACK
	}

	@Override
	public int getItemViewType(int position) {

		// Sections are laid end to end. With 2 users, 3 live rooms and 1 replay, positions 0-1 are
		// users, 2-4 are live rooms and 5 is the replay. mList.get(0) is read without a size
		// check; RecyclerView only asks for the types of positions below getItemCount, which is 0
		// while mList is empty.
		if (position < mList.get(0).getUserList().size()) {
			return ItemType.ITEM_TYPE_USER.ordinal();
		} else if (position < mList.get(0).getUserList().size()
				+ mList.get(0).getLiveList().size()) {
			return ItemType.ITEM_TYPE_LIVE.ordinal();
		}
		return ItemType.ITEM_TYPE_BACK.ordinal();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {

		RecyclerView.ViewHolder holder = null;
		if (viewType == ItemType.ITEM_TYPE_USER.ordinal()) { // 用户条目
			holder = new UserItemViewHolder(View.inflate(mContext,
					R.layout.listview_search_item, null));
		} else { // 直播和回放条目
			// Live and replay rows share one layout and one holder class. The view type is passed
			// in so the holder's click can go either to the listener or to replay playback.
			if (viewType == ItemType.ITEM_TYPE_LIVE.ordinal()) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_showvideo_detail, parent, false);
				holder = new SearchLiveViewHolder(view, viewType); // 直播
			} else {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_showvideo_detail, parent, false);
				holder = new SearchLiveViewHolder(view, viewType); // 回放
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// User rows index the user list directly, since that section starts at position 0.
		if (holder instanceof UserItemViewHolder) {
			final UserListEntity.Result result = mList.get(0).getUserList().get(position);
			if (result != null) {
				// Only the last user row shows the footer. Every other row hides it, which clears
				// a footer left on a recycled view.
				if (position + 1 == mList.get(0).getUserList().size()
						&& showUserMore) {
					((UserItemViewHolder) holder).bottomMoreLayout
							.setVisibility(View.VISIBLE);
					((UserItemViewHolder) holder).bottomMoreLayout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									searchUserMore(v);
								}
							});
				} else {
					((UserItemViewHolder) holder).bottomMoreLayout
							.setVisibility(View.GONE);
				}

				// The section title shows only on the first user row.
				if (position == 0) {
					((UserItemViewHolder) holder).topTitleLayout
							.setVisibility(View.VISIBLE);
				} else {
					((UserItemViewHolder) holder).topTitleLayout
							.setVisibility(View.GONE);
				}

				((UserItemViewHolder) holder).nameText.setText(Html
						.fromHtml(result.getName()));
				((UserItemViewHolder) holder).dateText.setText(Html
						.fromHtml("ID:" + result.getLightId()));
				String url = ImageUrls.buildImageUrl(result.getPic(),
						ImageSize.SMALL);
				com.fenmenix.myvideo.util.glide.ImageLoader
						.init(mContext)
						.displayBitmapCropped(url,
								((UserItemViewHolder) holder).photoView,
								R.mipmap.photo_default, true, 40);

				((UserItemViewHolder) holder).rl_level.setLevel(result.getMname(),result.getPrefix(),result.getLv()); // 等级

				((UserItemViewHolder) holder).photoView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Avatar taps open the friend-circle screen for that user instead
								// of reporting to the listener.
								openFriendCircle(result, v);
							}
						});

				// The signed-in user's own row gets no follow button; currentUser is null when
				// nobody was logged in at construction.
				if (currentUser != null
						&& TextUtils.equals(result.getId(), currentUser.getId())) {

					((UserItemViewHolder) holder).attentionButton
							.setVisibility(View.GONE);
				} else {
					((UserItemViewHolder) holder).attentionButton
							.setVisibility(View.VISIBLE);
					// 0, 1 and 2 map to the not-followed, followed and mutual icons; other values
					// set no icon here.
					if (result.getAttention() == 0) {
						((UserItemViewHolder) holder).attentionButton
								.setImageDrawable(unfollowedDrawable);
					} else if (result.getAttention() == 1) {
						((UserItemViewHolder) holder).attentionButton
								.setImageDrawable(followedDrawable);
					} else if (result.getAttention() == 2) {
						((UserItemViewHolder) holder).attentionButton
								.setImageDrawable(eachOtherDrawable);
					}
					CommonUtils.logDebug("glc", "关注：" + result.getAttention());
				}
			}
		}

		if (holder instanceof SearchLiveViewHolder) {
			// Live and replay rows both use SearchLiveViewHolder, so the position decides which
			// list to read. Below users plus live rooms it is a live room; otherwise it is a
			// replay.
			if (position < mList.get(0).getUserList().size()
					+ mList.get(0).getLiveList().size()) {
				// The live index is the position minus the user count; for example, position 4
				// with 2 users reads live item 2.
				final LiveAndRecordEntity.LiveListEntity result = mList.get(0)
						.getLiveList()
						.get(position - mList.get(0).getUserList().size());
				if (result != null) {

					// The footer appears only on the last live row, at position U+L-1, and only
					// while showLiveMore is set.
					if (position + 1 == mList.get(0).getUserList().size()
							+ mList.get(0).getLiveList().size()
							&& showLiveMore) {
						((SearchLiveViewHolder) holder).bottomMoreLayout
								.setVisibility(View.VISIBLE);
					} else {
						((SearchLiveViewHolder) holder).bottomMoreLayout
								.setVisibility(View.GONE);
					}
					((SearchLiveViewHolder) holder).liveSignView
							.setVisibility(View.VISIBLE);
					// The first live row carries the section title.
					if (position - mList.get(0).getUserList().size() == 0) {
						((SearchLiveViewHolder) holder).topTitleLayout
								.setVisibility(View.VISIBLE);
					} else {
						((SearchLiveViewHolder) holder).topTitleLayout
								.setVisibility(View.GONE);
					}

					String url = ImageUrls.buildAltImageUrl(result.getRoomPic(),
							ImageSize.NORMAL);
					com.fenmenix.myvideo.util.glide.ImageLoader.init(mContext)
							.displayWithCrop(
									url,
									((SearchLiveViewHolder) holder).liveCover,
									false);
					((SearchLiveViewHolder) holder).liveTitle.setText(Html
							.fromHtml(result.getTitle()));
					((SearchLiveViewHolder) holder).peopleNumText.setText(result
							.getOnlineNumber() + " 人");
					((SearchLiveViewHolder) holder).goldText.setText(result
							.getGb() + " 金币");

					((SearchLiveViewHolder) holder).bottomMoreLayout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The footer listener is attached on every live bind, but it
									// only receives taps while the footer is visible.
									searchLiveMore(v);
								}
							});

				}
			} else {
				// The replay index subtracts both earlier sections; with 2 users and 3 live rooms,
				// position 5 reads replay item 0.
				final LiveAndRecordEntity.BackListEntity result = mList
						.get(0)
						.getBackList()
						.get(position - mList.get(0).getUserList().size()
								- mList.get(0).getLiveList().size());
				if (result != null) {

					// Replays are the last section, so the last replay row is also the last row of
					// the whole list.
					if (position + 1 == getItemCount() && showBackMore) {
						((SearchLiveViewHolder) holder).bottomMoreLayout
								.setVisibility(View.VISIBLE);
					} else {
						((SearchLiveViewHolder) holder).bottomMoreLayout
								.setVisibility(View.GONE);
					}

					// Position U+L, the first replay, shows the section title.
					if (position - mList.get(0).getUserList().size()
							- mList.get(0).getLiveList().size() == 0) {
						((SearchLiveViewHolder) holder).topTitleLayout
								.setVisibility(View.VISIBLE);
					} else {
						((SearchLiveViewHolder) holder).topTitleLayout
								.setVisibility(View.GONE);
					}
					// 回放
					((SearchLiveViewHolder) holder).topTitleText
							.setText("回放");
					((SearchLiveViewHolder) holder).liveSignView
							.setVisibility(View.GONE);
					// Replay rows set the title text and hide the live badge and gold icon. These
					// changes stay within replay holders, because live rows have a different view
					// type and get holders of their own.
					String url = ImageUrls.buildAltImageUrl(result.getVideoPic(),
							ImageSize.NORMAL);
					com.fenmenix.myvideo.util.glide.ImageLoader.init(mContext)
							.displayWithCrop(
									url,
									((SearchLiveViewHolder) holder).liveCover,
									false);
					((SearchLiveViewHolder) holder).liveTitle.setText(Html
							.fromHtml(result.getDescription()));
					((SearchLiveViewHolder) holder).peopleNumText.setText(result
							.getPlayCountToday() + " 人");
					((SearchLiveViewHolder) holder).goldIcon
							.setVisibility(View.GONE);
					long min = Long.valueOf(result.getDuration()) / 1000 / 60 / 60;
					// The duration is read as milliseconds and formatted by CommonUtils.formatTime
					// into the text slot that live rows use for gold.
					String time = CommonUtils.formatTime(Long.valueOf(result
									.getDuration()), TimeUnit.MILLISECONDS);
					((SearchLiveViewHolder) holder).goldText.setText(time);
					((SearchLiveViewHolder) holder).bottomMoreLayout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									searchBackMore(v);
								}
							});

				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// The count is the sum of the single entry's three lists; an empty mList gives 0.
		if (mList.size() > 0) {
			return mList.get(0).getLiveList().size()+mList.get(0).getUserList().size()+mList.get(0).getBackList().size();
		} else {
			return mList.size();

		}
	}

	public void setShowUserMore(boolean showUserMore) {
		this.showUserMore = showUserMore;
	}

	public void setShowLiveMore(boolean showLiveMore) {
		this.showLiveMore = showLiveMore;
	}

	public void setShowBackMore(boolean showBackMore) {
		this.showBackMore = showBackMore;
	}

	/**
	 * Each "more" method logs an analytics event and reopens SearchUserAndLiveActivity with a type
	 * extra of user, live or back plus the current key.
	 */
	final void searchUserMore(View v) {
		MobclickAgent.onEvent(mContext, "SearchUserMore");
		Intent intent = new Intent(mContext,
				SearchUserAndLiveActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "user");
		intent.putExtra("key", searchKey);
		mContext.startActivity(intent);
	}

	/**
	 * Opens the tapped user's friend circle, keyed by that user's id.
	 */
	final void openFriendCircle(UserListEntity.Result item, View v) {
		Intent intent = new Intent(mContext, OtherFriendCircleActivity.class);
		intent.putExtra("userId", item.getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	final void searchLiveMore(View v) {
		MobclickAgent.onEvent(mContext, "SearchliveMore");
		Intent intent = new Intent(mContext,
				SearchUserAndLiveActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "live");
		intent.putExtra("key", searchKey);
		mContext.startActivity(intent);
	}

	private void searchBackMore(View v) {
		MobclickAgent.onEvent(mContext, "SearchliveMore");
		Intent intent = new Intent(mContext,
				SearchUserAndLiveActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "back");
		intent.putExtra("key", searchKey);
		mContext.startActivity(intent);
	}

	/**
	 * The footers read the key only when tapped, so whatever value was last set here is the one
	 * sent.
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	/**
	 * 用户条目ViewHolder
	 *
	 */
	class UserItemViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		public ImageView attentionButton;
		public ImageView photoView;
		public TextView nameText;
		public TextView dateText;
		public LevelView rl_level; // 等级
		public LinearLayout topTitleLayout;
		public RelativeLayout bottomMoreLayout;

		/**
		 * Only the follow button gets a listener here. onClick below does nothing, and avatar taps
		 * are wired at bind time.
		 */
		public UserItemViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.name);
			attentionButton = (ImageView) itemView
					.findViewById(R.id.subscribeBtn);
			photoView = (ImageView) itemView.findViewById(R.id.photoIv);
			dateText = (TextView) itemView.findViewById(R.id.dateTv);
			topTitleLayout = (LinearLayout) itemView
					.findViewById(R.id.ly_top_title);
			bottomMoreLayout = (RelativeLayout) itemView
					.findViewById(R.id.rl_bottom_more);
			rl_level = (LevelView) itemView.findViewById(R.id.rl_level); // 等级

			attentionButton.setOnClickListener(
					UserAttentionClickListener.wrap(this));

		}

		/**
		 * Reports the follow tap with the row's adapter position, which for user rows equals the
		 * index in the user list, and passes the whole aggregate entry as the item.
		 */
		final void onAttentionClicked(View v) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(v, getAdapterPosition(), getItem(0));
			}
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * 直播条目ViewHolder
	 *
	 */
	class SearchLiveViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		private ImageView liveCover;
		private TextView liveTitle;
		private TextView peopleNumText;
		private TextView goldText;

		public LinearLayout searchBgLayout;
		public LinearLayout topTitleLayout;
		private TextView topTitleText;
		public View goldIcon;
		public ImageView liveSignView;
		public RelativeLayout bottomMoreLayout;

		/**
		 * Only the fl_search_bg area is clickable. It is wired to onItemClicked with the view type
		 * fixed when the holder is created.
		 */
		public SearchLiveViewHolder(View itemView, int viewType) {
			super(itemView);
			liveCover = (ImageView) itemView.findViewById(R.id.sdv_show_detail_liveimg);
			liveTitle = (TextView) itemView.findViewById(R.id.tv_show_live_title);
			peopleNumText = (TextView) itemView
					.findViewById(R.id.tv_show_live_people_num);
			goldText = (TextView) itemView.findViewById(R.id.tv_show_live_jindou);
			topTitleText = (TextView) itemView.findViewById(R.id.tv_top_title);
			topTitleLayout = (LinearLayout) itemView.findViewById(R.id.ly_top_title);
			searchBgLayout = (LinearLayout) itemView.findViewById(R.id.fl_search_bg);
			goldIcon = itemView.findViewById(R.id.v_icon_jindou);
			bottomMoreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_more);
			liveSignView = (ImageView) itemView.findViewById(R.id.live_sign_view);

			searchBgLayout.setOnClickListener(
					LiveItemClickListener.wrap(this, viewType));

		}

		@Override
		public void onClick(View v) {

		}

		/**
		 * Live taps go to the listener with the adapter position and the aggregate entry, leaving
		 * the live-list offset to the listener; replay taps start ReLiveActivity here.
		 */
		final void onItemClicked(int viewType, View v) {
			if (viewType == ItemType.ITEM_TYPE_LIVE.ordinal()) { // 直播间
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, getAdapterPosition(), getItem(0));
				}
			} else {
				Intent intent = new Intent(mContext, ReLiveActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Turns the adapter position into a replay index; for example, position 5 with 2
				// users and 3 live rooms gives 0.
				int pos = getAdapterPosition()
								- mList.get(0).getUserList().size()
								- mList.get(0).getLiveList().size();
				// The replay's video id is sent as a string extra.
				intent.putExtra("videoId", String.valueOf(getItem(0)
								.getBackList().get(pos).getVideoId()));
				mContext.startActivity(intent);
			}
		}

	}

}
