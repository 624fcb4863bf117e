/*
 * Base fragment for list pages. onCreateView inflates the subclass layout, then after finds the
 * RefListView by the id name refreshListView and registers this fragment for refresh and
 * load-more. init then lets the subclass set up its views, and data runs last. The list view may
 * be absent; the listeners are then skipped and data logs an error.
 */
package com.fenmenix.myvideo.widget.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.RefListView;

import java.util.ArrayList;

public abstract class BaseListFragment<DATA> extends BaseFragment implements RefListView.OnRefreshListener, RefListView.OnLoadMoreLstener {

    public ArrayList<DATA> mDataList;
    public boolean mIsRef = true;

    public RefListView mRefListView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(layoutID(),container,false);
        after(view);
        init(view);
        data();//初始化的是后续的操作

        return view;
    }




    //在子类的布局里定义一个id为refreshListView的RefListView
    private String mPackageName;
    private int mRefListViewId;

    @Override
    protected void after(View view) {
        super.after(view);
        mActivity = getActivity();
        mPackageName = mActivity.getPackageName();
        mRefListViewId = getResources().getIdentifier("refreshListView", "id", mPackageName);
        mRefListView =(RefListView) Utils.findViewById(view,mRefListViewId);
        mDataList = new ArrayList<>();
        // Listeners are set only when the lookup returned a view, so layouts without that id do
        // not fail here.
        if (mRefListView  != null) {
            mRefListView.setOnRefreshListener(this);
            mRefListView.setOnLoadMoreLstener(this);
        }
    }

    @Override
    public void data() {
        // Zero is what getIdentifier returns when no id named refreshListView exists.
        if(mRefListViewId == 0) {
            Log.e("BaseListFragment", "您页面里没有id为refreshListView的listview");
        }
    }

    @Override
    public abstract void init(View view);

    @Override
    public abstract int layoutID();

}
