/*
 * Static helpers that store and read video lists, actions, search history and background music in
 * local xUtils databases obtained from DBManager. Many methods choose between the default database
 * and the current user's database through SettingPreference.isLoggedIn, so a read only sees rows
 * written under the same login state. Video rows are tagged before saving: videoInfoType "1" for
 * hot, "2" for newest, "3" for favorites, or an actionId for activity lists. Each row's non-null
 * user object is stored as Gson JSON in userJson. DbException is printed and reported as a null
 * result or false.
 */
package com.fenmenix.myvideo.db;

import android.content.Context;

import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.SearchHistoryEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {

	/** * 查询搜索历史记录 * @return */
	public static List<SearchHistoryEntity> findSearchHistoryDB(Context context,String userId) {

		List<SearchHistoryEntity> mdatas = null;
		
		try {
			// 查询所有
			mdatas = DBManager.getInstance(context).getDefaultDB().findAll(SearchHistoryEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mdatas;
	}
	/**
	 * 保存热门到数据库
	 * @param context 
	 * @param videoinfolist
	 * @return
	 */
	public static boolean saveHotVideoList(final Context context, final List<VideoInfo> videoinfolist) {
		
		boolean ret = false;
		if(context != null){
			// The copy is a new list holding the same VideoInfo objects, so the type and userJson
			// set below also change the caller's objects. A null videoinfolist throws
			// NullPointerException at addAll.
			List<VideoInfo> mdatas = new ArrayList<>();
			mdatas.addAll(videoinfolist);
			Gson gson = new Gson();
			// Rows go to the default database when logged out and to the current user's database
			// when logged in. getHotVideoList applies the same test when reading.
			if(!SettingPreference.isLoggedIn(context)){
				for(VideoInfo vi : mdatas ){
					if(vi.getUser() != null){
						String json = gson.toJson(vi.getUser());
						vi.setUserJson(json);
					}
					// Type "1" is what the delete below and the getHotVideoList query select on,
					// so every saved row must carry it.
					vi.setVideoInfoType("1");//热门
				}
				try {
					// The old hot rows are deleted first, so the saved list replaces them rather
					// than merging with them. An exception in the delete, transaction setting or
					// batch save returns false.
					DBManager.getInstance(context).getDefaultDB().delete(VideoInfo.class, WhereBuilder.b("videoInfoType","=","1"));
					// Turns on xUtils transaction handling for the batch save that follows on this
					// database.
					DBManager.getInstance(context).getDefaultDB().configAllowTransaction(true);
					DBManager.getInstance(context).getDefaultDB().saveOrUpdateAll(mdatas);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}else{
				for(VideoInfo vi : mdatas ){
					if(vi.getUser() != null){
						String json = gson.toJson(vi.getUser());
						vi.setUserJson(json);
					}
					vi.setVideoInfoType("1");//热门
				}
				try {
					DBManager.getInstance(context).getCurrentUserDB().delete(VideoInfo.class, WhereBuilder.b("videoInfoType","=","1"));
					DBManager.getInstance(context).getCurrentUserDB().configAllowTransaction(true);
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdateAll(mdatas);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}
			// This is reached only with a non-null context and no exception, so a null context
			// returns false.
			ret = true;
		}
				
		return ret;
	}
	
	/**
	 * 从数据库获取热门
	 * 
	 * @param context
	 * @return
	 */
	public static List<VideoInfo> getHotVideoList(final Context context) {
		
		List<VideoInfo> mdatas = null;
		if(context!= null){
			// The limit caps the read rather than the save: if 80 hot rows were saved, only 50
			// come back.
			Selector selector = Selector.from(VideoInfo.class).where("videoInfoType", "=", "1").limit(50);
			// The database is chosen at read time, so a list saved while logged out is not found
			// after logging in.
			if(!SettingPreference.isLoggedIn(context)){
				try{
					mdatas = DBManager.getInstance(context).getDefaultDB().findAll(selector);
				}catch(DbException e){
					e.printStackTrace();
				}
				
			}else{
				try{
					mdatas = DBManager.getInstance(context).getCurrentUserDB().findAll(selector);
				}catch(DbException e){
					e.printStackTrace();
				}
			}
		}
		// Null when the context is null or the query throws.
		return mdatas;
	}

	/**
	 * 保存最新到数据库
	 * @param context 
	 * @param videoinfolist
	 * @return
	 */
	public static boolean saveNewVideoList(final Context context, final ArrayList<VideoInfo> videoinfolist) {
		
		boolean ret = false;
		if(context != null){
			List<VideoInfo> mdatas = new ArrayList<>();
			mdatas.addAll(videoinfolist);
			Gson gson = new Gson();
			if(!SettingPreference.isLoggedIn(context)){
				for ( VideoInfo vi: mdatas){
					// Type "2" is the value getNewVideoList queries on.
					vi.setVideoInfoType("2");//最新
					if(vi.getUser() != null){
						String json = gson.toJson(vi.getUser());
						vi.setUserJson(json);
					}
				}
				try {
					// Old newest rows are removed so the saved list replaces them.
					DBManager.getInstance(context).getDefaultDB().delete(VideoInfo.class, WhereBuilder.b("videoInfoType","=","2"));
					DBManager.getInstance(context).getDefaultDB().configAllowTransaction(true);
					DBManager.getInstance(context).getDefaultDB().saveOrUpdateAll(mdatas);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}else{
				for ( VideoInfo vi: mdatas){
					vi.setVideoInfoType("2");//最新
					if(vi.getUser() != null){
						String json = gson.toJson(vi.getUser());
						vi.setUserJson(json);
					}
				}
				try {
					DBManager.getInstance(context).getCurrentUserDB().delete(VideoInfo.class, WhereBuilder.b("videoInfoType","=","2"));
					DBManager.getInstance(context).getCurrentUserDB().configAllowTransaction(true);
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdateAll(mdatas);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}
			ret = true;
		}
				
		return ret;
	}	
	
	public static List<VideoInfo> getNewVideoList(final Context context){
		List<VideoInfo> mdatas = null;
		if(context != null){
			// At most 20 newest rows are returned, however many were saved.
			Selector selector = Selector.from(VideoInfo.class).where("videoInfoType", "=", "2").limit(20);
			if(!SettingPreference.isLoggedIn(context)){
				try{
					mdatas = DBManager.getInstance(context).getDefaultDB().findAll(selector);
				}catch(DbException e){
					e.printStackTrace();
				}
				
			}else{
				try{
					mdatas = DBManager.getInstance(context).getCurrentUserDB().findAll(selector);
				}catch(DbException e){
					e.printStackTrace();
				}
			}
			
		}
		
		return mdatas;
	}
	/**
	 * 保存所有Action， 先删除全部
	 * @param context
	 * @param actionlist
	 * @return
	 */
	public static boolean saveAllAction(Context context, List<ActionEntity> actionlist){
		boolean ret = false;
		if(context != null){
			try {
				DBManager.getInstance(context).getDefaultDB().configAllowTransaction(true);
				DBManager.getInstance(context).getDefaultDB().deleteAll(ActionEntity.class);
				DBManager.getInstance(context).getDefaultDB().configAllowTransaction(true);
				DBManager.getInstance(context).getDefaultDB().saveOrUpdateAll(actionlist);
				ret = true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	public static List<ActionEntity> getAllAction(Context context){
		List<ActionEntity> ret = null;
		if(context != null){
			try {
				// Always reads the default database. Null on a null context or an exception.
				ret = DBManager.getInstance(context).getDefaultDB().findAll(ActionEntity.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 保存活动视频列表
	 * @param context
	 * @param videoinfolist
	 * @param actionId
	 * @return
	 */
	public static boolean saveActionVideoList(final Context context, final List<VideoInfo> videoinfolist, String actionId) {
		
		boolean ret = false;
		if(context != null){
			Gson gson = new Gson();
			if(!SettingPreference.isLoggedIn(context)){
				try {
					for(VideoInfo vi : videoinfolist){
						vi.setActionId(actionId);
						if(vi.getUser() != null){
							String json = gson.toJson(vi.getUser());
							vi.setUserJson(json);
						}
					}
					DBManager.getInstance(context).getDefaultDB().configAllowTransaction(true);
					DBManager.getInstance(context).getDefaultDB().saveOrUpdateAll(videoinfolist);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}else{
				for(VideoInfo vi : videoinfolist){
					vi.setActionId(actionId);
					if(vi.getUser() != null){
						String json = gson.toJson(vi.getUser());
						vi.setUserJson(json);
					}
				}
				try {
					DBManager.getInstance(context).getCurrentUserDB().configAllowTransaction(true);
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdateAll(videoinfolist);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}
			ret = true;
		}
				
		return ret;
	}
	
	/**
	 * 获取活动视频列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<VideoInfo> getActionVideoList(final Context context, final String actionId) {
		
		List<VideoInfo> mdatas = null;
		if(context!= null){
			// Matches actionId exactly and applies no limit, unlike the hot and newest reads.
			Selector selector = Selector.from(VideoInfo.class).where("actionId", "=", actionId);
			if(!SettingPreference.isLoggedIn(context)){
				try{
					mdatas = DBManager.getInstance(context).getDefaultDB().findAll(selector);
				}catch(DbException e){
					e.printStackTrace();
				}
				
			}else{
				try{
					mdatas = DBManager.getInstance(context).getCurrentUserDB().findAll(selector);
				}catch(DbException e){
					e.printStackTrace();
				}
			}
		}
		return mdatas;
	}
	/**
	 * 评论数加1
	 * @param context
	 * @param videoid
	 * @return
	 */
	public static boolean addCommentCount(Context context, String videoid){
		boolean ret = false;
		if(context != null){
			// Only the first row with this id is updated.
			Selector selector = Selector.from(VideoInfo.class).where("id","=",videoid);
			try {
				VideoInfo vi = DBManager.getInstance(context).getCurrentUserDB().findFirst(selector);
				if(vi != null){
					long commentcount = Long.valueOf(vi.getEvaluationCount());
					vi.setEvaluationCount(String.valueOf(commentcount +1));
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(vi);
					ret = true;
				}else{
					VideoInfo vi2 = DBManager.getInstance(context).getDefaultDB().findFirst(selector);
					if(vi2 != null){
						Long commentcount = Long.valueOf(vi2.getEvaluationCount());
						vi2.setEvaluationCount(String.valueOf(commentcount +1));
						DBManager.getInstance(context).getDefaultDB().saveOrUpdate(vi2);
						ret = true;
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

		}
		return ret;
	}
	/**
	 * 评论数减1
	 * @param context
	 * @param videoid
	 * @return
	 */
	public static boolean deleteCommentCount(Context context, String videoid){
		boolean ret = false;
		if(context != null){
			Selector selector = Selector.from(VideoInfo.class).where("id","=",videoid);
			try {
				VideoInfo vi = DBManager.getInstance(context).getCurrentUserDB().findFirst(selector);
				if(vi != null){
					long commentcount = Long.valueOf(vi.getEvaluationCount());
					vi.setEvaluationCount(String.valueOf(commentcount -1));
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(vi);
					ret = true;
				}else{
					VideoInfo vi2 = DBManager.getInstance(context).getDefaultDB().findFirst(selector);
					if(vi2 != null){
						Long commentcount = Long.valueOf(vi2.getEvaluationCount());
						vi2.setEvaluationCount(String.valueOf(commentcount -1));
						DBManager.getInstance(context).getDefaultDB().saveOrUpdate(vi2);
						ret = true;
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

		}
		return ret;
	}
	
	/**
	 * Default-database lookup used by getUserVideoInfoByID when logged out. Returns null on a null
	 * context or an exception.
	 */
	private static VideoInfo getDefaultVideoInfoByID(Context context, String videoid){
		VideoInfo vi = null;
		if(context != null){
			Selector selector = Selector.from(VideoInfo.class).where("id","=",videoid);
			try {
				vi = DBManager.getInstance(context).getDefaultDB().findFirst(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return vi;
	}
	
	/**
	 * Logged in, this reads the user database directly. Logged out, it delegates to
	 * getDefaultVideoInfoByID. Either way the result is null when no row has this id.
	 */
	public static VideoInfo getUserVideoInfoByID(Context context, String videoid ){
		Selector selector = Selector.from(VideoInfo.class).where("id","=", videoid);
		VideoInfo vi = null;
		try {
			if(SettingPreference.isLoggedIn(context)){
				vi = DBManager.getInstance(context).getCurrentUserDB().findFirst(selector);
			}else{
				vi = getDefaultVideoInfoByID(context, videoid);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return vi;
	}

	/**
	 * Reads only the current user's database whatever the login state. The type is passed as an
	 * int, while the save methods write it as strings such as "3".
	 */
	public static List<VideoInfo> getUserVideoInfoByType( Context context, int videotype){
		List<VideoInfo> ret = null;
		if(context != null){
			Selector selector = Selector.from(VideoInfo.class).where("videoInfoType","=",videotype);
			try {
				ret = DBManager.getInstance(context).getCurrentUserDB().findAll(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 播放次数加一
	 * @param context
	 * @param videoid
	 * @return
	 */
	public static boolean addPlayCount(Context context, String videoid){
		boolean ret = false;
		if(context != null){
			Selector selector = Selector.from(VideoInfo.class).where("id","=",videoid);
			try {
				VideoInfo vi = null;
				if(SettingPreference.isLoggedIn(context)){
					vi = DBManager.getInstance(context).getCurrentUserDB().findFirst(selector);
					if(vi != null){
						Long playcount = Long.valueOf(vi.getPlayCount());
						vi.setPlayCount(String.valueOf(playcount+1));
						DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(vi);
						ret = true;
						return ret;
					}
					// Reached when logged in but the row exists only in the default database.
					vi = DBManager.getInstance(context).getDefaultDB().findFirst(selector);
					if(vi!=null){
						Long playcount = Long.valueOf(vi.getPlayCount());
						vi.setPlayCount(String.valueOf(playcount+1));
						DBManager.getInstance(context).getDefaultDB().saveOrUpdate(vi);
						// After being incremented in the default database, the row is also saved
						// into the user database. Example: "99" becomes "100" in both, and later
						// logged-in lookups find it there first.
						DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(vi);
						ret = true;
						return ret;
					}
				}else{
					vi = DBManager.getInstance(context).getDefaultDB().findFirst(selector);
					if(vi != null){
						Long playcount = Long.valueOf(vi.getPlayCount());
						vi.setPlayCount(String.valueOf(playcount+1));
						DBManager.getInstance(context).getDefaultDB().saveOrUpdate(vi);
						ret = true;
						return ret;
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Tags rows as type "3" and upserts them into the user database only when logged in, deleting
	 * no earlier favorites. When logged out nothing is written, yet the method still returns true
	 * for a non-null context.
	 */
	public static boolean saveFavoriteVideoList(final Context context, final List<VideoInfo> videoinfolist) {
		
		boolean ret = false;
		if(context != null){
			Gson gson = new Gson();
			if(SettingPreference.isLoggedIn(context)){
				for(VideoInfo vi : videoinfolist){
					vi.setVideoInfoType("3");//收藏
					if(vi.getUser() != null){
						String json = gson.toJson(vi.getUser());
						vi.setUserJson(json);
					}
				}
				try {
					DBManager.getInstance(context).getCurrentUserDB().configAllowTransaction(true);
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdateAll(videoinfolist);
				} catch (DbException e) {
					e.printStackTrace();
					return false;
				}
			}
			ret = true;
		}
				
		return ret;
	}
	/**
	 * 保存单条视频信息
	 * @param context
	 * @param vi
	 * @return
	 */
	public static boolean saveOneVideoInfo(Context context, VideoInfo vi){
		boolean ret = false;
		if(context != null){
			Gson gson = new Gson();
			// Refreshes userJson so the stored row carries the current user object.
			if(vi.getUser() != null){
				String json = gson.toJson(vi.getUser());
				vi.setUserJson(json);
			}
			if(SettingPreference.isLoggedIn(context)){
				try {
					DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(vi);
					ret = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}else{
				try {
					DBManager.getInstance(context).getDefaultDB().saveOrUpdate(vi);
					ret = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}
		return ret;
	}
	/**
	 * 保存背景音乐到数据库
	 * @param context
	 * @param msg
	 * @return
	 */
	public static boolean saveMusicInfo(Context context, OnlineMusicEntity msg){
		boolean ret = false;
		if(context != null){
			try {
				DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(msg);
				ret = true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 获取在线背景音乐数据
	 * @param context
	 * @return
	 */
	public static List<OnlineMusicEntity> getOnlineMusicList(Context context){
		List<OnlineMusicEntity> list = null;
		Selector selector = Selector.from(OnlineMusicEntity.class).orderBy("createDate");
		try {
			list = DBManager.getInstance(context).getCurrentUserDB().findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 从Db中删除音乐
	 * @param context
	 * @param onlinemsg
	 * @return
	 */
	public static boolean removeOnlineMusic(Context context, OnlineMusicEntity onlinemsg){
		boolean ret = false;
		if(context != null){
			try {
				DBManager.getInstance(context).getCurrentUserDB().delete(onlinemsg);
				ret = true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
