/*
 * Drives the private chat list screen: it requests pages of conversations, marks conversations
 * read and deletes them through ApiClient2, then turns the responses into calls on the view.
 * Responses come back through callback objects such as ListResultAction that call package methods
 * here. List and delete results are posted to a main-looper handler before the view is touched.
 * pageNo carries the paging position between successive loadPrivateChats calls.
 */
package com.fenmenix.myvideo.privatechat.common;

import android.os.Looper;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.badoo.mobile.util.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信页面逻辑实现
 */

public class PrivateChatPresenter implements PrivateChatContract.Presenter {

    private PrivateChatContract.View2 view;

    /**
     * 对主线程发送信息
     */
    private WeakHandler handler;

    /**
     * 想要获取的页码
     */
    private int pageNo;

    public PrivateChatPresenter(PrivateChatContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
        // Bound to the main looper so that posted runnables run on the UI thread, whatever thread
        // the response arrived on.
        handler = new WeakHandler(Looper.getMainLooper());
    }

    /**
     * Rows requested per page, sent as the pageSize parameter.
     */
    public static final int PAGE_SIZE = 50;
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadPrivateChats(boolean refresh) {
        // refresh restarts at page 1; otherwise the next page is requested. pageNo advances before
        // the request and is rolled back on failure. Starting from 0, a first non-refresh call
        // asks for page 1.
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNo", String.valueOf(pageNo));
        // The first action handles the emitted result and the second handles any error; both
        // capture the same refresh flag.
        ApiClient2.getPrivateDialogList(params)
                .subscribe(ListResultAction.createResultAction(this, refresh), ErrorFlagAction.create(this, refresh));
    }

    /**
     * 刷新私信列表响应
     *
     * @param rst
     */
    final void onLoadResult(boolean refresh, BaseResult rst) {
        handler.post(ResultFlagRunnable.create(this, rst, refresh));
    }

    final void handleLoadResult(BaseResult rst, boolean refresh) {

        // rst.result is cast to a List. Null and empty results show the no-data state only on
        // refresh, and an empty next page leaves the view unchanged.
        if (rst.result != null && ((List<?>) rst.result).size() > 0) {
            view.showList((List<PrivateChatEntity>) rst.result, refresh);
        } else if (refresh){
            view.showNoData(false);
        }
    }

    final void onLoadError(boolean refresh, Throwable tr) {
        // A failed refresh leaves pageNo at 1, since only a next-page load advanced it.
        if (!refresh) pageNo--;
        handler.post(FlagRunnable.create(this, refresh));
        CommonUtils.logError("PrivateChatPresenter","获取私信列表" + ": " + tr.getMessage());
    }

    final void notifyLoadStart(boolean refresh) {
        view.onLoadStart();

        /*
        * 显示无数据提示*/
        if (refresh) {
            // On refresh the view shows its empty state until a non-empty result arrives through
            // showList.
            view.showNoData(true);
        }
    }

    @Override
    public void markRead(String dialogUserId) {

        Map<String, String> params = new HashMap<>();
        params.put("dialogUserId", dialogUserId);
        ApiClient2.changePrivateReadStatus(params)
                .subscribe(ResultAction.create(this), ThrowableLogAction.getInstance());
    }

    final void onMarkReadResult(BaseResult rst) {
        // Responses that are not isOk() are dropped without notifying the view.
        if (rst.isOk()) {
            view.onMarkedRead();
        }
    }

    static void onMarkReadError(Throwable tr) {
        CommonUtils.logError("PrivateChatPresenter","更改私信状态" + ": " + tr.getMessage());
    }

    @Override
    public void deleteChat(String dialogUserId) {
        Map<String, String> params = new HashMap<>();
        // A null argument throws NullPointerException at toString() before any request is made.
        params.put("dialogUserIdString", dialogUserId.toString()); // 将需删除的私信列表拼接ID
        ApiClient2.deletePrivateMessage(params)
                .subscribe(ResultNotifyAction.create(this), ThrowableReportAction.getInstance());
    }

    final void onDeleteResult(BaseResult rst) {
        if (rst.isOk()) {
            // A successful delete leads to a runnable posted on the main thread instead of a
            // direct view call.
            handler.post(RefreshRunnable.create(this));
        }
    }

    final void notifyDeleteDone() {
        view.onDeleteStart();
    }

    static void onDeleteError(Throwable tr) {
        CommonUtils.logError("PrivateChatPresenter","删除私信列表" + ": " + tr.getMessage());
    }
}
