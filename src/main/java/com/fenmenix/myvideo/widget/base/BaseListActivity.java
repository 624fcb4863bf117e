/*
 * Base screen for list pages: onCreate runs before, sets the subclass layout, then runs after.
 * after finds the RefListView whose id is named refreshListView, creates an empty data list and
 * registers this activity as its refresh listener.
 */
package com.fenmenix.myvideo.widget.base;

import android.os.Bundle;
import android.util.Log;

import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.RefListView;

import java.util.ArrayList;

public abstract class BaseListActivity<DATA> extends BaseActivity implements RefListView.OnRefreshListener, RefListView.OnLoadMoreLstener {

    public ArrayList<DATA> mDataList;

    public RefListView mRefListView;

    public boolean mIsRef = true;
    /**
     * oncreate方法调用
     *
     * @param savedInstanceState
     */
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        before();
        // The layout has to be set before after() runs, because after() looks the list view up
        // inside it.
        setContentView(layoutID());//设置layout
        after();
    }

    /**
     * 得到列表视图的id
     */
    private String mPackageName;
    private int mRefListViewId;

    @Override
    public void before() {
        super.before();
    }

    @Override
    protected void after() {
        super.after();
        mActivity = this;
        mPackageName = getPackageName();
        // getIdentifier resolves the id by its name at run time and returns 0 when no id with that
        // name exists.
        mRefListViewId = getResources().getIdentifier("refreshListView", "id", mPackageName);
        Log.d("request", ""+ mRefListViewId);
        mRefListView = (RefListView) Utils.findViewById(this,mRefListViewId);
        mDataList = new ArrayList<>();
        mRefListView.setOnRefreshListener(this);
    }

}
