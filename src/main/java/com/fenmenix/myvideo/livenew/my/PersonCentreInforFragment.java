/*
 * Shows a person's info in a one-row RecyclerView and lets the owner push user, account and
 * guardian-rank data into it. The fragment's update methods forward to InfoAdapter, which keeps
 * the most recently created MySpaceHolder and binds straight onto it. User info is also kept in
 * the fragment's userInfo field, so a holder created later still gets it. Account and rank data
 * reach the screen only if a holder already exists. The adapter is built in onCreateView, so the
 * update methods must be called after it has run.
 */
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
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.my.adapter.holder.MySpaceHolder;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;

public class PersonCentreInforFragment extends BaseFragment implements View.OnClickListener {

	private Activity activity;
	private InfoAdapter adapter;
	private RecyclerView mRecyclerView;
	/**
	 * Latest non-null user info. onBindViewHolder reads it again, so it survives the holder being
	 * recreated.
	 */
	private PersonPageUserInfo userInfo;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		activity = getActivity();
		View v = inflater.inflate(R.layout.fragment_personinfo, container, false);
		mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new InfoAdapter();
		mRecyclerView.setAdapter(adapter);
		return v;
	}

	class InfoAdapter extends RecyclerView.Adapter {

		private MySpaceHolder holder;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each call replaces the stored holder. User info sent before the first holder exists
			// is bound in onBindViewHolder; other data is dropped, not queued.
			holder = new MySpaceHolder(View.inflate(activity, R.layout.layout_personinfonew, null),activity);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (userInfo != null) {
				((MySpaceHolder) holder).bindPersonInfo(userInfo);
			}
		}

		@Override
		public int getItemCount() {
			// Always exactly one row, which hosts the whole info layout.
			return 1;
		}

		public void updateGuardianRank(GuardianRankData rankData){
			if (holder != null){
				holder.bindRankData(rankData);
			}
		}

		/**
		 * A null entity is ignored, and so is any entity sent while no holder exists.
		 */
		public void updateAccountInfo(UserAccountInforEntity entity) {
			if (holder != null) {
				if (entity != null) {
					holder.bindAccountInfo(entity);
				}
			}
		}

		public void updateUserInfo(PersonPageUserInfo entity) {
			// A null entity leaves both the earlier stored user info and the screen unchanged.
			if (entity != null) {
				userInfo = entity;
			}
			if (holder != null) {
				if (entity != null) {
					holder.bindPersonInfo(entity);
				}
			}
		}

	}

	public void updateGuardianRank(GuardianRankData rankData) {
		adapter.updateGuardianRank(rankData);
	}

	@Override
	public void onClick(View v) {}

	public void updateAccountInfo(UserAccountInforEntity entity) {
		adapter.updateAccountInfo(entity);
	}

	public void updateUserInfo(PersonPageUserInfo entity) {
		adapter.updateUserInfo(entity);
	}
}
