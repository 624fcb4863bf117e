/*
 * RxJava Action1 used as the success handler of shareLive's copy request. It holds the presenter
 * plus the item and user info captured when sharing began, so the later response can be combined
 * with them.
 */
package com.fenmenix.myvideo.presenter.userspace;

import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;

import rx.functions.Action1;

final class ShareLiveAction implements Action1 {
    private final PersonalSpacePresenter presenter;
    private final UserSpace space;
    private final UserInfoData info;

    private ShareLiveAction(PersonalSpacePresenter presenter, UserSpace space, UserInfoData info) {
        this.presenter = presenter;
        this.space = space;
        this.info = info;
    }

    private static Action1 newInstance(PersonalSpacePresenter presenter, UserSpace space, UserInfoData info) {
        return new ShareLiveAction(presenter, space, info);
    }

    public static Action1 create(PersonalSpacePresenter presenter, UserSpace space, UserInfoData info) {
        return new ShareLiveAction(presenter, space, info);
    }

    @Override
    public void call(Object p1) {
        // The emitted object must be a BaseResult whose result is a ShareManageEntity, or a cast
        // in this chain fails.
        presenter.shareLiveNotice(space,info, (BaseResult) p1);
    }
}
