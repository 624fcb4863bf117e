/*
 * Keeps a viewer's vote panel in step with the room's vote. It fetches the current vote over the
 * API on every chat-room connect, then follows start, stop, update and end room messages and the
 * viewer's own submission, forwarding each change to the view as a named event. Two state machines
 * run side by side. voteState records where this viewer stands in the vote and decides which
 * events are acted on. fetchState tracks the fetch and its retries across showLoading, hideLoading
 * and destroy, guarded by a lock on FetchState.class.
 */
package com.fenmenix.myvideo.live.vote.pull;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VotePullPresenter extends BasePresenter {
    public VotePullPresenter(LiveRoomView view) {
        super(view);
    }

    /**
     * Holds only the submission call made by submitVote, so destroy can unsubscribe it; the fetch
     * in requestVoteInfo is not kept here.
     */
    private Subscription voteSubscription;

    /**
     * Listeners compare against these values to decide which room events to act on; for example
     * only VOTING lets a submission through, and only NOT_IN_VOTE lets a start message through.
     */
    private enum VoteState {
        NOT_IN_VOTE, VOTING, VOTED, STOP_VOTE
    }

    private static final int VOTE_TYPE_RADIO = 1;
    private static final int VOTE_TYPE_CHECK = 2;
    private static final int VOTE_TYPE_NONE = 0;

    /**
     * Set from a fetched status-1 vote or from a start message, and sent with each submission in
     * submitVote.
     */
    private String voteId;
    private VoteState voteState = VoteState.NOT_IN_VOTE;

    /**
     * INIT until the first fetch; REQUESTING while a call is out; WAITING when hideLoading or
     * destroy came during a call; PAUSING when that call then failed, so its retry waits for
     * showLoading; GOT once a response has been applied.
     */
    private enum FetchState {
        INIT, REQUESTING, WAITING, PAUSING, GOT
    }

    private FetchState fetchState = FetchState.INIT;

    @Override
    public void onChatRoomDisconnected() {

    }

    @Override
    public void onChatRoomConnected() {
        //连接消息通道时, 查看当前是否处于投票中
        CommonUtils.logDebug(LOG_TAG, "消息通道连接上，且处于不在投票中状态，触发重新检测");
        // Fetches with no delay on every connect, which resets fetchState to REQUESTING whatever
        // it was, so a connect after GOT fetches again.
        requestVoteInfo(false);
    }

    /**
     * Delay before a retried fetch, applied through Observable.timer on the io scheduler.
     */
    private static final int RETRY_DELAY_MS = 500;

    /**
     * REQUESTING is set before the call. A response is then applied, also in the background,
     * unless the presenter is destroyed or an earlier result has moved the state on.
     */
    private void requestVoteInfo(boolean isRetry) {
        fetchState = FetchState.REQUESTING;
        // Built once here; on the retry path the same instance sits behind the timer, and the
        // flatMap subscribes to it only after the timer fires.
        final Observable<BaseResult<VoteListEntity>> observable = ApiClient2.getVoteByRoomId(view.getRoomInfo().getRoomId());
        (isRetry ? Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.io()).flatMap(new Func1<Long, Observable<BaseResult<VoteListEntity>>>() {
            @Override
            public Observable<BaseResult<VoteListEntity>> call(Long aLong) {
                return observable;
            }
        }) : observable).subscribe(new Action1<BaseResult<VoteListEntity>>() {
            @Override
            public void call(BaseResult<VoteListEntity> baseResult) {
                if (isDestroyed()) {
                    CommonUtils.logError("Mvp", "VotePresenter，不处理房间信息获取回调");
                } else {
                    // The same class lock guards fetchState in showLoading, hideLoading and
                    // destroy, so applying a response cannot interleave with those transitions.
                    synchronized (FetchState.class) {
                        // WAITING and PAUSING are accepted as well as REQUESTING. A response that
                        // arrives in GOT or INIT is logged and dropped.
                        if (fetchState == FetchState.REQUESTING || fetchState == FetchState.WAITING || fetchState == FetchState.PAUSING) {
                            // Only code "1000" goes on to read the result; any other code is
                            // handled like a null result, closing the panel and setting
                            // NOT_IN_VOTE.
                            if ("1000".equals(baseResult.getCode())) {
                                fetchState = FetchState.GOT;
                                VoteListEntity result = baseResult.getResult();
                                if (result != null) {
                                    // Status 1 is an open vote: the panel opens with the items,
                                    // and a non-empty voteItemIds means this viewer already chose,
                                    // so the panel goes straight to its stopped view and VOTED
                                    // blocks further submits. For example, an empty voteItemIds
                                    // leaves VOTING.
                                    if (result.status == 1) {
                                        voteState = VoteState.VOTING;
                                        voteId = baseResult.result.voteId;
                                        view.sendToView("pull_start_vote_to_view", baseResult.getResult());
                                        if (TextUtils.isEmpty(result.voteItemIds)) {
                                            voteState = VoteState.VOTING;
                                        } else {
                                            view.sendToView("pull_stop_vote_to_view", true);
                                            voteState = VoteState.VOTED;
                                        }
                                    } else if (result.status == 2) {
                                        view.sendToView("pull_start_vote_to_view", baseResult.getResult());
                                        view.sendToView("pull_stop_vote_to_view", true);
                                        voteState = VoteState.STOP_VOTE;
                                    } else if (result.status == 0) {
                                        voteState = VoteState.NOT_IN_VOTE;
                                        view.sendToView("pull_close_vote_to_view", null);
                                    }
                                } else {
                                    voteState = VoteState.NOT_IN_VOTE;
                                    fetchState = FetchState.GOT;
                                    view.sendToView("pull_close_vote_to_view", null);
                                }
                            } else {
                                voteState = VoteState.NOT_IN_VOTE;
                                fetchState = FetchState.GOT;
                                view.sendToView("pull_close_vote_to_view", null);
                            }
                        } else {
                            CommonUtils.logError(LOG_TAG, "状态异常, 请求成功时不应处于 [" + fetchState.name() + "] 状态");
                        }
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isDestroyed()) {
                    CommonUtils.logError("Mvp", "VotePresenter，不处理房间信息获取失败");
                } else {
                    synchronized (FetchState.class) {
                        // A failure while still REQUESTING retries after RETRY_DELAY_MS. The retry
                        // sets REQUESTING again, so failures keep retrying every 500 ms until one
                        // succeeds, hideLoading changes the state or the presenter is destroyed.
                        if (fetchState == FetchState.REQUESTING) {
                            CommonUtils.logThrowable(LOG_TAG, "请求房间投票信息失败, 自动重试", throwable);
                            requestVoteInfo(true);
                        } else if (fetchState == FetchState.WAITING) {
                            CommonUtils.logThrowable(LOG_TAG, "请求房间投票信息失败, 待自动重试", throwable);
                            fetchState = FetchState.PAUSING;
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts only from NOT_IN_VOTE, so a start message is dropped during an open vote or after a
     * fetch has already set a state. The entity sent to the view carries only voteType and the
     * item list from the message, without status or voteItemIds.
     */
    private final EventListener voteStartListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            if ("pull_start_vote_to_presenter".equals(type) && voteState == VoteState.NOT_IN_VOTE) {
                voteState = VoteState.VOTING;
                RoomMessage roomMessage = (RoomMessage) data;
                voteId = roomMessage.extra.voteResult.voteId;
                VoteListEntity voteListEntity = new VoteListEntity();
                voteListEntity.voteType = roomMessage.extra.voteResult.voteType;
                voteListEntity.objs = roomMessage.extra.voteResult.voteItemList;
                view.sendToView("pull_start_vote_to_view", voteListEntity);
            }
        }
    };
    /**
     * Requiring VOTING, together with submitVote setting VOTED before its call, keeps a second tap
     * from sending a second submission while the first is still out.
     */
    private final EventListener voteSubmitListener = new EventListener() {

        @Override
        public void onEvent(String type, Object data) {
            if ("pull_vote_to_view".equals(type) && voteState == VoteState.VOTING) {
                submitVote((String) data);
            }
        }
    };
    /**
     * Passes new counts through in every voteState, including NOT_IN_VOTE.
     */
    private final EventListener voteUpdateListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            if ("pull_update_vote_num_to_presenter".equals(type)) {
                RoomMessage roomMessage = (RoomMessage) data;
                //更新投票事件
                view.sendToView("pull_update_vote_to_view", roomMessage.extra.voteResult.voteItemList);
            }
        }
    };
    /**
     * Closes from any state but NOT_IN_VOTE, so a repeated end message sends close only once.
     */
    private final EventListener voteEndListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            if ("pull_end_vote_to_presenter".equals(type) && (voteState == VoteState.VOTED || voteState == VoteState.VOTING || voteState == VoteState.STOP_VOTE)) {
                voteState = VoteState.NOT_IN_VOTE;
                view.sendToView("pull_close_vote_to_view", null);
            }
        }
    };
    /**
     * A viewer still in VOTING has an unsubmitted choice, so the view is told to clear it first;
     * then the panel goes to its stopped view with the counts from the message. From STOP_VOTE or
     * NOT_IN_VOTE the message is ignored.
     */
    private final EventListener voteStopListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            if ("pull_stop_vote_to_presenter".equals(type) && (voteState == VoteState.VOTED || voteState == VoteState.VOTING)) {
                //结束投票事件
                if (voteState == VoteState.VOTING) {
                    view.sendToView("pull_clear_vote_to_view", null);
                }
                view.sendToView("pull_stop_vote_to_view", true);
                view.sendToView("pull_update_vote_to_view", ((RoomMessage) data).extra.voteResult.voteItemList);
                voteState = VoteState.STOP_VOTE;
            }
        }
    };

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds the five vote keys to the base map; each key is the same string its listener checks
        // as its type.
        Map<String, EventListener> result = super.createEventListeners();
        result.put("pull_start_vote_to_presenter", voteStartListener);
        result.put("pull_end_vote_to_presenter", voteEndListener);
        result.put("pull_stop_vote_to_presenter", voteStopListener);
        result.put("pull_update_vote_num_to_presenter", voteUpdateListener);
        result.put("pull_vote_to_view", voteSubmitListener);
        return result;
    }

    @Override
    public void showLoading() {
        // PAUSING means a fetch failed after hideLoading, so a fresh fetch starts with no delay.
        // WAITING means the call is still out, so the state just returns to REQUESTING and its
        // result or retry is handled as usual.
        synchronized (FetchState.class) {
            if (fetchState == FetchState.PAUSING) {
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态 PAUSING, 自动重试");
                requestVoteInfo(false);
            } else if (fetchState == FetchState.WAITING) {
                fetchState = FetchState.REQUESTING;
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态是等待中, 转请求中状态");
            }
        }
    }

    @Override
    public void hideLoading() {
        // Only a call in flight is marked WAITING; a failure then parks instead of retrying, while
        // a success is still applied.
        synchronized (FetchState.class) {
            if (fetchState == FetchState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "退后台, 切到暂停模式");
                fetchState = FetchState.WAITING;
            }
        }
    }

    /**
     * voteIds is the string the view sent; it goes to ApiClient2.vote with the room id and the
     * stored voteId. voteState is set to VOTED before the call, and each failure outcome sets it
     * back to VOTING so the viewer can submit again.
     */
    public void submitVote(String voteIds) {
        voteState = VoteState.VOTED;
        voteSubscription = ApiClient2.vote(view.getRoomInfo().getRoomId(), voteId, voteIds).subscribe(new Action1<BaseResult<VoteListEntity>>() {
            @Override
            public void call(BaseResult<VoteListEntity> baseResult) {
                // The null-result check comes before the code check, so a response with code
                // "4005" but no result is shown as a failure and reopens voting.
                if (baseResult.result == null) {
                    voteState = VoteState.VOTING;
                    view.sendToView("pull_vote_failed_to_view", "投票失败，服务异常，请稍后重试");
                } else {
                    if ("1000".equals(baseResult.getCode())) {
                        voteState = VoteState.VOTED;
                        //投票数更新
                        view.sendToView("pull_stop_vote_to_view", true);
                        view.sendToView("pull_update_vote_to_view", baseResult.result.objs);
                    } else if ("4005".equals(baseResult.getCode())) {
                        voteState = VoteState.VOTED;
                        view.sendToView("pull_stop_vote_to_view", true);
                        view.sendToView("pull_already_voted_to_view", baseResult.result);
                    } else if ("4003".equals(baseResult.getCode())) {
                        if (voteState == VoteState.VOTED || voteState == VoteState.VOTING || voteState == VoteState.STOP_VOTE) {
                            voteState = VoteState.NOT_IN_VOTE;
                            view.sendToView("pull_close_vote_to_view", null);
                        }
                    } else {
                        // Any other code returns to VOTING with an error tip built from that code.
                        voteState = VoteState.VOTING;
                        view.sendToView("pull_vote_failed_to_view", StringFormatUtil.getErrorTip(baseResult.code, "投票失败", null, true));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                voteState = VoteState.VOTING;
                view.sendToView("pull_vote_failed_to_view", StringFormatUtil.getErrorTip(null, "投票失败", throwable, true));
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the submission call is cancelled here; a fetch still out keeps running, and its
        // callbacks stop at isDestroyed.
        if (voteSubscription != null) {
            voteSubscription.unsubscribe();
        }
        synchronized (FetchState.class) {
            if (fetchState == FetchState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "销毁, 切到暂停模式");
                fetchState = FetchState.WAITING;
            }
        }
    }

    /**
     * An instance field, so it is set during construction, before any callback can log with it.
     */
    public String LOG_TAG = "VotePresenter";

}
