/*
 * Sends three kinds of red packet for the current live room (anchor, group and share) and reports
 * each outcome back to the view. Each send builds a string form map from the PullParams room and
 * creator ids, the amount and the blessing. It then subscribes to an ApiClient2 call and keeps the
 * Subscription in that kind's own field so destroy can cancel it. On code 1000 with a result body,
 * the cached coin balance is reduced and broadcast before the success callback runs. Other codes
 * and thrown errors become a Chinese message for the matching failure callback.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.hongbao.mode.SendRedPacketResult;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public final class SendRedPacketPresenter implements RedPacketContract.RedPacketPresenter {

    /**
     * Tag used by CommonUtils.logError in each error handler.
     */
    public static final String LOG_TAG = "sendRPP";
    //主播
    public static final int TYPE_ANCHOR = 0;
    //群聊
    public static final int TYPE_GROUP = 1;
    //分享
    public static final int TYPE_SHARE = 2;

    private RedPacketContract.RedPacketView view;

    /**
     * One subscription per send kind. A new send of the same kind overwrites its field, so destroy
     * reaches only the latest request of each kind.
     */
    private Subscription anchorSubscription, groupSubscription, shareSubscription;
    private PullParams pullParams;

    public SendRedPacketPresenter(RedPacketContract.RedPacketView view, PullParams pullParams) {
        this.view = view;
        this.pullParams = pullParams;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sends an anchor red packet of amount coins with the blessing text through sendRedPacket,
     * with no count or type fields. The outcome goes only to the view's
     * onAnchorSendSuccess/Failed.
     */
    @Override
    public void showError(final int amount, String text) {
        System.out.println("sendAnchorRedPacket");
        // Every value travels as a string, so the int amount becomes text through amount + "": 200
        // becomes "200".
        Map<String, String> map = new HashMap<>();
        map.put("roomId", pullParams.getRoomId());
        map.put("anchorId", pullParams.getCreatorId());
        map.put("luckyAmount", amount + "");
        map.put("luckyBlessing", text);
        // The Subscription is kept so that destroy can unsubscribe, which stops both callbacks
        // from reaching the view after teardown.
        anchorSubscription = ApiClient2.sendRedPacket(map)
                .subscribe(new Action1<BaseResult<SendRedPacketResult>>() {
                    @Override
                    public void call(BaseResult<SendRedPacketResult> result) {
                        System.out.println("sendAnchorRedPacket-success");
                        SendRedPacketResult redPacketResult = result.result;
                        String code = result.code;
                        // Success needs both code 1000 and a non-null body. A 1000 with no body
                        // falls into the failure branch and shows the generic message.
                        if ("1000".equals(code) && redPacketResult != null) {// 1000:发送成功
                            System.out.println("sendRedPacketResult: " + redPacketResult.toString());
                            // The balance is deducted locally rather than reloaded. A cached 500
                            // with amount 200 stores "300" and posts 300. If the cache holds less
                            // than the amount, for example 100 for 200, nothing is changed or
                            // posted, yet success is still reported.
                            int money_count = SettingPreference.getMoney(Appli.getContext());
                            if (money_count >= amount) {
                                money_count = money_count - amount;
                                SettingPreference.setMoney(Appli.getContext(), String.valueOf(money_count));
                                Money money = new Money();
                                money.setFromGame(false);
                                money.setCount(money_count);
                                //发送金币更新
                                MvpEventSender.sendToView("Update_Live_Money", money);
                                EventBusHolder.EventBus.getInstance().post("Update_Live_Money", money_count);
                            }
                            view.onAnchorSendSuccess(amount);
                        } else {
                            // Any code not listed, a null code included, keeps the generic text.
                            // Code 4800 passes the server's own message through.
                            String errorMsg = "红包发送失败";
                            if ("4001".equals(code)) {
                                errorMsg = "用户不在当前房间";
                            } else if ("4002".equals(code)) {
                                errorMsg = "余额不足，请充值";
                            } else if ("4003".equals(code)) {
                                errorMsg = "房间已经关闭";
                            } else if ("4004".equals(code)) {
                                errorMsg = "不能给自己发红包";
                            } else if ("4800".equals(code)) {
                                errorMsg = result.getMsg();
                            }
                            view.onAnchorSendFailed(errorMsg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        System.out.println("发送主播红包失败：" + e.getMessage());
                        CommonUtils.logError(LOG_TAG, "发送主播红包失败：" + e.getMessage());
                        // Only a socket timeout gets the retry hint. Every other throwable shows
                        // the generic failure text.
                        if (e instanceof SocketTimeoutException) {
                            view.onAnchorSendFailed("网络超时请重试");
                        } else {
                            view.onAnchorSendFailed("红包发送失败");
                        }
                    }
                });
    }

    /**
     * Group send: same flow as the anchor send, but it goes through sendRedPacketV2 with count as
     * luckySum and luckyType 1. Code 4004 is not mapped here, and outcomes go to the onGroupSend
     * callbacks.
     */
    @Override
    public void showSendResult(final int amount, final int count, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", pullParams.getRoomId());
        map.put("anchorId", pullParams.getCreatorId());
        map.put("luckyAmount", amount + "");
        map.put("luckyBlessing", text);
        map.put("luckySum", count + "");
        map.put("luckyType", String.valueOf(1));//1群红包
        groupSubscription = ApiClient2.sendRedPacketV2(map)
                .subscribe(new Action1<BaseResult<SendRedPacketResult>>() {
                    @Override
                    public void call(BaseResult<SendRedPacketResult> result) {
                        System.out.println("sendGroupRedPacket-success");
                        SendRedPacketResult redPacketResult = result.result;
                        String code = result.code;
                        if ("1000".equals(code) && redPacketResult != null) {// 1000:发送成功
                            System.out.println("sendGroupRedPacket: " + redPacketResult.toString());
                            int money_count = SettingPreference.getMoney(Appli.getContext());
                            // The full amount is deducted once, whatever count is: amount 300 with
                            // count 3 takes 300 off the cache, not 900.
                            if (money_count >= amount) {
                                money_count = money_count - amount;
                                SettingPreference.setMoney(Appli.getContext(), String.valueOf(money_count));
                                Money money = new Money();
                                money.setFromGame(false);
                                money.setCount(money_count);
                                //发送金币更新
                                MvpEventSender.sendToView("Update_Live_Money", money);
                                EventBusHolder.EventBus.getInstance().post("Update_Live_Money", money_count);
                            }
                            view.onGroupSendSuccess(amount);
                        } else {
                            String errorMsg = "红包发送失败";
                            if ("4001".equals(code)) {
                                errorMsg = "用户不在当前房间";
                            } else if ("4002".equals(code)) {
                                errorMsg = "余额不足，请充值";
                            } else if ("4003".equals(code)) {
                                errorMsg = "房间已经关闭";
                            } else if ("4800".equals(code)) {
                                errorMsg = result.getMsg();
                            }
                            view.onGroupSendFailed(errorMsg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        System.out.println("发送群红包失败：" + e.getMessage());
                        CommonUtils.logError(LOG_TAG, "发送群红包失败：" + e.getMessage());
                        if (e instanceof SocketTimeoutException) {
                            view.onGroupSendFailed("网络超时请重试");
                        } else {
                            view.onGroupSendFailed("红包发送失败");
                        }
                    }
                });
    }


    /**
     * Share send: same request as the group send but with luckyType 2. It uses the same code
     * mapping without 4004, and outcomes go to the onShareSend callbacks.
     */
    @Override
    public void showSendFailure(final int amount, final int count, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", pullParams.getRoomId());
        map.put("anchorId", pullParams.getCreatorId());
        map.put("luckyAmount", amount + "");
        map.put("luckyBlessing", text);
        map.put("luckySum", count + "");
        map.put("luckyType", String.valueOf(2));//2分享红包
        shareSubscription = ApiClient2.sendRedPacketV2(map)
                .subscribe(new Action1<BaseResult<SendRedPacketResult>>() {
                    @Override
                    public void call(BaseResult<SendRedPacketResult> result) {
                        System.out.println("sendShareRedPacket-success");
                        SendRedPacketResult redPacketResult = result.result;
                        String code = result.code;
                        if ("1000".equals(code) && redPacketResult != null) {// 1000:发送成功
                            System.out.println("sendShareRedPacket: " + redPacketResult.toString());
                            int money_count = SettingPreference.getMoney(Appli.getContext());
                            if (money_count >= amount) {
                                money_count = money_count - amount;
                                SettingPreference.setMoney(Appli.getContext(), String.valueOf(money_count));
                                Money money = new Money();
                                money.setFromGame(false);
                                money.setCount(money_count);
                                //发送金币更新
                                MvpEventSender.sendToView("Update_Live_Money", money);
                                EventBusHolder.EventBus.getInstance().post("Update_Live_Money", money_count);
                            }
                            view.onShareSendSuccess(amount);
                        } else {
                            String errorMsg = "红包发送失败";
                            if ("4001".equals(code)) {
                                errorMsg = "用户不在当前房间";
                            } else if ("4002".equals(code)) {
                                errorMsg = "余额不足，请充值";
                            } else if ("4003".equals(code)) {
                                errorMsg = "房间已经关闭";
                            } else if ("4800".equals(code)) {
                                errorMsg = result.getMsg();
                            }
                            view.onShareSendFailed(errorMsg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        System.out.println("发送分享红包失败：" + e.getMessage());
                        CommonUtils.logError(LOG_TAG, "发送分享红包失败：" + e.getMessage());
                        if (e instanceof SocketTimeoutException) {
                            view.onShareSendFailed("网络超时请重试");
                        } else {
                            view.onShareSendFailed("红包发送失败");
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // A field is null only if that kind was never sent, so each one is checked before
        // unsubscribing.
        if (anchorSubscription != null) {
            anchorSubscription.unsubscribe();
        }
        if (groupSubscription != null) {
            groupSubscription.unsubscribe();
        }

        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
    }


}
