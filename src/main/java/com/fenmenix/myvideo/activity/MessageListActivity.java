/*
 * Shows five fixed message categories, each with a badge driven by a stored flag in
 * SettingPreference. Tapping a category clears its flag, updates its badge and opens
 * MessageActivity with a numeric type extra. An RxBus subscription keyed
 * "is_has_new_msg_push_list_meg" turns badges on when a push arrives, onResume redraws all five
 * from the stored flags, and onDestroy unregisters with the same key.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MessageListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/** 消息通知列表 **/
public class MessageListActivity extends BaseActivity implements OnRecycleItemClickListener<String>{

	
	@ViewInject(R.id.toolBar)
	private Toolbar mToolbar;
	@ViewInject(R.id.recyclerview_message_list)
	private RecyclerView mRecyclerView;
	private MessageListAdapter adapter;
	/**
	 * Registered in init and unregistered in onDestroy under the same key; the key strings must
	 * match for the unregister to take effect.
	 */
	private Observable<Boolean> mIsHasNewPushObservable;
	@Override
	public int layoutID() {
		
		return R.layout.activity_message_list;
	}

	@Override
	public void init() {
		mToolbar.setNavigationIcon(R.mipmap.back_btn);
		mToolbar.setNavigationOnClickListener(v-> finish());
			
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new MessageListAdapter(mActivity, this);
		mRecyclerView.setAdapter(adapter);
		// The order of this list sets the positions 0 to 4 that setNofifyIv and onItemClick rely
		// on.
		adapter.appendToList(getData());
		mIsHasNewPushObservable = RxBus.get().register("is_has_new_msg_push_list_meg", Boolean.class);
		// Delivered on the main thread because the callback changes adapter views.
		mIsHasNewPushObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(isHas ->{
			// Only turns badges on for categories whose flag is set; badges are turned off in
			// onItemClick and onResume.
			if(isHas){//是否有了推送消息通知
				//是否有赞的消息
				if(SettingPreference.hasPraiseMsg(mActivity)){
					adapter.setNofifyIv(0,SettingPreference.hasPraiseMsg(mActivity));
				}
				//是否有评论的消息
				if(SettingPreference.hasCommentMsg(mActivity)){
					adapter.setNofifyIv(1, SettingPreference.hasCommentMsg(mActivity));
				}
				//是否有关注的消息
				if(SettingPreference.hasFocusMsg(mActivity)){
					adapter.setNofifyIv(2, SettingPreference.hasFocusMsg(mActivity));
				}
				//是否由转发的消息
				if(SettingPreference.hasForwardMsg(mActivity)){
					adapter.setNofifyIv(3, SettingPreference.hasForwardMsg(mActivity));
				}
				//是否有系统消息
				if(SettingPreference.hasSysMsg(mActivity)){
					adapter.setNofifyIv(4, SettingPreference.hasSysMsg(mActivity));
				}
		
			}
			
		});
		
	}

	/**
	 * 消息分类列表
	 * @return
	 */
	private List<String> getData(){
		 // Index 0 praise, 1 comment, 2 focus, 3 forward, 4 system; matches the flag checks used
		 // for the badges.
		 List<String> mList = new ArrayList<String>();
		 mList.add("点赞");
		 mList.add("评论");
		 mList.add("关注");
		 mList.add("转发");
		 mList.add("系统");
		return mList;
	}
	@Override
	public void onItemClick(View view, int Position, String object) {
		// Uses the application context as the Intent's context.
		Intent intent = new Intent(this.getApplicationContext(), MessageActivity.class);
		// The type extra sent for each position is 0→1, 1→3, 2→2, 3→4, 4→5.
		switch (Position) {
		case 0:
			intent.putExtra("type", Position+1);
			SettingPreference.setPraiseMsg(mActivity, false);
			adapter.setNofifyIv(0, SettingPreference.hasPraiseMsg(mActivity));
			break;

		case 1:
			intent.putExtra("type",Position+1+1);
			SettingPreference.setCommentMsg(mActivity, false);
			adapter.setNofifyIv(1, SettingPreference.hasCommentMsg(mActivity));
			break;
		case 2:
			intent.putExtra("type", Position);
			SettingPreference.setFocusMsg(mActivity, false);
			adapter.setNofifyIv(2, SettingPreference.hasFocusMsg(mActivity));
			break;
		case 3:
			adapter.setNofifyIv(3, SettingPreference.hasForwardMsg(mActivity));
			intent.putExtra("type", Position+1);
			SettingPreference.setForwardMsg(mActivity, false);
			break;
		case 4:
			adapter.setNofifyIv(4, SettingPreference.hasSysMsg(mActivity));
			SettingPreference.setSysMsg(mActivity, false);
			intent.putExtra("type", Position+1);
			break;

		default:
			break;
		}
		// Starts MessageActivity for every position; the default case would send no type extra.
		startActivity(intent);
	
	}


	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("消息通知列表页面");
		MobclickAgent.onResume(this);
		// Both branches pass the current flag, so every badge mirrors its stored value on each
		// resume, including flags cleared elsewhere.
		if(SettingPreference.hasPraiseMsg(mActivity)){
			adapter.setNofifyIv(0,SettingPreference.hasPraiseMsg(mActivity));
		}else{
			adapter.setNofifyIv(0,SettingPreference.hasPraiseMsg(mActivity));
		}
		//是否有评论的消息
		if(SettingPreference.hasCommentMsg(mActivity)){
			adapter.setNofifyIv(1, SettingPreference.hasCommentMsg(mActivity));
		}else{
			adapter.setNofifyIv(1, SettingPreference.hasCommentMsg(mActivity));
		}
		//是否有关注的消息
		if(SettingPreference.hasFocusMsg(mActivity)){
			adapter.setNofifyIv(2, SettingPreference.hasFocusMsg(mActivity));
		}else{
			adapter.setNofifyIv(2, SettingPreference.hasFocusMsg(mActivity));
		}
		//是否由转发的消息
		if(SettingPreference.hasForwardMsg(mActivity)){
			adapter.setNofifyIv(3, SettingPreference.hasForwardMsg(mActivity));
		}else{
			adapter.setNofifyIv(3, SettingPreference.hasForwardMsg(mActivity));
		}
		//是否有系统消息
		if(SettingPreference.hasSysMsg(mActivity)){
			adapter.setNofifyIv(4, SettingPreference.hasSysMsg(mActivity));
		}else{
			adapter.setNofifyIv(4, SettingPreference.hasSysMsg(mActivity));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters with the same key used in init so the bus releases this subscription.
		RxBus.get().unregister("is_has_new_msg_push_list_meg", mIsHasNewPushObservable);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page tracking started in onResume.
		MobclickAgent.onPageEnd("消息通知列表页面");
		MobclickAgent.onPause(this);
	}
}
