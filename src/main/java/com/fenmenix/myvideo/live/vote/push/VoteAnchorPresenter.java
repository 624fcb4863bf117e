/*
 * Turns push-side vote events into calls on the anchor's vote view. Each listener is registered
 * under one event key and casts the event data to what the view call needs: opening a fresh vote
 * form, showing a started vote, switching to the end button, closing, toggling visibility, showing
 * a failure text or refreshing counts. Only the open-dialog prompt sends traffic the other way,
 * posting clear_previous_vote or recover_vote to the presenter side through the event sink. Each
 * listener checks its own key again, so under any other key it does nothing.
 */
package com.fenmenix.myvideo.live.vote.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.List;
import java.util.Map;

public class VoteAnchorPresenter extends BaseUiPresenter {
    private VoteAnchorView anchorView;

    public VoteAnchorPresenter(EventSink eventSink, VoteAnchorView anchorView) {
        super(eventSink);
        this.anchorView = anchorView;
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Starts from the base class map so its entries are kept; a key added here replaces any
        // base entry with the same key.
        Map<String, EventListener> listeners = super.createEventListeners();
        listeners.put("push_open_vote_dialog", openDialogListener);
        listeners.put("push_hide_vote_dialog", hideDialogListener);
        listeners.put("push_stop_vote_view", stopViewListener);
        listeners.put("push_close_vote_view", closeViewListener);
        listeners.put("live_room_full_screen", fullScreenListener);
        listeners.put("push_vote_failed_to_view", failedListener);
        listeners.put("push_update_vote_num_to_view", updateNumListener);
        return listeners;
    }

    private final EventListener openDialogListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_open_vote_dialog".equals(event)) {
                // Data is the stored old vote id that VotePresenter sends with this event. Null
                // means there is nothing to recover, so the blank form opens directly; otherwise
                // the user must choose between a new vote and recovering.
                if (data == null) {
                    anchorView.initView();
                } else {
                    AlertDialog.Builder builder = CommonUtils.newAlertDialogBuilder(anchorView.getContext());
                    builder.setMessage(R.string.vote_not_end_title);
                    builder.setPositiveButton(R.string.new_vote, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 清除之前的投票项目，进行新的投票
                            anchorView.initView();
                            // Besides resetting the form, this tells the presenter side to drop
                            // the stored old vote id, which it does only when no vote is running.
                            eventSink.sendToPresenter("clear_previous_vote", null);
                        }
                    });
                    // Recovering leaves the form alone; the view is filled later, when the start
                    // reply arrives as push_hide_vote_dialog.
                    builder.setNegativeButton(R.string.recover_vote, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 恢复之前的投票
                            eventSink.sendToPresenter("recover_vote", null);
                        }
                    });
                    // With back and outside taps blocked, the prompt only closes through one of
                    // its two buttons.
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        }
    };

    private final EventListener hideDialogListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_hide_vote_dialog".equals(event)) {
                // Data is the vote list returned by the start or recover call; the view is then
                // shown if it was hidden or gone.
                anchorView.onVoteStarted((VoteListEntity) data);
                if (anchorView.getVisibility() != View.VISIBLE) {
                    anchorView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private final EventListener stopViewListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_stop_vote_view".equals(event)) {
                anchorView.showEndVoteButton();
            }
        }
    };

    private final EventListener closeViewListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_close_vote_view".equals(event)) {
                // Unboxing cast, so data must be a non-null Boolean or this throws; false leaves
                // the view as it is.
                boolean closeDialog = (boolean) data;

                if (closeDialog) {
                    anchorView.onVoteStopped();
                }
            }
        }
    };

    private final EventListener fullScreenListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("live_room_full_screen".equals(event)) {
                // This is the view's boolean overload, not View's int version; null data throws on
                // unboxing.
                anchorView.setVisibility((boolean) data);
            }
        }
    };

    private final EventListener failedListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_vote_failed_to_view".equals(event)) {
                anchorView.showMessage((String) data);
            }
        }
    };

    private final EventListener updateNumListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("push_update_vote_num_to_view".equals(event)) {
                // Raw list with unchecked items; VotePresenter passes the vote item list taken
                // from the room message.
                anchorView.updateVoteItems((List) data);
            }
        }
    };
}
