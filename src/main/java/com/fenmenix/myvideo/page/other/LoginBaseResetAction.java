package com.fenmenix.myvideo.page.other;

import rx.c.b_2;

final class LoginBaseResetAction implements b_2 {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final LoginBaseResetAction instance = new LoginBaseResetAction();

    private LoginBaseResetAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void fo() {
        LoginBaseActivity.noOp();
    }
}
