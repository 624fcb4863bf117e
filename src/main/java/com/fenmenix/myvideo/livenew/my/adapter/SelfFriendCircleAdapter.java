/*
 * Feeds a RecyclerView with a profile page built from PersonPageUserInfo. Row 0 is user info and
 * row 1 the rank, and the rows after them show feed items, or one no-data row when the list is
 * empty. getItemViewType picks the type from the row and each item's type string.
 * onCreateViewHolder builds the holder, and onBindViewHolder fills it from items, personInfo or
 * guardianRankData. There is no option row, and picture holders are built with true rather than
 * false.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderLive;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderOption;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderPic;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderRankSelf;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderUserInfoSelf;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己详情的Adapter
 */
public class SelfFriendCircleAdapter extends RecyclerView.Adapter {
	private Activity activity;
	/**
	 * Feed entries; item i appears at row i + 2.
	 */
	private List<FirstPageAttentionListEntity.SigleItemAttentionInfo> items;
	private PersonPageUserInfo personInfo;
	private GuardianRankData guardianRankData;
	private boolean unusedFlag = false;
	/**
	 * Rows before the first item: user info and rank.
	 */
	private int headerCount = 2;
	private OnMyPageActionListener liveListener;
	private HolderOption optionHolder;

	public static final int TYPE_USER_INFO = 1;
	public static final int TYPE_RANK = 2;
	public static final int TYPE_LIVE = 4;
	public static final int TYPE_LIVE_ALT = 5;
	public static final int TYPE_PIC = 6;
	public static final int TYPE_PIC_ALT = 7;
	public static final int TYPE_EXTRA = 8;
	public static final int TYPE_NO_DATA = 10;

	public SelfFriendCircleAdapter(Activity activity) {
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
			holder = new HolderUserInfoSelf(userInfoView, activity);
		} else if (viewType == TYPE_RANK) {
			View rankView = View.inflate(activity, R.layout.item_friendcircle_rank, null);
			holder = new HolderRankSelf(rankView, activity);
		} else if (viewType == TYPE_LIVE) {
			HolderLive holderLive;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_livenew, null);
			holderLive = new HolderLive(itemView, liveListener);
			holderLive.setup(5);
			holder = holderLive;
		} else if (viewType == TYPE_LIVE_ALT) {
			HolderLive holderLive;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_livenew, null);
			holderLive = new HolderLive(itemView, liveListener);
			// Type "2" items share the live layout but pass 2 to setup instead of 5.
			holderLive.setup(2);
			holder = holderLive;
		} else if (viewType == TYPE_PIC) {
			HolderPic holderPic;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic, null);
			// Passes true here, while the other-user adapters build HolderPic with false.
			holderPic = new HolderPic(itemView, liveListener, true);
			holderPic.initView();
			holder = holderPic;
		} else if (viewType == TYPE_PIC_ALT) {
			HolderPic holderPic;
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic, null);
			holderPic = new HolderPic(itemView, liveListener, true);
			holderPic.initView();
			holder = holderPic;
		} else if (viewType == TYPE_NO_DATA) {
			View errorView;
			ErrorHolder holderError;
			errorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data, null);
			holderError = new ErrorHolder(errorView);
			holder = holderError;
		}
		// Any type not matched above, including -1 for unrecognised type strings, gets an empty
		// View, so onCreateViewHolder never returns null.
		if (holder == null) {
			holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
			};
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FirstPageAttentionListEntity.SigleItemAttentionInfo data = null;
		// Rows 0 and 1 are headers and get null; row 2 reads items.get(0).
		if (items.size() > 0 && position >= headerCount) {
			data = items.get(position - headerCount);
		}

		if (holder instanceof HolderUserInfoSelf) {
			HolderUserInfoSelf userHolder = (HolderUserInfoSelf) holder;
			userHolder.bindData(personInfo, activity);
			userHolder.setClickListeners();
		} else if (holder instanceof HolderRankSelf) {
			HolderRankSelf rankHolder = (HolderRankSelf) holder;
			rankHolder.bindData(guardianRankData, activity,personInfo);
			rankHolder.setClickListeners();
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
		CommonUtils.logError("adapterinvote","getItemCount");
		if (items != null) {
			// 3 items give 3 + 2 = 5 rows, and an empty list gives 2 + 1 = 3, with row 2 as the
			// no-data row.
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
		if (position == 0) {
			return TYPE_USER_INFO;
		} else if (position == 1) {
			return TYPE_RANK;
		} else if (items != null && items.size() > 0) {
			if (position >= headerCount) {
				// Row minus 2 gives the item, e.g. row 5 maps to items.get(3), and its type string
				// picks the layout.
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
					return -1;
				}
			} else {
				return TYPE_NO_DATA;
			}
		} else {
			// With an empty list, row 2, the only row past the headers, shows the no-data view.
			return TYPE_NO_DATA;
		}
	}

	public void setPersonInfo(PersonPageUserInfo personInfo) {
		this.personInfo = personInfo;
		// Rebinds only row 0; the rank row also reads personInfo, but it is rebound when
		// setGuardianRankData notifies row 1.
		notifyItemRangeChanged(0, 1);
	}

	public PersonPageUserInfo getPersonInfo() {
		return personInfo;
	}

	public void setGuardianRankData(GuardianRankData guardianRankData) {
		this.guardianRankData = guardianRankData;
		notifyItemChanged(1);
	}

	/**
	 * Holders get the listener when they are created, so set it before the list is first laid out.
	 */
	public void setLiveListener(OnMyPageActionListener liveListener) {
		this.liveListener = liveListener;
	}

	public List<FirstPageAttentionListEntity.SigleItemAttentionInfo> getItems() {
		return items;
	}

	/**
	 * A non-empty list needs an in-range position, or ArrayList.set throws, and redraws row 2 +
	 * position. An empty list ignores position and appends the item, and the full refresh turns
	 * the no-data row into an item row.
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
	 * Positions past the end are ignored. The removed row is 2 + position, so item 0 is row 2.
	 * Removing the last item keeps the count at 2 + 1, so row 2 is rebound as the no-data row
	 * rather than removed.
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
