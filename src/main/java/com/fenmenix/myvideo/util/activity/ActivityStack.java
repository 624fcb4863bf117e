/*
 * Keeps one stack of live activities for the whole process, so any code can look them up, finish
 * them by class or close the app. The single instance is created lazily under a class lock. The
 * stack itself is a static field created on the first push, so before that every query returns
 * null or false and every removal does nothing. push adds at the top, and currentActivity and
 * popActivity act on that top entry. Class checks use exact class equality, so subclasses never
 * match.
 */
package com.fenmenix.myvideo.util.activity;

import android.app.Activity;

import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 程序里的Activity管理器
 * 
 */
public class ActivityStack {
	private static ActivityStack instance;
	private static Stack<Activity> activities;

	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each creating an instance.
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加Activity
	 */
	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	/**
	 * 移除最后压入的Activity（不finish）
	 */
	public void popActivity() {
		if (activities != null && !activities.isEmpty()) {
			// Stack.remove(Object) drops the first equal entry, so if one activity was pushed
			// twice the older entry is the one removed; the activity is not finished.
			removeActivity(activities.lastElement());
		}
	}

	public void removeActivity(Activity activity) {
		if (activities != null && activity != null) {
			activities.remove(activity);
		}
	}

	/**
	 * 获取Activity
	 */
	public Activity getActivity(String name) {
		if (activities != null) {
			for (Activity activity : activities) {
				// Matches by substring and returns the earliest pushed hit, because the Stack is
				// iterated from the bottom; e.g. "Main" matches both MainActivity and
				// ui.MainActivity.
				if (activity.getLocalClassName().contains(name)) {
					return activity;
				}
			}
		}
		return null;
	}

	/**
	 * 移除所有类型为cls的activities
	 */
	public void removeActivitiesOfClass(Class<?> cls) {
		if (activities != null) {
			// Loops over a copy so that removing entries cannot disturb the loop.
			for (Activity activity : new ArrayList<Activity>(activities)) {
				if (activity.getClass().equals(cls)) {
					removeActivity(activity);
				}
			}
		}
	}

	/**
	 * 是否存在类型为cls的Activity
	 */
	public boolean hasActivity(Class<?> cls) {
		if (activities != null) {
			for (Activity activity : activities) {
				if (activity.getClass().equals(cls)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取当前的Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		if (activities != null && activities.size() > 0) {
			return activities.get(activities.size() - 1);
		}
		return null;
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		if (activities != null) {
			try {
				for (Activity activity : activities) {
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The stack is emptied even if a finish threw partway through the loop.
			activities.clear();
		}
	}

	/**
	 * 结束除指定类型的Activity
	 */
	public void finishOthers(Class<?> cls) {
		if (activities != null) {
			try {
				for (Activity activity : new ArrayList<Activity>(activities)) {
					if (!activity.getClass().equals(cls)) {
						activity.finish();
						// Entries of class cls stay in the stack and keep running.
						activities.remove(activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 退出应用程序
	 */
	public void exitApp() {
		try {
			finishAllActivities();
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		if (activities != null) {
			for (Activity activity : new ArrayList<Activity>(activities)) {
				if (activity.getClass().equals(cls)) {
					if (activity != null) {
						CommonUtils.logError("closeActivity", activity.getClass()
								.getSimpleName());
						activity.finish();
						activities.remove(activity);
					}
				}
			}
		}
	}
}
