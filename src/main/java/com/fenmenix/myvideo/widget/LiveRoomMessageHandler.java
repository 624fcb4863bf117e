/*
 * Turns each Message posted to this Handler into changes on one LiveRoomControlView, chosen by its
 * what code: chat, system notices, audience list and count, praise, gifts, buffering state and
 * ending the room. Most branches cast msg.obj to a VideoLiveEntity and append a CommentEntity
 * whose sender is the fixed "000" system AudienceEntity. Behaviour often splits on isAnchor, and
 * on whether a stored user is logged in and matches the entity's sender or receiver id. Gift
 * lookups and the live-status request get listener objects built from this handler, and
 * onGiftInfo, onLiveCheck and onLiveCheckError hold the follow-up steps. Viewers usually leave
 * after a 3000 ms delay; the anchor leaves at once.
 */
package com.fenmenix.myvideo.widget;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoLiveEndActivity;
import com.fenmenix.myvideo.activity.VideoLivePlayActivity;
import com.fenmenix.myvideo.activity.VideoLivePushActivity;
import com.fenmenix.myvideo.adapter.CommentAdapter;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveEntity;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.net.webSocket.WSClient;
import com.fenmenix.myvideo.widget.gift.GiftPlay;
import com.fenmenix.myvideo.widget.gift.ParticleAnimationType;

/**
 * Branches run on the thread of the Looper this handler was created on, and every branch touches
 * views, so that must be the UI thread.
 */
class LiveRoomMessageHandler extends Handler {
    /**
     * Shared state: every branch reads this view's fields and adapters, and several write flags
     * such as isHostLeave, isHostBackEnd and mMaxAccessNumber directly on it.
     */
    final LiveRoomControlView liveRoomControlView;

    LiveRoomMessageHandler(LiveRoomControlView liveRoomControlView) {
        this.liveRoomControlView = liveRoomControlView;
    }

    @Override
    public void handleMessage(Message msg) {
        CommentEntity commentEntity;
        // A what code not listed here falls through the switch and is ignored.
        switch (msg.what) {
            case WSClient.H_CHAT_PUBLIC:
                VideoLiveEntity receivedComment = (VideoLiveEntity) msg.obj;
                CommentAdapter commentAdapter = liveRoomControlView.getCommentAdapter();
                // The third CommentEntity argument is the string "true" only when a user is logged
                // in and the comment's senderId equals the stored user's id; a logged-out user or
                // another sender gives "false".
                commentEntity = new CommentEntity
                        (new AudienceEntity(receivedComment.senderId, receivedComment
                                .extra.username,
                                receivedComment.extra.name, "0", receivedComment.extra.pic,
                                receivedComment.extra.signature),
                                receivedComment.content
                                , SettingPreference.isLogin(liveRoomControlView.getContext()) ?
                                (TextUtils.equals(receivedComment.senderId, SettingPreference
                                        .getUserInfoData(liveRoomControlView.getContext()).id) ? "true" : "false") : "false",
                                "", "", "", "");
                //添加评论到弹幕列表
                commentAdapter.append(commentEntity);
                break;
            case WSClient.H_CHAT_PRAISE:
                // Floating favor views are added only while the favors container is visible and
                // the room is not finished, but createPraise(-1) below runs for every praise
                // message.
                if (liveRoomControlView.fl_main_favors.getVisibility() == View.VISIBLE && !liveRoomControlView.isRoomFinish) {
                    liveRoomControlView.fl_main_favors.addFavorViews((int) liveRoomControlView.getPraiseCount());
                }
                liveRoomControlView.createPraise(-1);
                break;
            case WSClient.H_ADMIN_KICK:
                VideoLiveEntity userExit = (VideoLiveEntity) msg.obj;
                // The anchor's side gets a toast and a system line naming the removed user.
                if (liveRoomControlView.isAnchor) {//主播界面
                    Toast.makeText(liveRoomControlView.getContext(), "踢人成功", Toast.LENGTH_SHORT).show();
                    liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000",
                            "系统消息", "系统消息", "0", "", ""), "成功将" + userExit.recieverName+ "请离直播间", "false", "", "", "", ""));
                } else {//普通观众界面
                    if (SettingPreference.isLogin(liveRoomControlView.getContext())) {
                        UserInfoData userInfoData = SettingPreference.getUserInfoData(liveRoomControlView.getContext());
                        // A viewer leaves only when the kick targets the logged-in user and sender
                        // and receiver differ; with receiver "12", logged-in id "12" and sender
                        // "7" the activity finishes, while any other receiver is just dropped from
                        // the audience list.
                        if (userInfoData != null && TextUtils.equals(userInfoData.id, userExit.recieverId) && !TextUtils.equals(userExit.recieverId, userExit.senderId)) {
                            Toast.makeText(liveRoomControlView.getContext(), "主播不待见你，你被迫离开了。。。", Toast.LENGTH_SHORT).show();
                            liveRoomControlView.toActivityFinish();
                        } else {
                            liveRoomControlView.getAudienceAdapter().removeItemByID(userExit.recieverId);
                        }
                    } else {
                        liveRoomControlView.getAudienceAdapter().removeItemByID(userExit.recieverId);
                    }
                }
                break;
            case WSClient.H_ADMIN_BAN:
                VideoLiveEntity banedRemove = (VideoLiveEntity) msg.obj;
                if (liveRoomControlView.isAnchor) {
                    Toast.makeText(liveRoomControlView.getContext(), "禁言成功", Toast.LENGTH_SHORT).show();
                } else {
                    // The login and non-null checks come before .id is read, so short-circuit
                    // order protects the dereference; the notice shows only for the banned viewer
                    // and not when sender and receiver are the same.
                    if (!TextUtils.equals(banedRemove.recieverId, banedRemove.senderId)
                            && SettingPreference.isLogin(liveRoomControlView.getContext())
                            && SettingPreference.getUserInfoData(liveRoomControlView
                            .getContext()) != null
                            && TextUtils.equals(banedRemove.recieverId, SettingPreference.getUserInfoData(liveRoomControlView.getContext()).id)) {
                        liveRoomControlView.getCommentAdapter().append(new CommentEntity(new
                                AudienceEntity("000", "系统消息",
                                "系统消息", "0", "", ""), "您已被禁言", "false", "", "", "", ""));
                    }
                }
                break;
            case WSClient.H_COMMEN_USERADD:
                // hasYourself is checked before appendToTop adds the user, so the arrival notice
                // and count increment happen only for a user not yet listed and not the anchor;
                // the user is put at the top of the list in every case.
                VideoLiveEntity userEnter = (VideoLiveEntity) msg.obj;
                //进入房间
                if (!liveRoomControlView.getAudienceAdapter().hasYourself(userEnter.extra.userid) && !TextUtils.equals(liveRoomControlView.anchorId, userEnter.extra.userid)) {
                    liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000",
                            "系统消息", "系统消息", "0", "", ""), Utils.setText(userEnter.extra.name, "", true)
                            + "来了", "false", "", "", "", ""));
                    //加1
                    String userEnterTag = liveRoomControlView.tv_audience_num.getTag().toString();
                    // The count lives in the view's tag, which may hold a String or an Integer, so
                    // it is read through toString and incremented only when it parses as a number;
                    // tag "5" becomes 6 and the text is rebuilt by createWatch.
                    if (!TextUtils.isEmpty(userEnterTag) && Utils.isNumber(userEnterTag)) {
                        int number = Integer.valueOf(userEnterTag) + 1;
                        liveRoomControlView.tv_audience_num.setTag(number);
                        liveRoomControlView.tv_audience_num.setText(liveRoomControlView.createWatch(number));
                    }
                }
                //添加进入观众列表
                liveRoomControlView.getAudienceAdapter().appendToTop(new AudienceEntity(userEnter
                        .extra.userid, userEnter.extra.username, userEnter.extra.name,
                        userEnter.extra.vipStat, userEnter.extra.pic, userEnter.extra.signature));
                break;
            case WSClient.H_COMMEN_USERREMOVE:
                VideoLiveEntity userQuit = (VideoLiveEntity) msg.obj;
                liveRoomControlView.getAudienceAdapter().removeItemByID(userQuit.extra.userid);
                String userQuitTag = liveRoomControlView.tv_audience_num.getTag().toString();
                // A tag of "0" skips the decrement, so this path never takes the count below zero;
                // "3" becomes 2. The user is removed from the audience list whether or not the
                // count changes.
                if (!TextUtils.isEmpty(userQuitTag) && Utils.isNumber(userQuitTag) &&
                        !TextUtils.equals("0", userQuitTag)) {
                    int number = Integer.valueOf(userQuitTag) - 1;
                    liveRoomControlView.tv_audience_num.setTag(number);
                    liveRoomControlView.tv_audience_num.setText(liveRoomControlView.createWatch(number));
                }
                break;
            case WSClient.H_COMMEN_HINT:
                VideoLiveEntity systemMsg = (VideoLiveEntity) msg.obj;
                liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity
                        ("000", "系统消息", "系统消息", "0", "", ""), systemMsg.content, "false",
                        "", "", "", ""));
                break;
            case WSClient.H_COMMEN_USERNUM:
                VideoLiveEntity receivedExtra = (VideoLiveEntity) msg.obj;
                // A non-numeric maxAccessNumber keeps the previous value. The online count
                // replaces the tagged count outright and is stored as a String, unlike the Integer
                // tags written on enter and leave.
                liveRoomControlView.mMaxAccessNumber = Utils.isNumber(receivedExtra.extra.maxAccessNumber) ?
                        Long.parseLong(receivedExtra.extra.maxAccessNumber) : liveRoomControlView.mMaxAccessNumber;
                int number = Integer.parseInt(Utils.setText(receivedExtra.extra.onlineNumber, "0"));
                liveRoomControlView.tv_audience_num.setTag("" + number);
                liveRoomControlView.tv_audience_num.setText(liveRoomControlView.createWatch(number));
                break;
            case WSClient.H_COMMEN_PRAISENUM:
                VideoLiveEntity createPraise = (VideoLiveEntity) msg.obj;
                // Unlike the single praise case, which passes -1, this passes the server's praise
                // total, with "0" given to Utils.setText as the fallback.
                int start = Integer.parseInt(Utils.setText(createPraise.extra.praiseNumber, "0"));
                liveRoomControlView.createPraise(start);
                break;
            case WSClient.H_CONCERNED_MESSAGE:
                if (SettingPreference.isLogin(liveRoomControlView.getContext())) {
                    UserInfoData info = SettingPreference.getUserInfoData(liveRoomControlView.getContext());
                    VideoLiveEntity liveEntity = (VideoLiveEntity) msg.obj;
                    // When logged in, the notice depends on the user's role: the receiver sees
                    // "followed you", the sender sees "you followed", and a third party sees a
                    // line only when the anchor was followed.
                    if (TextUtils.equals(info.getId(), liveEntity.recieverId)) {
                        liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000", "系统消息", "系统消息", "0", "", ""), liveEntity.senderName + "关注了你", "false", "", "", "", ""));
                    } else if (TextUtils.equals(info.getId(), liveEntity.senderId)) {
                        liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000", "系统消息", "系统消息", "0", "", ""), "你关注了" + liveEntity.recieverName, "false", "", "", "", ""));
                    } else {
                        if (!TextUtils.equals(info.getId(), liveEntity.senderId) && TextUtils.equals(liveEntity.recieverId, liveRoomControlView.anchorId)) {
                            liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000", "系统消息", "系统消息", "0", "", ""), liveEntity.senderName + "关注了主播", "false", "", "", "", ""));
                        }
                    }
                } else {
                    // When logged out, only follows of this room's anchor are shown.
                    VideoLiveEntity liveEntity = (VideoLiveEntity) msg.obj;
                    if (TextUtils.equals(liveEntity.recieverId, liveRoomControlView.anchorId)) {
                        liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000", "系统消息", "系统消息", "0", "", ""), liveEntity.senderName + "关注了主播", "false", "", "", "", ""));
                    }
                }
                break;
            case WSClient.H_GIFT:
                VideoLiveEntity giftEntity = (VideoLiveEntity) msg.obj;
                // Bean totals are added whenever present, even in full screen, while the gift is
                // looked up for animation only when the view is neither full screen nor hidden.
                if (!TextUtils.isEmpty(giftEntity.extra.beans)) {
                    liveRoomControlView.addBean2Tv(giftEntity.extra.beans);
                }
                if (!liveRoomControlView.isFullScreen && !liveRoomControlView.isHidden) {
                    liveRoomControlView.mGiftBottomView.getGiftInfo(giftEntity.extra.giftId,
                            LiveRoomMessageHandlerGiftInfoListener.create(this, giftEntity));
                }
                break;
            case WSClient.H_LIVE_PAUSE:
                // Only viewers react: the host-leave flag is set and buffering shows the text sent
                // with the pause.
                if (!liveRoomControlView.isAnchor) {
                    liveRoomControlView.isHostLeave = true;
                    VideoLiveEntity videoLiveEntity = (VideoLiveEntity) msg.obj;
                    liveRoomControlView.startVideoBuffing(videoLiveEntity.content);
                }
                break;
            case WSClient.H_CLOSE:
            case WSClient.H_NO_ROOM:
                if (liveRoomControlView.isAnchor && TextUtils.equals(((VideoLiveEntity) msg.obj)
                        .childCode, "4003")) {
                    Toast.makeText(liveRoomControlView.getContext(), "直播已被举报", Toast.LENGTH_SHORT).show();
                }
                boolean isPlayComment = false;
                // Ending the room in place needs the app in the foreground, the room not yet
                // finished and the play or push screen as top activity; otherwise only
                // isPlayerBackEnd and isHostBackEnd are set.
                final String commentName = ListHolder.INSTANCE.topActivity;
                if (commentName.equals(VideoLivePlayActivity.class.getName()) || commentName.equals(VideoLivePushActivity.class.getName())) {
                    isPlayComment = true;
                }
                if (Utils.isTopApp(liveRoomControlView.getContext()) && !liveRoomControlView.isRoomFinish() && isPlayComment) {
                    // createLiveEnd runs first for both roles; the anchor finishes at once, while
                    // a viewer's finish is posted 3000 ms later on a new Handler bound to the
                    // current thread's Looper.
                    liveRoomControlView.createLiveEnd();
                    if (liveRoomControlView.isAnchor) {
                        liveRoomControlView.toActivityFinish();
                    } else {
                        new Handler().postDelayed(LiveRoomMessageHandlerRoomCloseFinishTask.create(this),3000);
                    }
                } else {
                    liveRoomControlView.isPlayerBackEnd = true;
                    liveRoomControlView.isHostBackEnd = true;
                }
                break;
            case WSClient.H_MORE_CONN:
                // A duplicate connection ends the anchor's session at once with an end screen of
                // zero statistics; a viewer asks ApiClient whether the room is still live, and the
                // answer is handled in onLiveCheck or onLiveCheckError.
                if (liveRoomControlView.isAnchor) {
                    VideoLiveEndActivity.startEndActivity(liveRoomControlView.getContext(), 0, 0, 0, 0, liveRoomControlView.isAnchor);
                    liveRoomControlView.toActivityFinish();
                } else {
                    ApiClient.isVideoLive(liveRoomControlView.getContext(), liveRoomControlView.roomId)
                            .subscribe(LiveRoomMessageHandlerLiveCheckAction.create(this),
                                    LiveRoomMessageHandlerLiveCheckErrorAction.create(this));
                }
                break;
            case WSClient.H_FIRST_MORE_CONN:
                // Unlike the close case, this ends the room without checking the foreground or the
                // top activity.
                liveRoomControlView.createLiveEnd();
                if (liveRoomControlView.isAnchor) {
                    liveRoomControlView.toActivityFinish();
                } else {
                    new Handler().postDelayed(LiveRoomMessageHandlerFirstConnectFailFinishTask.create(this),3000);
                }
                break;
            case WSClient.H_HOST_BACK_END: {
                liveRoomControlView.isHostBackEnd = true;
                break;
            }
            case WSClient.H_LIVE_RESTORE:
                if (!liveRoomControlView.isAnchor) {
                    // A restore is passed on only for viewers, and only when a status listener is
                    // set.
                    if (liveRoomControlView.mOnAnchorLiveStatusListener != null) {
                        liveRoomControlView.mOnAnchorLiveStatusListener.onAnchorLiveRestore();
                    }
                }
                break;
            case WSClient.H_START_RECONNECT:
                // A reconnect attempt shows the buffering overlay, and a successful reconnect or
                // first connect below removes it.
                liveRoomControlView.startVideoBuffing("网络不给力，连线中……");
                break;
            case WSClient.H_SUCC_RECONNECT:
            case WSClient.H_SUCC_CONNECT:
                liveRoomControlView.endVideoBuffing();
                break;
            case WSClient.H_COMMEN_MORELOGN:
                // Only a logged-in user with stored data is affected: the saved login flag is
                // cleared, a notice is posted and isOtherDeviceLogin is set.
                if (SettingPreference.isLogin(liveRoomControlView.getContext()) && SettingPreference.getUserInfoData(liveRoomControlView.getContext()) != null) {
                    SettingPreference.saveLoginFlag(liveRoomControlView.getContext(), false);
                    liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000", "系统消息", "系统消息", "0", "", ""), "您的账号已经在其他设备上登录", "false", "", "", "", ""));
                    liveRoomControlView.isOtherDeviceLogin = true;
                }
                break;
            // Hides the face panel. If the soft keyboard is marked visible, the flag is cleared
            // and the keyboard hidden through the comment field's window token, then the hint is
            // reset.
            case 8192: //隐藏view
                liveRoomControlView.hiddenFace();
                if (liveRoomControlView.mIsSoftInputVisable) {
                    liveRoomControlView.mIsSoftInputVisable = false;
                    liveRoomControlView.mInputMethodManager.hideSoftInputFromWindow(liveRoomControlView.mCommentEt.getWindowToken(), 0);
                }
                liveRoomControlView.mCommentEt.setHint("评论");
                break;
            case LiveRoomControlView.MSG_PLAY_TIME:
                // dataTime is parsed as a long and 1000 is added; the sum goes back as a string,
                // so "5000" becomes "6000".
                liveRoomControlView.setPlayTime(Long.parseLong(liveRoomControlView.dataTime) + 1000 + "");
                break;
        }
    }

    /**
     * Like the other finishAfter methods, this only calls toActivityFinish.
     */
    final void finishAfterRoomClose() {
        liveRoomControlView.toActivityFinish();
    }

    final void finishAfterLiveEnded() {
        liveRoomControlView.toActivityFinish();
    }

    /** Answer to the viewer's live check after message 592. */
    final void onLiveCheck(ISLiveEntity response) {
        // Nothing happens when response.isOk() is false. An isLive of "0" ends the room like the
        // close case, with a viewer finishing after 3000 ms; any other value, including empty,
        // opens the end activity with zero statistics and finishes at once.
        if (response.isOk()) {
            ISLiveEntity.Result result = response.result;
            if (!TextUtils.isEmpty(result.isLive) && TextUtils.equals(result
                    .isLive, "0")) {//代表直播已经结束
                liveRoomControlView.createLiveEnd();
                if (liveRoomControlView.isAnchor) {
                    liveRoomControlView.toActivityFinish();
                } else {
                    new Handler().postDelayed(LiveRoomMessageHandlerLiveEndedFinishTask.create(this),3000);
                }
            } else {
                VideoLiveEndActivity.startEndActivity(liveRoomControlView.getContext(), 0, 0, 0, 0, liveRoomControlView.isAnchor);
                liveRoomControlView.toActivityFinish();
            }
        }
    }

    final void finishAfterLiveCheckError() {
        liveRoomControlView.toActivityFinish();
    }

    /**
     * A failed check counts as an ended live: createLiveEnd runs, then the anchor finishes at once
     * and a viewer finishes after 3000 ms.
     */
    final void onLiveCheckError(Throwable e) {
        liveRoomControlView.createLiveEnd();
        if (liveRoomControlView.isAnchor) {
            liveRoomControlView.toActivityFinish();
        } else {
            new Handler().postDelayed(LiveRoomMessageHandlerLiveCheckErrorFinishTask.create(this),3000);
        }
    }

    final void finishAfterFirstConnectFail() {
        liveRoomControlView.toActivityFinish();
    }

    /** The gift of a 624 message, looked up by its id. */
    final void onGiftInfo(VideoLiveEntity giftEntity, LiveGiftEntity.Result result) {
        // A null lookup result drops the gift entirely: no animation, chat line or prefetch.
        if (result != null) {
            // The sender's picture and the effect file are both relative paths joined to
            // NetConfig.PIC_IP.
            String userPic = NetConfig.PIC_IP + giftEntity.extra.pic;
            String userNickName = giftEntity.extra.name;
            String giftname = result.name;
            String giftPic = result.giftIconUrl;
            String giftNum = giftEntity.extra.number;
            // Gift names longer than 7 characters are cut to 7 plus an ellipsis, so "ABCDEFGHIJ"
            // shows as "ABCDEFG…".
            if (giftname.length() > 7) {
                giftname = giftname.substring(0, 7) + "…";
            }
            String giftString = userNickName + "送" + giftname + "X" + giftNum;
            //送出礼物时的效果
            ParticleAnimationType particleAnimationType = ParticleAnimationType.ANIMATION_TYPE_NULL;
            boolean fromRight = true;
            // Effect type "2" gives the heart animation and "3" the moving one entering from the
            // left; "0", "1" and any other value keep no particle animation, entering from the
            // right.
            if (TextUtils.equals(result.effectType, "0")) {
                particleAnimationType = ParticleAnimationType.ANIMATION_TYPE_NULL;
            } else if (TextUtils.equals(result.effectType, "1")) {
                particleAnimationType = ParticleAnimationType.ANIMATION_TYPE_NULL;
            } else if (TextUtils.equals(result.effectType, "2")) {
                particleAnimationType = ParticleAnimationType.ANIMATION_TYPE_HEART;
            } else if (TextUtils.equals(result.effectType, "3")) {
                particleAnimationType = ParticleAnimationType.ANIMATION_TYPE_MOV;
                fromRight = false;
            }
            GiftPlay giftPlay = new GiftPlay();
            //动画效果
            giftPlay.particleAnimationType = particleAnimationType;
            giftPlay.fromRight = fromRight;
            //礼物的id
            giftPlay.giftId = result.id;
            //礼物的特效的url
            giftPlay.path = NetConfig.PIC_IP + result.effectFileUrl;
            // The animation data and the GiftPlay go into the shared task queue before createAnim
            // is called; the chat line carries the gift background drawable's resource id as a
            // string.
            liveRoomControlView.mTaskQueue.addTask(liveRoomControlView.mTaskQueue.new Task(liveRoomControlView.giftBlackAnimView.new GiftAnimData(userPic, userNickName, giftname, giftPic, giftNum), giftPlay));
            liveRoomControlView.createAnim();
            liveRoomControlView.getCommentAdapter().append(new CommentEntity(new AudienceEntity("000", "系统消息", "系统消息", "0", "", ""), giftString, "false", "", String.valueOf(R.drawable.speaker_gift_bg), "", "", ""));
            //在后台下载礼物的特效图
            DownloadManager.glideDownloadPic(liveRoomControlView.getContext(), (NetConfig.PIC_IP + result.effectFileUrl), null, 48, 48);
        }
    }
}
