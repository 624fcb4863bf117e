/*
 * Caches the tab list for each url in a local database through xUtils DbUtils, converting between
 * caller-side ActionEntity objects and IndexTabEntity rows tagged with that url. getInstance
 * stores the latest Context in a static field and creates the single instance lazily. The
 * constructor reads that static Context, so construction depends on getInstance assigning it
 * first. saveIndexTabs reads the stored rows through findIndexTabByUrl; only when they differ does
 * it delete that url's rows through clearIndexTabs and save the new list. Database errors are
 * printed and swallowed, so a failed read yields an empty list.
 */
package com.fenmenix.myvideo.util.database;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.util.ListHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DbManager {

	private DbUtils mDbUtils;
	private DbManager() {
		// Relies on the static mContext set by getInstance; the schema version comes from
		// ListHolder.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(mContext);
		daoConfig.setDbVersion(ListHolder.INSTANCE.dbVersion);
		mDbUtils = DbUtils.create(daoConfig);
	}
	
	private static int lastDbNum = 1;

	private static DbManager instance;
	private static Context mContext;
	

	public static DbManager getInstance(Context context){
		// Overwritten on every call, but the DaoConfig is built once, from whichever context was
		// passed when the instance was first created.
		mContext = context;
		if(instance == null){
			instance = new DbManager();
		}
		return instance;
	}

	
	/**
	 * 存储首页tab数据
	 * @param url
	 * @param dataList
	 */
	public void saveIndexTabs(String url , ArrayList<ActionEntity> dataList) {
		// A null list changes nothing. An empty list against stored rows differs in size and
		// clears that url, while an empty list against no stored rows matches at size 0 and skips
		// the write.
		if(dataList != null){
			boolean isNeedClear = false;
			ArrayList<ActionEntity> tmpList = findIndexTabByUrl(url);
			// Rows are rewritten only when the count or any title or id differs in order. For example,
			// stored [A,B] and new [A,C] triggers a rewrite, and so do the same titles with new ids.
			if(tmpList.size() == dataList.size()){
				for(int i = 0 ; i < dataList.size() ; i++){
					if(!TextUtils.equals(tmpList.get(i).getTitle(), dataList.get(i).getTitle())
							|| !String.valueOf(tmpList.get(i).getId()).equals(String.valueOf(dataList.get(i).getId()))){
						isNeedClear = true;
						break;
					}
				}
			}else{
				isNeedClear = true;
			}
			if(isNeedClear){
				// Old rows for this url are deleted first so the table ends up holding only the
				// new list for it.
				clearIndexTabs(url);
		        List<IndexTabEntity> needSaveList = new ArrayList<IndexTabEntity>();
		        for(int i = 0 ; i < dataList.size() ; i ++){
		        	ActionEntity entity = dataList.get(i);
		        	IndexTabEntity indexTabEntity = new IndexTabEntity();
		        	indexTabEntity.setTitle(entity.getTitle());
		        	indexTabEntity.setActionId(entity.getId());
		        	indexTabEntity.setUrl(url);
		        	needSaveList.add(indexTabEntity);
		        }
				try {
					mDbUtils.saveAll(needSaveList);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 查找首页tab数据
	 * @param url
	 * @return
	 */
	public ArrayList<ActionEntity> findIndexTabByUrl(String url){
		ArrayList<ActionEntity> dataList = new ArrayList<ActionEntity>();
		try {
			// The rows come back in query order, and saveIndexTabs compares position by position
			// against that order.
			List<IndexTabEntity> result = mDbUtils.findAll(Selector.from(IndexTabEntity.class)
			        .where("url", "=", url));
			if(result != null){
				for(int i = 0 ; i < result.size() ; i ++){
					IndexTabEntity entity = result.get(i);
					ActionEntity actionEntity = new ActionEntity();
					actionEntity.setTitle(entity.getTitle());
					actionEntity.setId(entity.getActionId());
					dataList.add(actionEntity);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	private void clearIndexTabs(String url){
		try {
			// Rows are fetched and then deleted as entities, so only rows whose url column equals
			// this url are removed.
			List<IndexTabEntity> result = mDbUtils.findAll(Selector.from(IndexTabEntity.class)
			        .where("url", "=", url));
			if(result != null){
				mDbUtils.deleteAll(result);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


}
