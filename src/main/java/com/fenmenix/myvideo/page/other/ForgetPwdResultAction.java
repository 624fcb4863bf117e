package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

final class ForgetPwdResultAction implements c_2 {
    private final ForgetPwdActivity activity;

    private ForgetPwdResultAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(ForgetPwdActivity activity) {
        return new ForgetPwdResultAction(activity);
    }

    public static c_2 create(ForgetPwdActivity activity) {
        return new ForgetPwdResultAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Only a BaseResult or null may arrive here; any other type throws ClassCastException
        // before onResetResult runs.
        this.activity.onResetResult((BaseResult) obj);
    }
}
