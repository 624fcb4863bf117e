/*
 * Callbacks that a header view receives from MaterialRefreshLayout across a pull: begin, pull and
 * release with a fraction, then refreshing and completion.
 */
package com.fenmenix.myvideo.widget.materialRefresh;

/**
 * 功能描述:MaterialDesign风格的view监听
 */

public interface MaterialHeadListener
{

    void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    void onComlete(MaterialRefreshLayout materialRefreshLayout);

    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);

}
