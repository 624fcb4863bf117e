/*
 * Events from MaterialRefreshLayout; only onRefresh must be implemented, while load-more and
 * finish default to doing nothing.
 */
package com.fenmenix.myvideo.widget.materialRefresh;

/**
 * 功能描述: 下拉刷新，上拉加载更多事件回调接口
 */

public abstract class MaterialRefreshListener
{

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
    {

    }

    public void onfinish(){

    }
}
