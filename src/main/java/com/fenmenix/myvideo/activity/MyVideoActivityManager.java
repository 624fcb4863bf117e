/*
 * Keeps a single process-wide list of open activities so that screens can be finished by class
 * name or all at once.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * page页面管理类
 */
public class MyVideoActivityManager {
	private List<Activity> mList;// ACTIVITY集合
	private static MyVideoActivityManager instance;

	private MyVideoActivityManager() {
		mList = new LinkedList<Activity>();
	}

	/**
	 * Lazily creates the single instance, with synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public synchronized static MyVideoActivityManager getInstance() {
		if (instance == null) {
			instance = new MyVideoActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity ac) {
		mList.add(ac);
	}

	public void removeActivity(Activity ac) {
		if (mList != null && mList.contains(ac)) {
			mList.remove(ac);
		}
	}
	
	public void removeActivity(String name) {
		// Matches by class-name suffix, then finishes and removes each match; removing through the
		// iterator keeps the loop valid.
		for(Iterator<Activity> it = mList.iterator(); it.hasNext();){
			Activity ac = it.next();
			if(ac.getClass().getName().endsWith(name)){
				ac.finish();
				it.remove();
			}
		}
		if (mList != null && mList.contains(name)) {
			mList.remove(name);
		}
	}

	public Activity getTopActivity() {
		// Returns the most recently added activity; an empty list throws.
		return mList.get(mList.size() - 1);
	}

	/** 遍历所有Activity并finish */
	public void exit() {
		// Finishes every non-null entry, but leaves them all in mList.
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
