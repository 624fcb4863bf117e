/*
 * Feeds a RecyclerView with feed items and no header rows: headerCount stays 0, so row n shows
 * items.get(n), and an empty list yields one no-data row. getItemViewType picks a layout from each
 * item's type string. onCreateViewHolder builds the matching holder, handing it liveListener, and
 * onBindViewHolder passes it that item. Type "2" items get HolderRelive and its own layout.
 * setLiveListener must run before holders are created, because each holder keeps the listener it
 * was built with.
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
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderRelive;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderUserInfo;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人详情的Adapter
 */
public class PersonInfoReliveAdapter extends RecyclerView.Adapter {
	private Activity activity;
	/**
	 * Feed entries, shown one per row in list order.
	 */
	private List<FirstPageAttentionListEntity.SigleItemAttentionInfo> items;
	private OtherUserInfo otherUserInfo;
	private GuardianRankData guardianRankData;
	private boolean selfMode = false;
	/**
	 * Always 0 here, so row and item indices coincide; the shared index arithmetic still goes
	 * through it.
	 */
	private int headerCount = 0;
	private OnMyPageActionListener liveListener;
	/**
	 * Set only when a TYPE_OPTION holder is created; null until then.
	 */
	private HolderOption optionHolder;

	public static final int TYPE_USER_INFO = 1;
	public static final int TYPE_RANK = 2;
	public static final int TYPE_OPTION = 3;
	public static final int TYPE_LIVE = 4;
	public static final int TYPE_RELIVE = 5;
	public static final int TYPE_PIC = 6;
	public static final int TYPE_PIC_ALT = 7;
	public static final int TYPE_EXTRA = 8;
	public static final int TYPE_NO_DATA = 10;

	public PersonInfoReliveAdapter(Activity activity) {
		this.activity = activity;
		items = new ArrayList<>();
	}

	/**
	 * A null list is ignored. refresh replaces the contents, otherwise the new items are appended,
	 * and every row is rebound.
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
			// Type "5" items use the live layout with setup(5).
			holderLive.setup(5);
			holder = holderLive;
		} else if (viewType == TYPE_RELIVE) {
			HolderRelive holderLive;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_personinfor_relive, null);
			// Type "2" items get the relive layout; its holder is constructed with true, while
			// HolderPic below gets false.
			holderLive = new HolderRelive(itemView, liveListener, true);
			holderLive.initView();
			holder = holderLive;
		} else if (viewType == TYPE_PIC) {
			HolderPic holderPic;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic, null);
			holderPic = new HolderPic(itemView, liveListener, false);
			holderPic.initView();
			holder = holderPic;
		} else if (viewType == TYPE_PIC_ALT) {
			// Same construction as TYPE_PIC; the separate type keeps type "6" items in their own
			// recycling pool.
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
		} else {
			holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
			};
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		FirstPageAttentionListEntity.SigleItemAttentionInfo data = null;
		// With headerCount 0, the row index is the item index, e.g. row 2 reads items.get(2); only
		// the no-data row of an empty list leaves data null.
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
		} else if (holder instanceof HolderRelive) {
			// Unlike HolderLive, this holder is given only the item and not its row position.
			HolderRelive liveHolder = (HolderRelive) holder;
			liveHolder.bindData(data);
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
		// An empty list gives 0 + 1 = 1 row for the no-data view; 4 items give 4 rows.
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
		// No header checks: whenever the list is non-empty, every row is an item row.
		if (items != null && items.size() > 0) {
			FirstPageAttentionListEntity.SigleItemAttentionInfo info = items.get(position - headerCount);
			String type = info.type;
			if ("5".equals(type)) {
				return TYPE_LIVE;
			} else if ("2".equals(type)) {
				return TYPE_RELIVE;
			} else if ("3".equals(type)) {
				return TYPE_PIC;
			} else if ("6".equals(type)) {
				return TYPE_PIC_ALT;
			} else {
				// -1 marks type strings other than "5", "2", "3" and "6".
				return -1;
			}
		} else {
			// Only reached for row 0, the single row of an empty list.
			return TYPE_NO_DATA;
		}
	}

	public void setOtherUserInfo(OtherUserInfo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
		// The range spans headerCount = 0 rows, so this notifies no row; the stored value is read
		// on the next bind.
		notifyItemRangeChanged(0, headerCount);
	}

	public OtherUserInfo getOtherUserInfo() {
		return otherUserInfo;
	}

	public void setLiveListener(OnMyPageActionListener liveListener) {
		// Only holders created after this call receive the listener.
		this.liveListener = liveListener;
	}

	public List<FirstPageAttentionListEntity.SigleItemAttentionInfo> getItems() {
		return items;
	}

	/**
	 * A non-empty list needs an in-range position, or ArrayList.set throws, and redraws row
	 * position. An empty list ignores position, appends the item and refreshes everything, so the
	 * no-data row becomes an item row.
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
	 * Positions past the end are ignored; the removed row has the same number as the item index.
	 * Removing the last item turns that row into the no-data row.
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
