/*
 * Pairs the two sides of the red-packet send flow. The presenter side takes results, failures and
 * errors, each tagged with a red-packet type. The view side has one success callback and one
 * failure callback for each tab.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

public class RedPacketContract {
    interface RedPacketPresenter extends ProgressView {
        void showSendResult(int coin, int redPacketType, String roomId);

        void showSendFailure(int status, int redPacketType, String reason);

        void showError(int redPacketType, String reason);

        void destroy();
    }

    /**
     * The view is typed on the presenter interface, so the view's setPresenter takes a
     * RedPacketPresenter.
     */
    interface RedPacketView extends PresenterView<RedPacketPresenter> {
        void onAnchorSendSuccess(int coin);

        void onAnchorSendFailed(String reason);

        void onGroupSendSuccess(int coin);

        void onGroupSendFailed(String reason);

        void onShareSendSuccess(int coin);

        void onShareSendFailed(String reason);
    }
}
