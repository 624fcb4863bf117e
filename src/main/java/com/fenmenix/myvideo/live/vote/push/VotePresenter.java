package com.fenmenix.myvideo.live.vote.push;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Anchor-side vote lifecycle: NOT_IN_VOTE goes to VOTING on start or recover, then to STOP_VOTE on
 * stop, then back to NOT_IN_VOTE on close. Event handlers check and change the state under the
 * VoteState class lock; network callbacks write it without that lock.
 */
public class VotePresenter extends BasePresenter {
    private Subscription startVoteSubscription;
    private Subscription openVoteSubscription;
    private Subscription closeVoteSubscription;
    /**
     * Only one vote at a time; every request is checked against this state first.
     */
    private VoteState state = VoteState.NOT_IN_VOTE;

    public VotePresenter(LiveRoomView view) {
        super(view);
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        Map<String, EventListener> listeners = super.createEventListeners();
        listeners.put("open_vote_dialog", openDialogListener);
        listeners.put("request_vote", requestVoteListener);
        listeners.put("recover_vote", recoverVoteListener);
        listeners.put("clear_previous_vote", clearPreviousListener);
        listeners.put("push_stop_vote_to_presenter", stopVoteListener);
        listeners.put("push_close_vote_to_presenter", closeVoteListener);
        listeners.put("push_update_vote_num", updateNumListener);
        return listeners;
    }

    @Override
    public void onChatRoomConnected() {

    }

    @Override
    public void onChatRoomDisconnected() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private final EventListener openDialogListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            // This runs before the event name is checked, so any event routed here while the room
            // is missing reports the failure.
            if (view.getRoomInfo() == null) {
                view.sendToView("push_vote_failed_to_view", Appli.getContext().getString(R.string.room_not_created));
            } else if ("open_vote_dialog".equals(event)) {
                // The lock is on the class, so it is shared by every VotePresenter instance.
                synchronized (VoteState.class) {
                    if (state == VoteState.NOT_IN_VOTE) {
                        // Sends the earlier vote id, which may be null. The view opens the form
                        // directly on null and otherwise asks whether to start a new vote or
                        // recover.
                        view.sendToView("push_open_vote_dialog", view.getRoomInfo().getVoteId());
                    } else {
                        view.sendToView("push_vote_failed_to_view", Appli.getContext().getString(R.string.current_vote_not_end));
                    }
                }
            }
        }
    };

    private final EventListener requestVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("request_vote".equals(event)) {
                synchronized (VoteState.class) {
                    if (state == VoteState.NOT_IN_VOTE) {
                        // Drops any leftover id so a later open does not offer to recover it.
                        view.getRoomInfo().setVoteId(null);
                        //发起新的投票
                        List<String> params = (List<String>) data;
                        // data must be a list with the title at index 0 and the content at index
                        // 1; a shorter list throws IndexOutOfBoundsException. A null voteId makes
                        // this a new vote.
                        startVote(params.get(0), params.get(1), null);
                    } else {
                        CommonUtils.logError("VotePresenter", "正在进行投票");
                    }
                }
            }
        }
    };

    private final EventListener recoverVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("recover_vote".equals(event)) {
                synchronized (VoteState.class) {
                    if (state == VoteState.NOT_IN_VOTE) {
                        String voteId = view.getRoomInfo().getVoteId();
                        if (voteId == null) {
                            CommonUtils.logError("VotePresenter", "无法恢复投票，没有有效的voteId");
                            view.sendToView("push_vote_failed_to_view", "无法恢复投票，没有有效的voteId");
                        } else {
                            // The id is cleared before the request and is not restored if recovery
                            // fails.
                            view.getRoomInfo().setVoteId(null);
                            // Passing only the voteId recovers that vote instead of creating one.
                            startVote(null, null, voteId);
                        }
                    } else {
                        CommonUtils.logError("VotePresenter", "正在进行投票，无法恢复");
                    }
                }
            }
        }
    };

    private final EventListener clearPreviousListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("clear_previous_vote".equals(event)) {
                synchronized (VoteState.class) {
                    if (state == VoteState.NOT_IN_VOTE) {
                        view.getRoomInfo().setVoteId(null);
                    }
                }
            }
        }
    };

    private final EventListener updateNumListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_update_vote_num".equals(event)) {
                RoomMessage message = (RoomMessage) data;
                // Only the item list is forwarded. message.extra and its voteResult must be
                // non-null.
                view.sendToView("push_update_vote_num_to_view", message.extra.voteResult.voteItemList);
            }
        }
    };

    private final EventListener stopVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_stop_vote_to_presenter".equals(event)) {
                synchronized (VoteState.class) {
                    // Stopping is allowed only from VOTING; in any other state the event is
                    // ignored.
                    if (state == VoteState.VOTING) {
                        stopVote();
                    }
                }
            }
        }
    };

    private final EventListener closeVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_close_vote_to_presenter".equals(event)) {
                synchronized (VoteState.class) {
                    // The server is asked to close only after a stop. From any other state the
                    // state is reset locally and the view is told to close without a request.
                    if (state == VoteState.STOP_VOTE) {
                        closeVote();
                    } else {
                        state = VoteState.NOT_IN_VOTE;
                        view.sendToView("push_close_vote_view", true);
                    }
                }
            }
        }
    };

    private void startVote(String voteTitle, String voteContent, String voteId) {
        // The state is set before the request, so a second start meanwhile is refused. Any failure
        // resets it to NOT_IN_VOTE.
        state = VoteState.VOTING;
        //发起新的投票或恢复之前的投票
        startVoteSubscription = ApiClient2.addVote(view.getRoomInfo().getRoomId(), voteTitle, voteContent, voteId)
                .subscribe(new Action1<BaseResult<VoteListEntity>>() {
                    @Override
                    public void call(BaseResult<VoteListEntity> result) {
                        // 4003 is handled like 1000, so the view shows the vote in both cases.
                        if (result.getCode().equals("1000")
                                || result.getCode().equals("4003")) {
                            state = VoteState.VOTING;
                            view.sendToView("push_hide_vote_dialog", result.result);
                        } else {
                            state = VoteState.NOT_IN_VOTE;
                            String msg = StringFormatUtil.getErrorTip(result.code, "发起投票失败", null, true);
                            view.sendToView("push_vote_failed_to_view", msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        state = VoteState.NOT_IN_VOTE;
                        String msg = StringFormatUtil.getErrorTip(null, "发起投票失败", throwable, true);
                        view.sendToView("push_vote_failed_to_view", msg);
                    }
                });
    }

    private void stopVote() {
        // Set before the request. Any failure falls back to VOTING, so stop can be tried again.
        state = VoteState.STOP_VOTE;
        //停止当前投票
        openVoteSubscription = ApiClient2.stopVote(view.getRoomInfo().getRoomId())
                .subscribe(new Action1<BaseResult<VoteListEntity>>() {
                    @Override
                    public void call(BaseResult<VoteListEntity> result) {
                        if (result.getCode().equals("1000")) {
                            state = VoteState.STOP_VOTE;
                            view.sendToView("push_stop_vote_view", null);
                        } else if (result.getCode().equals("4003")) {
                            state = VoteState.STOP_VOTE;
                            view.sendToView("push_stop_vote_view", null);
                        } else {
                            state = VoteState.VOTING;
                            String msg = StringFormatUtil.getErrorTip(result.code, "停止投票失败", null, true);
                            view.sendToView("push_vote_failed_to_view", msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        state = VoteState.VOTING;
                        String msg = StringFormatUtil.getErrorTip(null, "停止投票失败", throwable, true);
                        view.sendToView("push_vote_failed_to_view", msg);
                    }
                });
    }

    private void closeVote() {
        // Reset before the request. Any failure puts it back to STOP_VOTE, so close can be tried
        // again.
        state = VoteState.NOT_IN_VOTE;
        //关闭投票
        closeVoteSubscription = ApiClient2.endVote(view.getRoomInfo().getRoomId())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (result.getCode().equals("1000")) {
                            state = VoteState.NOT_IN_VOTE;
                            view.sendToView("push_close_vote_view", true);
                        } else if (result.getCode().equals("4003")) {
                            state = VoteState.NOT_IN_VOTE;
                            view.sendToView("push_close_vote_view", true);
                        } else {
                            state = VoteState.STOP_VOTE;
                            String msg = StringFormatUtil.getErrorTip(result.code, "关闭投票失败", null, true);
                            view.sendToView("push_vote_failed_to_view", msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        state = VoteState.STOP_VOTE;
                        String msg = StringFormatUtil.getErrorTip(null, "关闭投票失败", throwable, true);
                        view.sendToView("push_vote_failed_to_view", msg);
                    }
                });
    }

    private enum VoteState {
        NOT_IN_VOTE,
        VOTING,
        STOP_VOTE;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribing keeps late results from reaching the view after destroy. Only the latest
        // subscription of each kind is held.
        if (startVoteSubscription != null) startVoteSubscription.unsubscribe();
        if (openVoteSubscription != null) openVoteSubscription.unsubscribe();
        if (closeVoteSubscription != null) closeVoteSubscription.unsubscribe();
    }
}
