package com.fenmenix.myvideo.util.manager;

import android.app.Activity;

import com.fenmenix.myvideo.util.activity.ActivityStack;

/** The app's open activities (kept by ActivityStack) under the names the older screens use. */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        ActivityStack.getInstance().push(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    public void finishAllActivities() {
        ActivityStack.getInstance().finishAllActivities();
    }

    /** Closes every activity; the process goes on. */
    public void exit() {
        ActivityStack.getInstance().finishAllActivities();
    }

    /** Closes every activity and ends the process. */
    public void exitApp() {
        ActivityStack.getInstance().exitApp();
    }
}
