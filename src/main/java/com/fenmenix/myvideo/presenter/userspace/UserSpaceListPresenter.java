/*
 * Presents a user's list of spaces through UserSpaceRepository, with paged loading, load-more,
 * opening an item and cancelling a collected item. attachView stores the view as personalView.
 * Every request goes through addSubscription, so onDestroy cancels it. Results are observed on the
 * Android main thread and sent to personalView, and errors go to its onError.
 * PersonalSpacePresenter overrides the loading, load-more and cancel methods, and requestPage
 * calls whichever loadSpaces the instance has.
 */
package com.fenmenix.myvideo.presenter.userspace;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.page.personal.callback.ErrorCallback;
import com.fenmenix.myvideo.page.personal.view.ItemView;
import com.fenmenix.myvideo.presenter.BasePresenter;
import com.fenmenix.myvideo.presenter.callback.ItemActionListener;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The listener interfaces are implemented raw, so item callbacks take Object and cast it to
 * UserSpace.
 */
public class UserSpaceListPresenter<T extends ItemView<UserSpace>> extends BasePresenter implements ItemActionListener, BaseLoadMoreAdapter.LoadMoreListener {

    @Override
    public void onItemUnfavorite(Object t) {
        cancelFavorite((UserSpace)t);
    }

    @Override
    public void onItemClick(Object t) {
        openSpace((UserSpace) t);
    }

    protected T personalView;
    protected Activity mActivity;
    protected String userId;
    protected UserSpaceRepository dataSource;

    @Override
    protected void onAttachView(ErrorCallback view) {
        // attachView must run before any load, because the result handlers call personalView
        // without a null check.
        setPersonalView((T)view);
    }

    public UserSpaceListPresenter(@NonNull Activity mActivity,@NonNull String userId,UserSpaceRepository dataSource){
        this.mActivity=mActivity;
        this.userId=userId;
        this.dataSource=dataSource;
    }
    protected void setPersonalView(T view){
        this.personalView=  view;
    }

    /**
     * Fetches one page with fetchSpacesPaged and replaces the shown data through showRefreshData.
     * Errors are reported to the view and their stack trace printed.
     */
    public void loadSpaces(final int page,int size){
        addSubscription(
                dataSource.fetchSpacesPaged(userId,page,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserSpace>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        personalView.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<UserSpace> userSpaces) {
                        handleSpaces(userSpaces);
                    }
                    public void handleSpaces(List<UserSpace> spaces){
                        personalView.showRefreshData(spaces);
                    }
                }));

    }

    /**
     * Cancels the collect through the repository for the item's old id.
     */
    public void cancelFavorite(final UserSpace space){
        addSubscription(
                dataSource.cancelCollect(space.getOldId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        personalView.onError(e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        handleResult(baseResult);
                    }

                    // The row position is read from the item when the result arrives, so it
                    // reflects any move since the request. A non-ok result reports a fixed failure
                    // message without the code.
                    public void handleResult(BaseResult result) {
                        if (result.isOk()) {
                            personalView.onItemChanged(space.getAdapterPosition());
                        } else {
                            personalView.onError(new Exception("取消收藏失败。"));
                        }
                    }
                }));

    }
    /**
     * Both branches pass the old id as the videoId extra, and startActivityForResult sends the
     * result back to mActivity. Type 2 opens ReLiveActivity with request code 0. Types 3, 4 and 6
     * open ImageDetailsActivity, add the type as a string extra and use request code 2.
     */
    public void openSpace(UserSpace space){
        Intent intent=new Intent();
        int reqCode=0;
        switch (space.getType()) {
            case 2://重播
                intent.setClass(mActivity, ReLiveActivity.class);
                intent.putExtra("videoId", String.valueOf(space.getOldId()));
                break;
            case 3://图片
            case 4://预告
            case 6://图片
                intent.setClass(mActivity, ImageDetailsActivity.class);
                intent.putExtra("videoId",String.valueOf(space.getOldId()));
                intent.putExtra("video_type",String.valueOf(space.getType()));
                reqCode=2;
                break;
            // Any other type returns before starting an activity.
            default:
                return;
        }
        mActivity.startActivityForResult(intent,reqCode);
    }

    /**
     * lastId is not passed on, and loadedCount is the page argument: with 30 loaded and 10
     * requested it asks for fetchSpacesPaged(userId, 30, 10).
     */
    @Override
    public void onLoadMore(long lastId, int loadedCount, int reqCount) {
        addSubscription(
                dataSource.fetchSpacesPaged(userId,loadedCount,reqCount)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<UserSpace>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                personalView.onError(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<UserSpace> userSpaces) {
                                handleMoreSpaces(userSpaces);
                            }
                            public void handleMoreSpaces(List<UserSpace> spaces){
                                personalView.showMoreData(spaces);
                            }
                        }));

    }

    /**
     * Dispatches virtually, so on a PersonalSpacePresenter this runs that class's
     * fetchSpaces-based loadSpaces.
     */
    @Override
    public void requestPage(int page, int pageSize) {
        loadSpaces(page,pageSize);
    }
}
