/*
 * Groups the two interfaces of the live push screen's MVP pair. PushPresenter extends
 * PresenterView typed on PushView plus ProgressView and carries the display side: danmu, room
 * messages, audiences, gifts, share dialogs, room counters, reconnect notices and comment layout.
 * PushView carries the actions that drive the room: subscribing, loading and showing user info,
 * chatting, kicking, muting and removing users, coin updates and leaving. Both are
 * package-private, so only code in this package can implement or call them.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;

import java.util.List;

public class PushContract {
    /**
     * Callbacks that the push screen exposes to its presenter. It is attached to its PushView
     * through PresenterView.
     */
    interface PushPresenter extends PresenterView<PushView>, ProgressView {

        void showDanmu(List<DanmuMessage> danmus);

        void showRoomMessages(List<RoomMessage> messages);

        void showAudiences(List<AudienceEntity> audiences);

        void showActivityEntrance(LiveActivityEntranceInfo activityInfo);

        void showUserInfo(LiveUserEntity.ResultEntity anchor);

        void showShareDialog(ShareEntity dialogInfo, String shareRoomName);

        void showGift(ShareQueue.QueueItem gift);

        /**
         * Identity and profile fields arrive as separate Strings, while isOwner is the only
         * boolean and medals the only list.
         */
        void setControllerInfo(boolean isOwner, String uid, String groupId, String uname, String headPic, String sex, String signature, String attented, List<Medal> medals);

        /**
         * Every counter here is passed as a String rather than a number, unlike setWatchNum, which
         * takes an int.
         */
        void updateRoomTopInfo(String showAnoId, String attentionCount, String dynamicCount, String follwoCount, String loveCount, String xieCount, String watchCount);

        /**
         * Like updateRoomTopInfo, all counters are Strings, so callers supply the final display
         * text.
         */
        void updateRoomBottomInfo(String allRadioCount, String hidePioneerCount, String hideCrownCount, String lastOnliveCount, String votesCount, String todayCount);

        void showVoteResult(String text);

        void setWatchNum(int watchCount);

        void showKickSuccess();

        void showBlacklistSuccess();

        void showMuteSuccess();

        void hideAttentionView();

        void showReconnecting();

        void showReconnectingToast();

        void onCloseGuide();

        void setCommentTopMargin(int dpValue);

        void updateCommentBottomMargin();

        void refreshRoomState();

        void resetRoomState();

        void onExtraPanelShown();

        void onExtraPanelHidden();

        void onReplyDone(String text);

        void unmuteComment();

        /**
         * Takes two ints, a current count and a largest-at-once count, in that order.
         */
        void updateCount(int count, int countMostAtOnce);

        /**
         * The parameter is named gifts but its element type is CommentEntity.
         */
        void showComments(List<CommentEntity> gifts);

        void showLikes(List<Integer> likes);

        void showToast(String s);

        /**
         * Duration is a long; the unit is not fixed by this interface.
         */
        void showDuration(long duration);
    }

    /**
     * The presenter side of the contract. Besides driving the room, it reports isLiveStarted and
     * supplies the RoomState used for room messages.
     */
    interface PushView {

        /**
         * Paired with unsubscribe below.
         */
        void subscribe();

        void unsubscribe();

        boolean isLiveStarted();

        void share();

        void loadUserInfo();

        void showAnchorInfo();

        void addAudience(AudienceEntity mediaVoice);

        void showAudienceInfo(String audienceId);

        void showUserInfoDialog(String anchorId);

        void sendChat(String content);

        void leaveRoom(String content);

        void updateTotalCoin();

        void updateExclusiveCoin();

        void kickUser(String id, String name);

        void muteUser(boolean isMuted, String id, String name);

        void removeUser(String id, String name);

        void onUserLeft(String id, String userId, String name);

        /**
         * Carries the gift text together with the sender's level, nobility and medal data in one
         * call.
         */
        void showGiftMessage(String content, int levelId, int nobilityId, String nobilityName, List<Medal> medal, String prefix, String mname, String lv);

        void addExclusiveCoins(int num);

        /**
         * Callers get the RoomState from the presenter instead of holding their own copy.
         */
        RoomState getRoomMessageSender();

        void requestControllerList();

        void releaseMvp();
    }
}
