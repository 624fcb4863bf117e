/*
 * Defines the contract between the live-stream viewing screen and its presenter as two nested
 * interfaces. PullView is the screen side. It covers counters, room, end-of-stream and error
 * displays, playback start and stop, and CDN log display and upload. It also has getters the
 * presenter reads back, such as user id, stream URL, pull params and the IM room state.
 * PullPresenter is bound to PullView through PresenterView. It takes incoming room content
 * (comments, danmu, system and entry messages), share requests, playback and countdown commands,
 * and room open, close and network events.
 */
package com.fenmenix.myvideo.live.pull;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.CDNLogEntity;
import com.fenmenix.myvideo.entity.CDNLogListEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;

import java.util.List;

/**
 * Declares no members of its own and only groups the two interfaces. They have no access modifier,
 * so they are visible only inside this package.
 */
public class PullContract {

    /**
     * Besides display calls it declares getters such as getUserId, getUserInfo, getImClient,
     * getPullParams and getStreamUrl. An implementation therefore serves as a source of session
     * state, not only as a display.
     */
    interface PullView extends ProgressView {

        void setViewerCount(int viewerCount);

        void setLikeCount(int likeCount);

        void setFanCount(int fanCount);

        /**
         * Passes the whole room header in one call: name, two ints (number and count), avatar, the
         * medal list, location, signature and the high-level gift text.
         */
        void showRoomInfo(String name, int number, int count, String avatar, List<Medal> medals, String location, String signature, String highLevelGift);

        void showNotice(String notice);

        void showWarning(String warning);

        void showHint(String hint);

        void showPrompt(String prompt);

        void showTitle(String title);

        /**
         * reportCdnLog, updateCdnLog and uploadCdnLog all take the same CDNLogEntity type, so one
         * entity can be handed to each in turn.
         */
        void reportCdnLog(CDNLogEntity entity);

        void updateCdnLog(CDNLogEntity entity);

        /**
         * Carries the room id and target id along with the flag, so the follow state is tied to a
         * specific room and user.
         */
        void setFollowState(boolean followState, String roomId, String to);

        void uploadCdnLog(CDNLogEntity entity);

        String getUserId();

        String getUserName();

        void addAudience(AudienceEntity entity);

        void stopPlayback();

        void startPlayback();

        RoomState getImClient();

        UserInfoData getUserInfo();

        void finishPull();

        PullParams getPullParams();

        void showCdnLogList(CDNLogListEntity entity);

        void showCdnLog(CDNLogEntity entity);

        void releaseMvp();

        void hidePlayer();

        String getStreamUrl();

        void showError();

        void hideError();

        void showEnd();

        /**
         * Takes a position beside the count, so the praise count is set for one indexed item
         * rather than for the room as a whole.
         */
        void setPraiseCount(int count, int position);

        void showMessage(String title, String text, String uid);

        /**
         * onCreate and onDestroy are plain interface methods here, not platform lifecycle
         * overrides, so whoever owns the view has to call them explicitly.
         */
        void onCreate();

        void onDestroy();

        void showReport(String roomId, String streamId);

        void showShare(String roomId, String address);
    }

    /**
     * Also a modifier-less nested interface, so implementations must live in this package.
     */
    interface PullPresenter extends PresenterView<PullView> {

        /**
         * 发送礼物
         */
        void sendGift(String name, String giftCount);

        /**
         * 是否静音
         */
        void setMuted(boolean isMuted);

        /**
         * 送礼失败：结果码和提示
         */
        void sendComment(String result, String comment);

        /**
         * 显示评论消息
         */
        void showComments(List<CommentEntity> items);

        /**
         * Takes ranks as a list of Integer rather than int, so elements may be null and unboxing
         * such an element throws NullPointerException.
         */
        void showRanks(List<Integer> items);

        /**
         * 显示弹幕消息
         */
        void showDanmu(List<DanmuMessage> items);

        /**
         * 显示系统消息
         */
        void showMessages(List<RoomMessage> items);

        /**
         * 显示进房消息
         */
        void showAudiences(List<AudienceEntity> items);

        /**
         * 显示在线观众
         */
        void setOnlineCount(int number);

        /**
         * Takes the room id as an int, while the share methods below take their room id as a
         * String.
         */
        void loadPullParams(int roomId, PullParams params);

        void handleAudienceJoin(AudienceEntity item, PullParams params);

        void showActivityEntrance(LiveActivityEntranceInfo entranceEntity);

        void showUserInfo(LiveUserEntity.ResultEntity entity);

        void showUserInfoWithTag(LiveUserEntity.ResultEntity entity,String tag);

        /**
         * All seven values arrive as Strings, counts and times included, with the error text last,
         * so any number formatting happens before the call.
         */
        void showLiveInfo(String title,String createTime,String endTime,String number,String praiseCount,String liveTime,String error);

        void onShareWeibo(String roomId);

        void onShareQq(String roomId);

        void onShareWechat(String roomId);

        /**
         * The only presenter method here that returns a value; it answers for a local address
         * string.
         */
        boolean isBlocked(String localAddress);

        void onShareLink(String roomId);

        void onShareImage(String roomId);

        void onShareVideo(String roomId);

        void startPull(PullParams params);

        /**
         * Pairs a message with a long system id, unlike addMessage, which takes the message alone.
         */
        void insertMessage(RoomMessage copy, long sysId);

        void shareTo(ShareEntity shareEntity, String prompt);

        /**
         * 显示进场飘屏
         */
        void showLoginAnim(ShareQueue.QueueItem item);

        /**
         * 设置用户状态
         *
         * @param offlineDesc 手机断网状态
         */
        void setStatus(int state, String offlineDesc);

        /**
         * 草莓（免费礼物）状态
         */
        void setStrawberryState(int timingContFlag, String strawberryWaveNum);

        /**
         * 显示结束信息
         */
        void showEndInfo(String userIcon, String userName, String fansCount, String endTime, String enterCount, String praiseCount);

        /**
         * 停止名字倒计时
         */
        void stopCountdown();

        /**
         * 开始名字倒计时
         */
        void startCountdown();

        /**
         * 暂停播放
         */
        void pausePlay();

        /**
         * 继续播放
         */
        void resumePlay();

        /**
         * 主播已经关闭房间
         */
        void closeRoom();

        /**
         * 主播重新打开房间
         */
        void openRoom();

        /**
         * 网络中断提示
         */
        void onNetworkLost();

        /**
         * 网络恢复提示
         */
        void onNetworkRestored();

        /**
         * 清除消息列表
         */
        void clearMessages();

        /**
         * The level is passed as a String while the count is an int.
         */
        void updateBadge(String level, int count);

        void updateRank(int result, int value);

        void addMessage(RoomMessage message);

        void removeMessage(RoomMessage message);

        void showLiveRoom(boolean isLive);
    }
}
