/*
 * Fills a bottom dialog with three actions (favorite or unfavorite, report, delete), chooses a
 * flag for each from login state and ownership, then routes item clicks to a
 * FunctionInterfaceListener and closes the dialog.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.BottomDialog;

public class ViewUtils {
	/**
	 * Static arrays shared by every call; each call rewrites the first label and all three flags
	 * before handing them to the dialog.
	 */
	private static String[] bottomStrs = {"收藏","举报","删除"};
	/**
	 * Matched by the click switch below; index i of each array describes the same item.
	 */
	private static int[] bottomIds = {4112,4128,4144};
	private static boolean[] bottomCon = {true,true,false};
	/**
	 * 创建底部dialog的选项
	 * @param context
	 * @param mBottomDialog
	 * @param isFavorite  true已收藏   false未收藏
	 * @param videoId  与当前登录用户id比较，相同时只显示删除
	 */
	public static void createBottomDialog(final Context context , final BottomDialog mBottomDialog ,boolean isFavorite ,String videoId ,final FunctionInterfaceListener interfaceListener){
		if(isFavorite) {
			bottomStrs[0] = "取消收藏";
		}else {
			bottomStrs[0] = "收藏";
		}
		if(!SettingPreference.isLogin(context)){
			bottomCon[0] = true;
			bottomCon[1] = true;
			bottomCon[2] = false;
		}else{
			UserInfoData userInfoData = SettingPreference.getUserInfoData(context);
			// A logged-in user whose id equals videoId gets only the third flag (delete) set;
			// everyone else, including logged-out users, gets the first two.
			if(TextUtils.equals(userInfoData.getId(), videoId)){
				bottomCon[0] = false;
				bottomCon[1] = false;
				bottomCon[2] = true;
			}else{
				bottomCon[0] = true;
				bottomCon[1] = true;
				bottomCon[2] = false;
			}
		}
		mBottomDialog.createItem(bottomStrs, bottomIds , bottomCon);
		mBottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
			@Override
			public void itemClickListener(int id) {
				switch (id) {
				case 4112:// 收藏
					interfaceListener.onFavorite();
					break;
				case 4128:// 举报
					interfaceListener.onComplaints();
					break;
				case 4144:// 删除
					interfaceListener.deleteVideo();
					break;
				}
				// Closes after any click, including an id that matches none of the cases.
				mBottomDialog.close();
			}
		});
	}
	
	public interface FunctionInterfaceListener{
		public void onFavorite() ;
		public void onComplaints();
		public void deleteVideo();
	}
}
