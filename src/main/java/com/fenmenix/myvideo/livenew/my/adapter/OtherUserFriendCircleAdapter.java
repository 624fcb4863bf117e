/*
 * Feeds a RecyclerView with a profile page: fixed header rows, then one row per feed item, or a
 * single no-data row when the list is empty. The constructor's selfMode picks the headers: user
 * info and rank (2 rows), or user info, option bar and rank (3 rows). getItemViewType maps a row
 * to a header type or, past the headers, to a type chosen from the item's type string.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it from items,
 * otherUserInfo or guardianRankData. The setters store new data and notify only the rows that read
 * it.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderLive;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderOption;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderPic;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderRank;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderUserInfo;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;

import java.util.ArrayList;
import java.util.List;

public class OtherUserFriendCircleAdapter extends RecyclerView.Adapter {
	private Activity activity;
	/**
	 * Holds feed entries only; headers are not stored here, so item i is shown at row headerCount
	 * + i.
	 */
	private List<FirstPageAttentionListEntity.SigleItemAttentionInfo> items;
	private OtherUserInfo otherUserInfo;
	private GuardianRankData guardianRankData;
	private boolean selfMode = false;
	/**
	 * Number of rows before the first feed item, fixed by the constructor: 3 for another user's
	 * page, 2 in self mode. Every conversion between row and item index goes through it.
	 */
	private int headerCount = 3;
	private OnMyPageActionListener liveListener;
	/**
	 * The holder from the latest TYPE_OPTION creation, kept so updateAttention can reach it; null
	 * until that row has been created.
	 */
	private HolderOption optionHolder;

	public static final int TYPE_USER_INFO = 1;
	public static final int TYPE_RANK = 2;
	public static final int TYPE_OPTION = 3;
	public static final int TYPE_LIVE = 4;
	public static final int TYPE_LIVE_ALT = 5;
	public static final int TYPE_PIC = 6;
	public static final int TYPE_PIC_ALT = 7;
	public static final int TYPE_EXTRA = 8;
	public static final int TYPE_NO_DATA = 10;

	public OtherUserFriendCircleAdapter(Activity activity, boolean selfMode) {
		this.activity = activity;
		items = new ArrayList<>();
		this.selfMode = selfMode;
		if (this.selfMode) {
			headerCount = 2;
		} else {
			headerCount = 3;
		}
	}

	/**
	 * A null list is ignored. With refresh the old items are dropped, otherwise the new ones are
	 * appended; the row count can change either way, so every row is rebound.
	 */
	public void setItems(List<FirstPageAttentionListEntity.SigleItemAttentionInfo> items, boolean refresh) {
		if (null != items) {
			if (refresh) {
				this.items.clear();
			}
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_USER_INFO) {
			View userInfoView = View.inflate(activity, R.layout.item_friendcirclehead, null);
			holder = new HolderUserInfo(userInfoView, activity);
		} else if (viewType == TYPE_RANK) {
			View rankView = View.inflate(activity, R.layout.item_friendcircle_rank, null);
			holder = new HolderRank(rankView, activity);
		} else if (viewType == TYPE_OPTION) {
			View optionView = View.inflate(activity, R.layout.item_friendcircle_click, null);
			optionHolder = new HolderOption(optionView, liveListener);
			holder = optionHolder;
		} else if (viewType == TYPE_LIVE) {
			HolderLive holderLive;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_livenew, null);
			holderLive = new HolderLive(itemView, liveListener);
			// Used for type "5" items; TYPE_LIVE_ALT below differs only in passing 2 to setup.
			holderLive.setup(5);
			holder = holderLive;
		} else if (viewType == TYPE_LIVE_ALT) {
			HolderLive holderLive;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_livenew, null);
			holderLive = new HolderLive(itemView, liveListener);
			holderLive.setup(2);
			holder = holderLive;
		} else if (viewType == TYPE_PIC) {
			HolderPic holderPic;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic, null);
			holderPic = new HolderPic(itemView, liveListener, false);
			holderPic.initView();
			holder = holderPic;
		} else if (viewType == TYPE_PIC_ALT) {
			HolderPic holderPic;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic, null);
			holderPic = new HolderPic(itemView, liveListener, false);
			holderPic.initView();
			holder = holderPic;
		} else if (viewType == TYPE_NO_DATA) {
			View errorView;
			ErrorHolder holderError;
			errorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data, null);
			holderError = new ErrorHolder(errorView);
			holder = holderError;
		} else if (viewType == TYPE_EXTRA) {
			// Items with an unrecognised type string get an empty View, and no bind branch handles
			// it, so the row stays blank.
			holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
			};
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Header rows and the no-data row have no item, so data stays null; on another user's
		// page, row 3 reads items.get(0).
		FirstPageAttentionListEntity.SigleItemAttentionInfo data = null;
		if (items.size() > 0 && position >= headerCount) {
			data = items.get(position - headerCount);
		}

		if (holder instanceof HolderUserInfo) {
			HolderUserInfo userHolder = (HolderUserInfo) holder;
			userHolder.bindData(otherUserInfo, activity);
			userHolder.setClickListeners();
		} else if (holder instanceof HolderRank) {
			HolderRank rankHolder = (HolderRank) holder;
			rankHolder.bindData(guardianRankData, activity,otherUserInfo);
			rankHolder.setClickListeners();
		} else if (holder instanceof HolderOption) {
			HolderOption optionHolder = (HolderOption) holder;
			optionHolder.setUserInfo(otherUserInfo);
			optionHolder.setClickListeners();
		} else if (holder instanceof HolderLive) {
			HolderLive liveHolder = (HolderLive) holder;
			liveHolder.bindData(data);
			liveHolder.setPosition(position);
		} else if (holder instanceof HolderPic) {
			HolderPic picHolder = (HolderPic) holder;
			picHolder.bindData(data);
		} else if (holder instanceof ErrorHolder) {
			ErrorHolder errorHolder = (ErrorHolder) holder;
			errorHolder.errorView.showStatus(0, "暂无数据!", 300);
			errorHolder.rootView.setBackgroundColor(activity.getResources().getColor(R.color.color_faf6f6));
		}
	}

	@Override
	public int getItemCount() {
		// An empty list still yields the headers plus one no-data row, e.g. 3 + 1 = 4 rows on
		// another user's page, while 5 items give 5 + 3 = 8 rows.
		if (items != null) {
			if (items.size() > 0) {
				return items.size() + headerCount;
			}
			return headerCount + 1;
		} else {
			return headerCount + 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// In self mode row 1 is the rank; otherwise row 1 is the option bar and row 2 the rank.
		if (position == 0) {
			return TYPE_USER_INFO;
		} else if (position == 1) {
			if (selfMode) {
				return TYPE_RANK;
			} else {
				return TYPE_OPTION;
			}
		} else if (position == 2 && !selfMode) {
			return TYPE_RANK;
		} else if (items != null && items.size() > 0) {
			// Row minus headerCount gives the item, e.g. row 4 on another user's page is
			// items.get(1).
			FirstPageAttentionListEntity.SigleItemAttentionInfo info = items.get(position - headerCount);
			String type = info.type;
			if ("5".equals(type)) {
				return TYPE_LIVE;
			} else if ("2".equals(type)) {
				return TYPE_LIVE_ALT;
			} else if ("3".equals(type)) {
				return TYPE_PIC;
			} else if ("6".equals(type)) {
				return TYPE_PIC_ALT;
			} else {
				return TYPE_EXTRA;
			}
		} else {
			return TYPE_NO_DATA;
		}
	}

	public void setOtherUserInfo(OtherUserInfo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
		// Every header row binds otherUserInfo, so rows 0 to headerCount - 1 are all rebound.
		notifyItemRangeChanged(0, headerCount);
	}

	public OtherUserInfo getOtherUserInfo() {
		return otherUserInfo;
	}

	public void setGuardianRankData(GuardianRankData guardianRankData) {
		this.guardianRankData = guardianRankData;
		if (selfMode) {
			notifyItemChanged(1);
		} else {
			notifyItemChanged(2);
		}
	}

	/**
	 * Holders receive the listener when they are created, so only holders built after this call
	 * get it.
	 */
	public void setLiveListener(OnMyPageActionListener liveListener) {
		this.liveListener = liveListener;
	}

	/**
	 * Needs the option row to exist and otherUserInfo to be set, or this throws
	 * NullPointerException. Storing the status makes the rebind of row 1, the option bar on
	 * another user's page, show the same value.
	 */
	public void updateAttention(int attentionStatus) {
		optionHolder.updateAttention(attentionStatus, activity);
		otherUserInfo.attentionAuthor = attentionStatus;
		notifyItemChanged(1);
	}

	public List<FirstPageAttentionListEntity.SigleItemAttentionInfo> getItems() {
		return items;
	}

	/**
	 * With items present, position is an item index that must be in range or ArrayList.set throws;
	 * the row redrawn is headerCount + position. On an empty list, position is ignored and the
	 * item is appended.
	 */
	public void setItem(FirstPageAttentionListEntity.SigleItemAttentionInfo item, int position) {
		if (items.size() > 0) {
			items.set(position, item);
			notifyItemChanged(headerCount + position);
		} else {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Positions past the end are ignored. The removed row is headerCount + position, e.g. item 0
	 * on another user's page is row 3. Removing the last item turns that row into the no-data row.
	 */
	public void removeItem(int position) {
		if (items.size() > position) {
			items.remove(position);
			if (items.isEmpty()) {
				notifyItemChanged(headerCount);
			} else {
				notifyItemRemoved(headerCount + position);
			}
		}
	}
}
