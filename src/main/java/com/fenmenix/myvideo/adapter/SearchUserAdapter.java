/*
 * Lists users found by a search, one row per UserListEntity.Result in the inherited mList, with
 * name, signature, popularity, avatar, VIP mark and a follow button. The constructor reads the
 * logged-in user and prepares the three follow-state drawables once; onBindViewHolder reuses them
 * for every row. Avatar taps open the user's home page, while row and follow-button taps go to the
 * constructor's listener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

 public class SearchUserAdapter extends BaseRecyclerAdapter<UserListEntity.Result, SearchUserAdapter.ViewHolder> {

	private Context context;
	private OnRecycleItemClickListener<UserListEntity.Result> listener;
	/**
	 * Stays null when nobody is logged in. It is read only once, so the own-row check uses whoever
	 * was logged in when the adapter was built.
	 */
	private UserInfoData userInfoData;
	private Drawable unAttentionDrawable;
	private Drawable attentionDrawable;
	private Drawable mulAttentionDrawable;

	public SearchUserAdapter(Context context, OnRecycleItemClickListener listener) {
		this.context = context;
		this.listener = listener;

		if(SettingPreference.isLogin(context)){
			userInfoData = SettingPreference.getUserInfoData(context);
		}

		unAttentionDrawable = context.getResources().getDrawable(R.mipmap.unattention);
		attentionDrawable = context.getResources().getDrawable(R.mipmap.attention);
		mulAttentionDrawable = context.getResources().getDrawable(R.mipmap.follow_mutual);
		// Each drawable's bounds are set to its minimum size.
		unAttentionDrawable.setBounds(0, 0, unAttentionDrawable.getMinimumWidth(), unAttentionDrawable.getMinimumHeight());
		attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
		mulAttentionDrawable.setBounds(0, 0, mulAttentionDrawable.getMinimumWidth(), mulAttentionDrawable.getMinimumHeight());
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(context ,R.layout.listview_search_item,null);
			return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		UserListEntity.Result entity = mList.get(position);
		if(entity != null){
			holder.name.setText(entity.getName());
			holder.statusTv.setVisibility(View.GONE);
			holder.desTv.setVisibility(View.VISIBLE);
			// Age and sex are turned into strings before being combined with signature and address
			// by Utils.createSignatureStr.
			String headNumStr = Utils.createSignatureStr(entity.signature,entity.addr,""+entity.age,""+entity.getSex());
			holder.desTv.setText(headNumStr);
			holder.dateTv.setText("人气:" + entity.monthPopularity);
			String photoUrl = NetConfig.PIC_IP + entity.getPic();
			GlideConfig.getInstance(context).display(photoUrl,holder.imgTv,R.mipmap.photo_default_48,true,4);

			Utils.setVip(entity.vipStat,holder.view_search_user_vip);

			holder.imgTv.setOnClickListener(v -> {
				Intent intent = new Intent(context, PersonalHomePageActivity.class);
				intent.putExtra("userId",entity.getId());
				// The new-task flag lets the home page start from a context that may not be an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			});




			// The follow button is hidden on the logged-in user's own row.
			if(userInfoData != null && TextUtils.equals(entity.getId(),userInfoData.getId())){
				holder.subscribeBtn.setVisibility(View.GONE);
			}
			else{
				holder.subscribeBtn.setVisibility(View.VISIBLE);
				// isAttention 0, 1 and 2 pick the not-followed, followed and mutual drawables; any
				// other value leaves the drawable the holder had before.
				if(entity.isAttention == 0){
					holder.subscribeBtn.setImageDrawable(unAttentionDrawable);
				}
				else if(entity.isAttention == 1){
					holder.subscribeBtn.setImageDrawable(attentionDrawable);
				}
				else if(entity.isAttention == 2){
					holder.subscribeBtn.setImageDrawable(mulAttentionDrawable);
				}
			}

		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		public TextView statusTv;
		public TextView name;
		public ImageView subscribeBtn;
		public ImageView imgTv;
		public TextView dateTv;
		public TextView desTv;
		public View view_search_user_vip;

		public ViewHolder(View itemView) {
			super(itemView);

			statusTv = (TextView) itemView.findViewById(R.id.statusTv);
			name = (TextView) itemView.findViewById(R.id.name);
			subscribeBtn =(ImageView) itemView.findViewById(R.id.subscribeBtn);
			imgTv = (ImageView) itemView.findViewById(R.id.photoIv);
			dateTv = (TextView) itemView.findViewById(R.id.dateTv);
			desTv = (TextView) itemView.findViewById(R.id.des);
			view_search_user_vip = itemView.findViewById(R.id.view_search_user_vip);

			// The follow button and the whole row call the same listener; the listener tells them
			// apart by the view it receives.
			subscribeBtn.setOnClickListener(v -> {
				if (listener != null) {
					listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
				}
			});
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Passes the current adapter position and getItem's result for it, as the
			// follow-button handler does.
			if (listener != null) {
				listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
			}
		}
	}


}
