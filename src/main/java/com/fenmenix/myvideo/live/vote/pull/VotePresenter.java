/*
 * Routes vote events to a VoteView. createEventListeners adds one listener per event name to the
 * base map; most listeners check the name again and cast the data to the type that event carries.
 * A started vote sets the vote type, pre-checks the items named in voteItemIds, then fills the
 * list; an already-voted reply shows a toast and replaces the items, which resets local selection.
 * Full-screen and gift-list events hide or show the view.
 */
package com.fenmenix.myvideo.live.vote.pull;

import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.List;
import java.util.Map;

public class VotePresenter extends BaseUiPresenter {
    private VoteView voteView;

    private final EventListener startVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            // Data must be a VoteListEntity; markChecked runs before the list is set so
            // preselected items draw checked.
            if ("pull_start_vote_to_view".equals(event)) {
                VoteListEntity voteListEntity = (VoteListEntity) data;
                voteView.setVoteType(voteListEntity.voteType);
                markChecked(voteListEntity);
                voteView.setVoteListInfo(voteListEntity.objs);
            }

        }
    };

    private final EventListener stopVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("pull_stop_vote_to_view".equals(event)) {
                // Data is a Boolean telling whether the list should switch to its results view.
                voteView.setVoted((Boolean) data);
            }
        }
    };
    private final EventListener clearVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("pull_clear_vote_to_view".equals(event)) {
                voteView.clearVoteList();
            }
        }
    };

    private final EventListener updateVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("pull_update_vote_to_view".equals(event)) {
                // Goes through replaceAll2, so rows the user has already checked stay checked.
                voteView.updateVoteItems((List<VoteListEntity.VoteItem>) data);
            } else if ("pull_already_voted_to_view".equals(event)) {
                CommonUtils.showToast(Appli.getContext().getString(R.string.already_voted));
                VoteListEntity voteListEntity = (VoteListEntity) data;
                markChecked(voteListEntity);
                // Replacing clears the dialog's selected-id map and the adapter's single-choice
                // pick.
                voteView.replaceVoteItems(voteListEntity.objs);
            }
        }
    };

    private final EventListener closeVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("pull_close_vote_to_view".equals(event)) {
                voteView.clearVoteList();
                // After closing, the view is GONE, which the Boolean setVisibility overload will
                // not undo.
                voteView.closeVote();
            }
        }
    };

    private final EventListener failedVoteListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("pull_vote_failed_to_view".equals(event)) {
                voteView.showVoteToast((String) data);
            }
        }
    };

    private final EventListener fullScreenListener = new EventListener() {
        @Override
        public void onEvent(String s, Object o) {
            if ("live_room_full_screen".equals(s)) {
                Boolean isFull = (Boolean) o;
                // True, meaning full screen, hides the view as INVISIBLE; false shows it.
                voteView.setVisibility(Boolean.valueOf(isFull.booleanValue()));
            }
        }
    };

    private final EventListener showHideListener = new EventListener() {
        @Override
        public void onEvent(String s, Object o) {
            // No name check here; it is registered only for the gift-list event, whose data must
            // be a Boolean where true hides the view.
            Boolean isShow = (Boolean) o;
            voteView.setVisibility(Boolean.valueOf(isShow.booleanValue()));
        }
    };

    public VotePresenter(EventSink playerEventSink, VoteView voteView) {
        super(playerEventSink);
        this.voteView = voteView;

    }

    /**
     * Sets isCheck on every item whose id appears in voteItemIds and never clears one: "3,7" over
     * ids 3, 5, 7 checks 3 and 7. TextUtils.equals treats two nulls as equal and a single null as
     * unequal.
     */
    private void markChecked(VoteListEntity voteListEntity) {
        if (voteListEntity.voteItemIds != null) {
            String[] selectIds = voteListEntity.voteItemIds.split(",");
            for (int i = 0; i < selectIds.length; i++) {
                for (int j = 0; j < voteListEntity.objs.size(); j++) {
                    VoteListEntity.VoteItem voteItem = voteListEntity.objs.get(j);
                    if (TextUtils.equals(selectIds[i], voteItem.id)) {
                        voteItem.isCheck = true;
                    }
                }
            }
        }
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Starts from the base class map so its listeners stay registered.
        final Map<String, EventListener> listenerMap = super.createEventListeners();
        listenerMap.put("pull_start_vote_to_view", startVoteListener);
        listenerMap.put("pull_stop_vote_to_view", stopVoteListener);
        listenerMap.put("pull_update_vote_to_view", updateVoteListener);
        listenerMap.put("pull_already_voted_to_view", updateVoteListener);
        listenerMap.put("live_room_full_screen", fullScreenListener);
        listenerMap.put("pull_close_vote_to_view", closeVoteListener);
        listenerMap.put("pull_vote_failed_to_view", failedVoteListener);
        listenerMap.put("pull_clear_vote_to_view", clearVoteListener);
        listenerMap.put("pull_vote_showorhide_bygiftlist", showHideListener);
        return listenerMap;
    }
}
