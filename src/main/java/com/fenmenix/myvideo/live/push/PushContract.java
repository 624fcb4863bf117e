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

/**
 * Holds both halves of the push screen contract: the presenter drives the screen and the view
 * renders it.
 */
public class PushContract {
    /**
     * Callbacks that a push presenter exposes. It is attached to its PushView through
     * PresenterView.
     */
    interface PushPresenter extends PresenterView<PushView> {

        void setRoomType(int roomType);

        void showDanmu(List<DanmuMessage> danmus);

        void showRoomMessages(List<RoomMessage> messages);

        void showAudiences(List<AudienceEntity> audiences);

        void setLiveType(int liveType);

        void showActivityEntrance(LiveActivityEntranceInfo activityInfo);

        void showRoomDetail(String roomId, String cover, String title, String anchorId, String anchorName, String location, String category);

        void showStreamInfo(boolean isLiveStreaming, String roomName, String title, String cover, String userId, String userName, String location, String category, List<Medal> medals);

        void showNetworkTip(String message);

        void showUserInfo(LiveUserEntity.ResultEntity anchor);

        void showShareDialog(ShareEntity dialogInfo, String shareRoomName);

        void showDebugInfo(String message);

        void showGift(ShareQueue.QueueItem gift);

        void showRoomSummary(String roomId, String headerUrl, String name, String sex, String nickName, String s);

        void showEndPage();

        void onStreamStopped();

        void showMicButton();

        void hideMicButton();

        void showBeautyButton();

        void hideBeautyButton();

        void showGiftButton();

        void hideGiftButton();

        void showShareButton();

        void hideShareButton();

        void showMoreButton();

        void hideMoreButton();

        void showStickerButton();

        void hideStickerButton();

        void showFilterButton();

        /**
         * Passes the current count and the largest count reached at once in one call, so both
         * figures always update together.
         */
        void updateCount(int count, int countMostAtOnce);

        void showComments(List<CommentEntity> gifts);

        void showLikes(List<Integer> likes);

        void showToast(String s);

        void showDuration(long duration);
    }

    /**
     * The rendering side of the contract. Besides showing state, it reports isLiveStarted and
     * supplies the RoomState used for room messages.
     */
    interface PushView extends ProgressView {

        void setPeopleCount(int count);

        /**
         * anchorId is a String but userId is an int, so callers must supply both identifiers
         * separately.
         */
        void showAnchorInfo(String anchorId, int userId, int sex, String anchorName, List<Medal> medals, String anchorPortrait, String confId, String conferenceCenterILiveId);

        void showTitle(String title);

        void showCover(String cover);

        void showLocation(String location);

        void showCategory(String categoryName);

        void showLiveStatus(boolean isLiving, String confId, String title);

        void showLoading();

        /**
         * Callers get the RoomState from the view instead of holding their own copy.
         */
        RoomState getRoomMessageSender();

        void hideLoading();

        void addAudience(AudienceEntity mediaVoice);

        boolean isLiveStarted();

        void showBeautyPanel();

        void hideBeautyPanel();

        void showFilterPanel();

        void hideFilterPanel();

        void showStickerPanel();

        void showShareInfo(String description, String url, String headImageUrl);

        void showRoomName(String anchorName, String conferenceJName);

        void showRoomNotice(String anchorName, String url);


    }
}
