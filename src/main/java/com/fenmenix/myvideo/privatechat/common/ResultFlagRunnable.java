/*
 * Captures a presenter, a BaseResult and a refresh flag at creation, and when run hands the result
 * and flag to handleLoadResult. Because both values are fixed up front, the call can run later on
 * whatever thread executes it.
 */
package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

final class ResultFlagRunnable implements Runnable {
    private final PrivateChatPresenter presenter;
    private final BaseResult result;
    private final boolean refresh;

    private ResultFlagRunnable(PrivateChatPresenter presenter, BaseResult result, boolean refresh) {
        this.presenter = presenter;
        this.result = result;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        this.presenter.handleLoadResult(this.result, this.refresh);
    }

    public static Runnable create(PrivateChatPresenter presenter, BaseResult result, boolean refresh) {
        return new ResultFlagRunnable(presenter, result, refresh);
    }
}
