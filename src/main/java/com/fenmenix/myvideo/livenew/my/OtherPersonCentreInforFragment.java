package com.fenmenix.myvideo.livenew.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.my.adapter.holder.OtherUserInfoHolder;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;

/**
 * Shows another user's profile in a one-row RecyclerView. Data is pushed in through showUserInfo
 * and showGuardianRank; the adapter binds only the stored user info itself.
 */
public class OtherPersonCentreInforFragment extends BaseFragment {

	private RecyclerView mRecyclerView;
	private Activity activity;
	private InfoAdapter infoAdapter;
	private OtherUserInfo userInfo;
	private OtherUserInfo shownUserInfo;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		activity = getActivity();
		View root = inflater.inflate(R.layout.fragment_personinfo, container, false);
		mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

		// 布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		mRecyclerView.setLayoutManager(layoutManager);

		infoAdapter = new InfoAdapter();
		mRecyclerView.setAdapter(infoAdapter);

		return root;
	}

	/**
	 * User info is kept so that it is bound once the holder exists, also after the view is
	 * recreated.
	 */
	public void showUserInfo(OtherUserInfo otherUserInfo) {
		shownUserInfo = otherUserInfo;
		if (infoAdapter != null) {
			infoAdapter.showUserInfo(otherUserInfo);
		}
	}

	public void showGuardianRank(GuardianRankData guardianRank) {
		if (infoAdapter != null) {
			infoAdapter.showGuardianRank(guardianRank);
		}
	}

	class InfoAdapter extends RecyclerView.Adapter {
		private OtherUserInfoHolder holder;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// getItemCount is fixed at 1, so this normally runs once. The holder is kept in a
			// field so the show methods can bind to it directly; onBindViewHolder binds only
			// the stored user info.
			holder = new OtherUserInfoHolder(View.inflate(activity, R.layout.fragment_otherpersoninfor, null), activity);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (shownUserInfo != null) {
				((OtherUserInfoHolder) holder).bindUserInfo(shownUserInfo);
			}
		}

		@Override
		public int getItemCount() {
			return 1;
		}

		public void showUserInfo(OtherUserInfo userInfo) {
			// Data that arrives before the RecyclerView creates the holder is bound later in
			// onBindViewHolder.
			if (holder != null) {
				holder.bindUserInfo(userInfo);
			}
		}

		public void showGuardianRank(GuardianRankData guardianRankData) {
			if (holder != null) {
				holder.bindRankData(guardianRankData);
			}
		}

	}

	public void setUserInfo(OtherUserInfo personPageUserInfo) {
		this.userInfo = personPageUserInfo;
	}
}
