/*
 * Drives the replay screen. The constructor hands this presenter to the view. init shows the
 * passed-in replay, and togglePlay then fetches its details, tied to the activity lifecycle.
 * Network results come back through small action objects that call the package-private on-methods.
 * Those methods update the shared replay param and push it to the view. loadVideoInfo needs those
 * details to show the uploader and query room-user data, and reportVideo posts a user action and
 * shows a returned bean count. Every request subscription goes into one composite, and hideLoading
 * and onDestroy clear it.
 */
package com.fenmenix.myvideo.live.relive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.VideoEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.fenmenix.myvideo.util.exceptionupload.ExceptionBean;
import com.fenmenix.myvideo.util.exceptionupload.LogBean;
import com.fenmenix.myvideo.util.exceptionupload.LogUploader;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 回放界面Presenter的实现类
 */

public class RelivePresenter implements ReLiveContract.Presenter {

    @NonNull
    private final ReLiveContract.View2 mReLiveView;
    /**
     * The replay being shown. togglePlay and reportVideo check it for null and for an empty id
     * before sending any request.
     */
    @Nullable
    private ReLiveParam mVideo;
    private Context mContext;
    /**
     * Holds every request subscription so that clear() can unsubscribe them together; after clear
     * the composite still accepts new adds.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public RelivePresenter(@NonNull ReLiveParam video, @NonNull ReLiveContract.View2 ReLiveView) {
        mVideo = video;
        mReLiveView = Preconditions.requireNonNull(ReLiveView, "mReLiveView cannot be null!");
        mContext = Appli.getContext();
        mSubscriptions = new CompositeSubscription();
        // Registers this presenter with the view at the end of construction, after every field is
        // set.
        mReLiveView.setPresenter(this);
    }


    @Override
    public void init() {
        mReLiveView.showVideo(mVideo);
        // The view first shows the param as passed in; the fetched details arrive later through
        // onVideoDetailLoaded.
        togglePlay();
    }

    @Override
    public void setSeekProgress(int progress) {
    }

    @Override
    public void togglePlay() {
        // A missing replay or an empty id can't be fetched, so the else branch shows a toast and
        // closes the page instead.
        if (mVideo != null && !TextUtils.isEmpty(mVideo.getVideoId())) {
            // Results are observed on the main thread because the callbacks update views, and
            // bindToLifecycle ends the stream with the activity.
            Subscription subscription = ApiClient2.getSingleVideo(mVideo.getVideoId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mReLiveView.getBaseActivity().bindToLifecycle())
                    .subscribe(VideoLoadAction.create(this),
                            VideoErrorAction.create(this));
            mSubscriptions.add(subscription);
        } else {
            Toast.makeText(mContext, R.string.live_video_no_exist, Toast.LENGTH_SHORT).show();
            //关闭页面
            mReLiveView.finish();
        }
    }

    /**
     * A success with details stores them and shows them. A success without details shows a toast
     * and closes the page, as a missing id does. A failed result shows the server's message.
     */
    final void onVideoDetailLoaded(BaseResult result) {
        if (result.isOk()) {
            VideoEntity videoEntity = (VideoEntity) result.getResult();
            VideoInfo video = videoEntity.videoDetail;
            if (video != null) {
                mVideo.setVideoInfo(video);
                mReLiveView.showVideoInfo(mVideo);
            } else {
                Toast.makeText(mContext, R.string.live_video_no_exist, Toast.LENGTH_SHORT).show();
                //关闭页面
                mReLiveView.finish();
            }
        } else {
            CommonUtils.showToast(result.msg);
        }
    }

    /**
     * A network failure only shows a throttled toast, and the page stays open.
     */
    final void onVideoDetailError(Throwable throwable) {
        CommonUtils.showThrottledToast(mContext, throwable.getMessage());
    }

    public void reportVideo(String videoId) {
        // The guard checks the replay held here, not the videoId argument, which is the value that
        // gets posted.
        if (mVideo != null && !TextUtils.isEmpty(mVideo.getVideoId())) {
            Subscription subscription = ApiClient.postLiveUserAction(videoId, null)
                    .doOnTerminate(EmptyAction.getInstance())
                    .subscribe(SaveResultAction.create(this), IgnoreErrorAction.getInstance());
            mSubscriptions.add(subscription);
        }
    }

    static void doNothing() {
    }

    /**
     * The result is read as a count string. Only a non-empty value other than "0" updates the
     * param and the view: "12" is shown, while "0" leaves the previous count.
     */
    final void onSaveResult(BaseResult result) {
        if (result.isOk() && result.result != null) {
            String num = (String) result.result;
            if (!TextUtils.isEmpty(num) && !TextUtils.equals(num, "0")) {
                mVideo.setBeanNum(num);
                mReLiveView.showBeanCount(mVideo);
            }
        }
    }

    static void ignoreThrowable(Throwable throwable) {
    }

    /**
     * The API takes the type before the user id; the only caller passes "0".
     */
    private void queryUser(String mUserId, String type) {
        Subscription subscription = ApiClient2.getRoomUser(type, mUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoAction.create(this), IgnoreUserErrorAction.getInstance());
        mSubscriptions.add(subscription);
    }

    /**
     * Nothing changes in the view if the payload is null or the result isn't ok.
     */
    final void onUserInfoLoaded(BaseResult result) {
        if (result.result != null && result.isOk()) {
            LiveUserEntity.ResultEntity entity = (LiveUserEntity.ResultEntity) result.result;
            mReLiveView.showLiveUser(entity);
        }
    }

    static void ignoreUserError(Throwable throwable) {
    }

    @Override
    public void loadVideoInfo() {
        // This needs the details that onVideoDetailLoaded set. If there is no uploader, it queues
        // a server-channel exception log with code 500 and the replay id instead of querying.
        if (mVideo.getVideoInfo() != null && mVideo.getVideoInfo().user != null ) {
            mReLiveView.showUserInfo(mVideo);
            queryUser(mVideo.getVideoInfo().user.id, "0");
        } else {
            LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.SERVER,
                    new ExceptionBean(ChannelNames.SERVER, "500", "获取用户数据为空，回放id：" + mVideo.getVideoId())));
        }
    }

    @Override
    public void onProgressChanged(int currentPosition, int maxPosition) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // This cancels every pending request (details, user and report), not just a loading
        // indicator.
        mSubscriptions.clear();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onDestroy() {
        // Unsubscribes pending requests so that responses aren't delivered after the screen is
        // destroyed.
        mSubscriptions.clear();
    }
}
