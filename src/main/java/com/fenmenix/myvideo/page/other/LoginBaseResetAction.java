/*
 * Stateless Action0 whose call only invokes the static LoginBaseActivity.noOp.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action0;

final class LoginBaseResetAction implements Action0 {
    /**
     * One shared instance is enough because the action holds no state.
     */
    private static final LoginBaseResetAction instance = new LoginBaseResetAction();

    private LoginBaseResetAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        LoginBaseActivity.noOp();
    }
}
