/*
 * Starts the anchor's room session once the stream becomes available. It refreshes the coin totals
 * and activity entrance, closes the guide, starts a 30-second heartbeat, enters the chat room and
 * prepares the share content. The session state it writes lives on LivePushPresenter: the
 * heartbeat subscription, the message manager and the share entity. The presenter's counters and
 * pause markers feed every heartbeat.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.share.ShareEntity;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.Observable;

class ShareHandler implements EventListener {
    /**
     * Reused across ticks; each tick overwrites the same keys before sending.
     */
    Map<String,String> heartbeatParams;

    final LivePushPresenter presenter;
    ShareHandler(LivePushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String type, Object data) {
        presenter.updateTotalCoin();
        presenter.updateExclusiveCoin();
        presenter.loadActivityEntrance();
        presenter.view.onCloseGuide();
        startHeartbeat();
        if(presenter.messageManager == null){
            presenter.messageManager = MessageManagerProxy.getInstance();
        }
        presenter.messageManager.enterRoom(presenter.liveRoomInfo.getRoomId(), presenter.liveRoomInfo.getImRoomId(),presenter, UUID.randomUUID().toString());
        prepareShare();
    }

//    给对应的直播心跳
    private void startHeartbeat() {
        // Stops any earlier heartbeat first, so only one runs. The interval emits its first tick
        // after 30 seconds, not at once.
        presenter.stopHeartbeat();
        heartbeatParams=new HashMap<>();
        presenter.heartbeatSubscription = Observable.interval(30000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>(){
                    @Override
                    public void call(Long aLong) {
                        handleTick(aLong);
                    }

                    void handleTick(Long aLong) {

                        heartbeatParams.put("roomId",presenter.liveRoomInfo.getRoomId());
                        heartbeatParams.put("type","1");
                        // The counters are snapshotted before sending, and on success only the
                        // snapshot is subtracted, floored at 0. Example: praise is 10 when sent,
                        // grows to 13 during the request and ends at 3, so likes that arrive
                        // mid-request are sent next time.
                        final int sentPraise = presenter.praiseNum;
                        final int sentTalk = presenter.talkNum;
                        heartbeatParams.put("praise",sentPraise+"");
                        heartbeatParams.put("talkNum",sentTalk+"");
                        heartbeatParams.put("status",presenter.pushStatus+"");
                        // While paused, backtime is the milliseconds since unsubscribe();
                        // otherwise it is "0".
                        if (presenter.pauseTime>0){
                            long sumPause =System.currentTimeMillis()-presenter.pauseTime;
                            heartbeatParams.put("backtime",sumPause+"");
                        }else
                            heartbeatParams.put("backtime","0");
                        ApiClient2.getInstance().getApiService().heartbeat(heartbeatParams)
                                .subscribe(new Action1<NewBaseResult>() {
                                    @Override
                                    public void call(NewBaseResult newBaseResult) {
                                        handleHeartbeatResult(newBaseResult);
                                    }

                                    void handleHeartbeatResult(NewBaseResult result) {
                                        CommonUtils.logDebug("Live-Streaming", "心跳发送成功");
//                                        心跳发送成功,重置发送次数
                                        presenter.talkNum=Math.max(0,presenter.talkNum-sentTalk);
                                        presenter.praiseNum=Math.max(0,presenter.praiseNum-sentPraise);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleHeartbeatError(throwable);
                                    }

                                    void handleHeartbeatError(Throwable throwable) {
                                        CommonUtils.logThrowable("Live-Streaming", "心跳发送异常", throwable);
                                        if (throwable != null) {
                                            if (throwable instanceof SocketTimeoutException) {
                                                CommonUtils.logError("Live-Streaming", "心跳发送超时");
                                            } else if (throwable instanceof ApiException) {
                                                ApiException e = (ApiException) throwable;
                                                // An ApiException with code "4002" ends the
                                                // broadcast as a closed room. Timeouts and any other
                                                // errors are only logged, so the next tick tries
                                                // again.
                                                if ("4002".equals(e.getCode())) {
                                                    presenter.sendToPresenter("Exit_By_Room_Closed", e.getMessage());
                                                } else {
                                                    CommonUtils.logThrowable("Live-Streaming", "心跳发送异常，错误码 = " + e.getCode(), throwable);
                                                }
                                            } else {
                                                CommonUtils.logThrowable("Live-Streaming", "心跳发送异常", throwable);
                                            }
                                        } else {
                                            CommonUtils.logError("Live-Streaming", "心跳发送异常但没有错误原因");
                                        }

                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handlePrepareError(throwable);
                    }

                    void handlePrepareError(Throwable throwable) {
                        CommonUtils.logThrowable("Live-Streaming", "准备心跳发送失败", throwable);
                    }


                });
    }
    private void prepareShare() {
        // Fills in defaults first. doOnTerminate then stores the entity on the presenter after
        // either success or error, so share() can use it from then on.
        final ShareEntity shareEntity = new ShareEntity();
        shareEntity.contentUrl = ApiConfig.liveShareUrl + presenter.liveRoomInfo.getRoomId();
        shareEntity.imgUrl = presenter.liveRoomInfo.getRoomPic();
        shareEntity.videoUrl = "";
        shareEntity.content = presenter.anchorName + "正在直播";
        shareEntity.targetId=presenter.userInfo.getId();
        ApiClient2.getCopyList(4)
                .doOnTerminate(() -> setShareEntity(shareEntity))
                .subscribe(new Action1<BaseResult<ShareManageEntity>>() {
                    @Override
                    public void call(BaseResult<ShareManageEntity> result) {
                        handleShareInfo(result);
                    }

                    void handleShareInfo(BaseResult<ShareManageEntity> result) {
                        // The first copy entry supplies both texts with {NickName} replaced by the
                        // anchor name: its shareText becomes the title, and its shareTitle becomes
                        // the content and description. With no entry or a failed result, only a
                        // fixed invitation title is set.
                        if (result.isOk()) {
                            List<ShareManageEntity.ResultNew> list = result.getResult().copyList;
                            ShareManageEntity.ResultNew entity = null;
                            if (list != null && list.size() > 0) {
                                entity = list.get(0);
                            }

                            if (entity != null) {
                                String shareText = entity.shareTitle;
                                String shareTitle = entity.shareText;
                                String replaceTitle = shareText.replace("{NickName}", presenter.anchorName);
                                String replaceText = shareTitle.replace("{NickName}", presenter.anchorName);
                                shareEntity.title = replaceText;
                                shareEntity.content = replaceTitle;
                                shareEntity.description = shareEntity.content;
                            } else {
                                shareEntity.title = "我邀请你来[LIVE]看" + presenter.anchorName + "的直播，强烈推荐，不容错过！！";
                            }
                        } else {
                            shareEntity.title = "我邀请你来[LIVE]看" + presenter.anchorName + "的直播，强烈推荐，不容错过！！";
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleShareError(throwable);
                    }

                    void handleShareError(Throwable error) {
                        // On a request error the defaults are rebuilt with an alternate image url,
                        // and no title is set.
                        shareEntity.contentUrl = ApiConfig.liveShareUrl + presenter.liveRoomInfo.getRoomId();
                        shareEntity.imgUrl = ImageUrls.buildAltImageUrl(presenter.liveRoomInfo.getRoomPic(), ImageUrls.ImageSize.NORMAL);
                        shareEntity.videoUrl = "";
                        shareEntity.content = presenter.anchorName + "正在直播";

                    }
                });
    }

    final void setShareEntity(ShareEntity shareEntity) {
        presenter.shareEntity = shareEntity;
    }
}
