/*
 * Hosts a LocationHeader page as a list row and sets it up lazily. The first bind schedules the
 * set-up 300 ms later through a WeakHandler, and binds after set-up only re-check the location
 * service.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.os.Message;

import com.fenmenix.myvideo.livenew.nearby.LocationHeader;
import com.fenmenix.myvideo.page.personal.adapter.BaseViewHolder;

public class DelayedRefreshHolder extends BaseViewHolder {

    private com.badoo.mobile.util.WeakHandler delayHandler;
    private boolean pageReady = false;
    private LocationHeader page;

    public DelayedRefreshHolder(LocationHeader page) {
        super(page.getRootView());
        this.page = page;
        delayHandler = new com.badoo.mobile.util.WeakHandler(DelayedRefreshCallback.wrap(this));
    }

    /**
     * Runs when the delayed message arrives: it sets up the page, then checks the location
     * service.
     */
    final boolean handleDelayed(Message msg) {
        initPage();
        page.checkLocationService();
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Object data) {
        // 页面未初始化时延迟 300ms 再初始化
        if (!pageReady) {
            // Dropping any pending message first means repeated binds within the delay start the
            // set-up only once.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0, 300);
        } else {
            page.checkLocationService();
        }
    }

    private void initPage() {
        page.initView();
        page.bindMap();
        page.onCreate(null);
        // This is set after all three calls, so later binds skip the set-up and only check the
        // location service.
        pageReady = true;
    }
}
