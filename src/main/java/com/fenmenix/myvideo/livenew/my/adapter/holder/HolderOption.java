/*
 * Shows a profile's follow, berries and message buttons in a RecyclerView row and forwards their
 * taps to an OnMyPageActionListener. setUserInfo stores the user and paints the follow button from
 * attentionAuthor. updateAttention repaints the button after a follow change, shows a toast and
 * posts an event carrying the stored user's id. setClickListeners must be called before onClick
 * receives any tap, and setUserInfo should have stored a non-null user before a follow tap or
 * updateAttention.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.event.EventPoster;

public class HolderOption extends RecyclerView.ViewHolder implements View.OnClickListener {
	@BindView(R.id.tv_attention)
	TextView tv_attention;
	@BindView(R.id.tv_berries)
	TextView tv_berries;
	@BindView(R.id.tv_sendmsg)
	TextView tv_sendmsg;
	@BindView(R.id.rl_container)
	RelativeLayout rl_container;
	/**
	 * Stays null when the one-argument constructor is used; onClick checks for null, so taps are
	 * then ignored.
	 */
	private OnMyPageActionListener listener;
	private OtherUserInfo userInfo;

	public HolderOption(View view, OnMyPageActionListener listener) {
		this(view);
		this.listener = listener;
	}

	public HolderOption(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	/**
	 * Null input keeps the previously stored user and button look, but the padding is still
	 * applied. An attentionAuthor outside 0 to 2 leaves the button unchanged; 1 and 2 share the
	 * followed background and differ only in label text.
	 */
	public void setUserInfo(OtherUserInfo userInfo){
		if (userInfo != null) {
			this.userInfo = userInfo;
			switch (userInfo.attentionAuthor) {
				case 0:
					tv_attention.setText("关注");
					tv_attention.setBackgroundResource(R.drawable.shape_round_attention);
					break;
				case 1:
					tv_attention.setText("已关注");
					tv_attention.setBackgroundResource(R.drawable.shape_round_attentioned);
					break;
				case 2:
					tv_attention.setText("互相关注");
					tv_attention.setBackgroundResource(R.drawable.shape_round_attentioned);
					break;
			}
		}
		applyTopPadding();
	}

	public void applyTopPadding() {
		// The top padding is this dimension minus 10 pixels, so a 30 px dimension gives 20 px.
		// setPadding replaces the old value, so calling this on every bind does not accumulate.
		int decorationPadding = rl_container.getContext().getResources().getDimensionPixelSize(R.dimen.friend_userinfo_middledistance);
		rl_container.setPadding(0, decorationPadding - 10, 0, 0);
	}

	public void setClickListeners(){
		tv_attention.setOnClickListener(this);
		tv_berries.setOnClickListener(this);
		tv_sendmsg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_attention:
				if (listener != null && userInfo != null)
					listener.onAttentionClick(userInfo);
				break;
			case R.id.tv_berries:
				if (listener != null)
					listener.onPlantBerryClick();
				break;
			case R.id.tv_sendmsg:
				if (listener != null)
					listener.clickMsg();
				break;
		}
	}

	/**
	 * States 1 and 2 end identically, with the followed label and the visible event, unlike
	 * setUserInfo where state 2 gets its own label. State 0 restores the unfollowed look and posts
	 * the cancel event. Any other value shows no toast and changes nothing.
	 */
	public void updateAttention(int state, Context context) {
		switch (state) {
			case 0:
				showToast(context.getString(R.string.delete_attention_success), context);
				tv_attention.setText("关注");
				tv_attention.setBackgroundResource(R.drawable.shape_round_attention);
				EventPoster.getInstance().post("lrap_cancel_observable", userInfo.id);
				break;
			case 1:
				showToast(context.getString(R.string.attention_success2), context);
				tv_attention.setText("已关注");
				tv_attention.setBackgroundResource(R.drawable.shape_round_attentioned);
				EventPoster.getInstance().post("lrap_visible_observable", userInfo.id);
				break;
			case 2:
				showToast(context.getString(R.string.attention_success2), context);
				tv_attention.setText("已关注");
				tv_attention.setBackgroundResource(R.drawable.shape_round_attentioned);
				EventPoster.getInstance().post("lrap_visible_observable", userInfo.id);
				break;
		}
	}

	public void showToast(String msg, Context context) {
		CommonUtils.showThrottledToast(context, msg);
	}
}
