/*
 * Drives a user's personal space screen on top of UserSpaceListPresenter. It replaces the list
 * loading, load-more and delete with other back ends, and adds share and follow handling. Item
 * callbacks cast their argument to UserSpace and route to openItem, shareItem, cancelFavorite or
 * updateFollow. Each request is registered through addSubscription, so BasePresenter.onDestroy
 * cancels any still running, and results reach the screen through the attached view cast to
 * PresenterView. Sharing builds a PersonalDetailState per item type; trailers first fetch share
 * copy and continue in ShareLiveAction or ShareErrorAction. A requesting flag, cleared by
 * FollowDoneAction or UnfollowDoneAction, lets only one follow change run at a time.
 */
package com.fenmenix.myvideo.presenter.userspace;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.page.personal.model.PersonalDetailState;
import com.fenmenix.myvideo.page.personal.view.PresenterView;
import com.fenmenix.myvideo.presenter.callback.PersonalItemListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalSpacePresenter extends UserSpaceListPresenter implements PersonalItemListener,BaseLoadMoreAdapter.LoadMoreListener{


    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_MANAGE = 2;

    /**
     * The listener interfaces are implemented raw, so these callbacks receive Object; passing
     * anything but a UserSpace throws ClassCastException at the cast.
     */
    @Override
    public void onItemOpen(Object t) {
        openItem((UserSpace) t);
    }

    @Override
    public void onItemShare(Object t) {
        shareItem((UserSpace) t);
    }

    @Override
    public void onItemUnfavorite(Object t) {
        cancelFavorite((UserSpace) t);
    }

    /**
     * follow true ends in a savePraise request and false in cancelPraise, both through
     * requestFollow.
     */
    @Override
    public void onItemFollowChanged(Object t, boolean follow) {
        updateFollow((UserSpace) t, follow);
    }

    /**
     * The base class stores all three values. attachView must run before any request so
     * personalView is set, and init must run first so requests are tracked and cancelled on
     * destroy.
     */
    public PersonalSpacePresenter(@NonNull Activity mActivity, @NonNull String userId, UserSpaceRepository dataSource) {
        super(mActivity, userId, dataSource);
    }

    /**
     * Loads one page through fetchSpaces instead of the base class's fetchSpacesPaged. Of the two
     * observeOn calls only the last decides where the subscriber runs, so results arrive on the
     * provider's main-thread scheduler.
     */
    @Override
    public void loadSpaces(final int page, int size) {
        addSubscription(
                dataSource.fetchSpaces(userId, page, size)
                        .subscribeOn(AppSchedulerProvider.getInstance().getComputationScheduler())
                        .observeOn(AppSchedulerProvider.getInstance().getIoScheduler())
                        .observeOn(AppSchedulerProvider.getInstance().getMainThreadScheduler())
                        .subscribe(new Subscriber<List<UserSpace>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Reports through BasePresenter's view field, which attachView set to
                            // the same object it stored as personalView.
                            @Override
                            public void onError(Throwable e) {
                                ((PresenterView) view).onError(e);

                            }

                            @Override
                            public void onNext(List<UserSpace> userSpaces) {
                                handleSpaces(userSpaces);

                            }

                            // Drops the page when no view has been attached.
                            public void handleSpaces(List<UserSpace> spaces) {
                                if (personalView != null) {
                                    ((PresenterView) personalView).showRefreshData(spaces);
                                }
                            }
                        }));

    }
    /**
     * lastId is not used and loadedCount goes in as the page argument: with 20 items loaded and 10
     * requested it calls fetchSpaces(userId, 20, 10). Threading is the same as in loadSpaces.
     */
    @Override
    public void onLoadMore(long lastId, int loadedCount, int reqCount) {
        addSubscription(
                dataSource.fetchSpaces(userId, loadedCount, reqCount)
                        .subscribeOn(AppSchedulerProvider.getInstance().getComputationScheduler())
                        .observeOn(AppSchedulerProvider.getInstance().getIoScheduler())
                        .observeOn(AppSchedulerProvider.getInstance().getMainThreadScheduler())
                        .subscribe(new Subscriber<List<UserSpace>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ((PresenterView) view).onError(e);
                            }

                            @Override
                            public void onNext(List<UserSpace> userSpaces) {
                                handleMoreSpaces(userSpaces);
                            }

                            // Hands the next batch to the view's showMoreData only when a view is
                            // attached.
                            public void handleMoreSpaces(List<UserSpace> spaces) {
                                if (personalView != null) {
                                    ((PresenterView) personalView).showMoreData(spaces);
                                }
                            }
                        }));
    }

    /**
     * Builds a PersonalDetailState for the item's type and passes it to the view. Types 1, 2, 3
     * and 6 are filled here. Type 4 is filled later by shareLive, and the state passed at the end
     * for it, or for any other type, has no content set.
     */
    public void shareItem(UserSpace space) {
        CommonUtils.logDebug("Tamsel", "onShareClick" + space.getAdapterPosition());
        PersonalDetailState state=new PersonalDetailState();
        // The share names the user cached in UserSession, not a profile looked up by userId.
        UserInfoData data = UserSession.getUserInfo(mActivity);
        switch (space.getType()) {
            // Video items are shared as a VideoInfo with type "1" and the old id as its id, not as
            // a ShareEntity.
            case 1: {//视频
                VideoInfo info=new VideoInfo();
                info.setType("1");
                info.setId(String.valueOf(space.getOldId()));
                info.setVideoPic(space.getVideoPic());
                info.setDescription(space.getDescription());
                info.setUser(data);
                state.setContentType(PersonalDetailState.ContentType.VIDEO);
                state.setVideoInfo(info);
            }
            break;
            // For a replay, the image URL is ApiConfig.dataUrl joined with the stored picture
            // path, and the share type is 2.
            case 2: {//重播
                ShareEntity entity = new ShareEntity();
                entity.imgUrl = ApiConfig.dataUrl + space.getVideoPic();
                entity.videoUrl = "";
                entity.title = mActivity.getString(R.string.person_news_live_no_end);
                entity.content = data.getName() + mActivity.getString(R.string.person_news_play_back);
                entity.description = space.getDescription();
                entity.type = 2;
                entity.targetId = String.valueOf(space.getOldId());

                state.setContentType(PersonalDetailState.ContentType.REPLAY);
                state.setShareEntity(entity);
            }
            break;
            case 3://图片
            // Both picture types link to the H5 video detail page for the old id and use share
            // type 3.
            case 6: {//图片
                ShareEntity entity = new ShareEntity();
                entity.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + space.getOldId();
                String strImgs = space.getVideoPic();
                if (!TextUtils.isEmpty(strImgs)) {
                    // videoPic may hold several images separated by commas, and only the first is
                    // shared, so "a.jpg,b.jpg" gives "a.jpg". It is used as given, without the
                    // dataUrl prefix.
                    if (strImgs.contains(",")) {
                        String[] imgs = strImgs.split(",");
                        strImgs = imgs[0];
                    }
                }
                entity.imgUrl = strImgs;
                entity.videoUrl = "";
                String title = space.getDescription();
                // An empty description falls back to the slogan string, which also becomes the
                // share description.
                if (TextUtils.isEmpty(title)) {
                    title = mActivity.getString(R.string.live_slogan);
                }
                entity.title = title;
                entity.content = data.getName() + mActivity.getString(R.string.person_news_share_img_on_blive);
                entity.description = title;
                entity.targetId = String.valueOf(space.getOldId());
                entity.type = 3;

                state.setContentType(PersonalDetailState.ContentType.PIC);
                state.setShareEntity(entity);
            }
            break;
            // A trailer's share is built only after the copy request returns, so this case sets
            // nothing on state.
            case 4: //预告
                shareLive(space,data);
                break;
        }
        ((PresenterView)personalView).setUserInfoListener(state);
    }

    /**
     * Requests share copy with argument 5. Success continues in shareLiveNotice and failure goes
     * to showError. This call is passed to addSubscription, so onDestroy cancels it.
     */
    public void shareLive(UserSpace space,UserInfoData data){
        addSubscription(ApiClient2.getCopyList(5).subscribe(ShareLiveAction.create(this,space,data),ShareErrorAction.create(this)));
    }

    /**
     * Builds the trailer share once the copy list arrives; response.getResult() must be a
     * ShareManageEntity or the cast fails. It sends its own fresh state to the view.
     */
    final void shareLiveNotice(UserSpace space,UserInfoData data, BaseResult response) {
        PersonalDetailState state = new PersonalDetailState();
        ShareEntity entity = new ShareEntity();
        // Links to the H5 notice page for the item's live notice id.
        entity.contentUrl = ApiConfig.resth5Url + "/live/shareLiveNotice?noticeId=" + space.getLiveNoticeId();
        entity.imgUrl = space.getVideoPic();
        entity.videoUrl = "";
        List<ShareManageEntity.ResultNew> manageEntity = ((ShareManageEntity) response.getResult()).copyList;
        ShareManageEntity.ResultNew result = null;
        // Only the first copy entry is used; a null or empty list takes the fallback strings
        // below.
        if (manageEntity != null && manageEntity.size() > 0) {
            result = manageEntity.get(0);
        }
        if (result != null) {
            String shareText = result.shareTitle;
            String title = result.shareText;
            // The entry's shareTitle becomes the content and its shareText the title, each with
            // {NickName} replaced by data.name: with name "N", "{NickName} goes live" becomes "N
            // goes live".
            String content = shareText.replace("{NickName}", data.name);
            title = title.replace("{NickName}", data.name);
            entity.content = content;
            entity.title = title;
        } else {
            // Without copy, the built-in strings are used, and the content is formatted with
            // data.username.
            entity.content = mActivity.getString(R.string.person_news_advance_live, data.username);
            entity.title = mActivity.getString(R.string.person_news_dont_forget_come);
        }
        // The description always repeats the title, whichever branch set it.
        entity.description = entity.title;
        entity.type = 4;
        state.setShareEntity(entity);
        state.setContentType(PersonalDetailState.ContentType.TRAILER);
        ((PresenterView)personalView).setUserInfoListener(state);

    }
    /**
     * Called by ShareErrorAction when the copy request fails.
     */
    final void showError(Throwable e){
        ((PresenterView) personalView).onError(e);
    }

    public void updateFollow(UserSpace space, boolean follow) {
        requestFollow(space,follow);
    }

    /**
     * True while a follow or unfollow request is in flight. requestFollow sets it, and
     * onFollowDone or onUnfollowDone clears it after the request terminates.
     */
    private boolean requesting=false;
    /**
     * While a request is in flight, further calls are ignored rather than queued, so a quick
     * second toggle sends nothing. Both branches send the item's old id.
     */
    public void requestFollow(final UserSpace space, final boolean follow) {
        if(!requesting){
            requesting=true;
            // Both branches run the call on the computation scheduler and deliver on the main
            // thread; doAfterTerminate resets the flag after onCompleted or onError.
            Subscription subscription= follow?
                    RetrofitClientFactory
                            .getDefaultClient()
                            .create(TipOffApi.class)
                            .savePraise(space.getOldId())
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate(FollowDoneAction.create(this))
                            .subscribe(new Subscriber<BaseResult>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ((PresenterView) personalView).onError(e);
                                }

                                @Override
                                public void onNext(BaseResult result) {
                                    handleResult(result);
                                }

                                // A non-ok result reverts the item to its previous follow state
                                // and reports the result code. A transport error reaches onError
                                // and is only reported.
                                public void handleResult(BaseResult result) {
                                    if (!result.isOk()) {
                                        ((PresenterView) personalView).updateItem(space, !follow);
                                        ((PresenterView) personalView).onError(new Exception("code = " + result.code));
                                    }
                                }
                            })
                :RetrofitClientFactory
                    .getDefaultClient()
                    .create(TipOffApi.class)
                    .cancelPraise(space.getOldId())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(UnfollowDoneAction.create(this))
                    .subscribe(new Subscriber<BaseResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((PresenterView) personalView).onError(e);
                        }

                        @Override
                        public void onNext(BaseResult result) {
                            handleResult(result);
                        }

                        public void handleResult(BaseResult result) {
                            if (!result.isOk()) {
                                ((PresenterView) personalView).updateItem(space, !follow);
                                ((PresenterView) personalView).onError(new Exception("code = " + result.code));
                            }
                        }
                    });

            // Registered so onDestroy can unsubscribe it.
            addSubscription(subscription);
        }
    }
    /**
     * Runs after the praise request completes or fails, which allows the next toggle.
     */
    final void onFollowDone() {

        requesting=false;
    }

    /**
     * Runs after the cancel request completes or fails, which allows the next toggle.
     */
    final void onUnfollowDone() {

        requesting=false;
    }

    /**
     * Goes through ApiClient.praiseVideo, passing the inverse of follow as its second argument.
     * The flag is cleared directly in onCompleted and onError instead of through doAfterTerminate.
     */
    @Deprecated
    private void requestFollowLegacy(final UserSpace space, final boolean follow) {
        requesting=true;
        addSubscription(
                ApiClient.praiseVideo(String.valueOf(space.getOldId()), !follow)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseResult>() {
                            @Override
                            public void onCompleted() {
                                requesting=false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                ((PresenterView) personalView).onError(e);
                                requesting=false;
                            }

                            @Override
                            public void onNext(BaseResult baseResult) {
                                handleResult(baseResult);
                            }

                            public void handleResult(BaseResult result) {
                                if (!result.isOk()) {
                                    ((PresenterView) personalView).updateItem(space, !follow);
                                    ((PresenterView) personalView).onError(new Exception("code = " + result.code));
                                }
                            }
                        }));
    }
    /**
     * Calls ApiClient2.deleteVideo. The position is captured before the request, so the view
     * is told where the item was when the call started.
     */
    @Override
    public void cancelFavorite(final UserSpace space) {
        final int position=space.getAdapterPosition();
        addSubscription(
                ApiClient2.deleteVideo(space.getOldId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ((PresenterView) personalView).onError(e);
                            }

                            @Override
                            public void onNext(BaseResult baseResult) {
                                handleResult(baseResult);
                            }

                            // On success the view updates the row at the captured position;
                            // otherwise it reports the result code.
                            public void handleResult(BaseResult result) {
                                if (result.isOk()) {
                                    ((PresenterView) personalView).onItemChanged(position);
                                } else {
                                    ((PresenterView) personalView).onError(new Exception("code = " + result.code));
                                }
                            }
                        }));

    }

    /**
     * Goes through the base class's openSpace, so item types other than 2, 3, 4 and 6 open
     * nothing.
     */
    public void openItem(UserSpace space) {
        openSpace(space);
    }
}
