/*
 * Loads one user's info as soon as a view is attached. attachView calls onAttachView, which casts
 * the view to UserInfoView and subscribes to getUserInfo for the userId given at construction. The
 * result goes to showUserInfo and failures to onError on that same view. init must run before
 * attachView so that onDestroy can cancel the subscription.
 */
package com.fenmenix.myvideo.presenter.userspace;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.callback.ErrorCallback;
import com.fenmenix.myvideo.page.personal.view.UserInfoView;
import com.fenmenix.myvideo.presenter.BasePresenter;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;

import rx.Subscriber;

/**
 * Extends BasePresenter raw, so the view arrives as ErrorCallback and must be a UserInfoView.
 */
public class UserInfoPresenter extends BasePresenter {
    private UserSpaceRepository dataSource;
    private String userId;

    @Override
    public void onAttachView(ErrorCallback view) {
        loadUserInfo((UserInfoView) view);
    }

    public UserInfoPresenter(UserSpaceRepository dataSource, String userId){
        this.dataSource=dataSource;
        this.userId=userId;
    }

    /**
     * Subscription and delivery both use the provider's main-thread scheduler, so any work
     * getUserInfo does when subscribed runs there too.
     */
    public void loadUserInfo(final UserInfoView view){
        addSubscription(
                dataSource
                        .getUserInfo(userId)
                        .subscribeOn(AppSchedulerProvider.getInstance().getMainThreadScheduler())
                        .observeOn(AppSchedulerProvider.getInstance().getMainThreadScheduler())
                        .subscribe(new Subscriber<UserInfoData>()
                        {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onError(e);
                            }

                            @Override
                            public void onNext(UserInfoData userInfoData) {
                                handleUserInfo(userInfoData);
                            }
                            public void handleUserInfo(final UserInfoData userInfoData){
                                view.showUserInfo(userInfoData);
                            }
                        }));

    }
}
