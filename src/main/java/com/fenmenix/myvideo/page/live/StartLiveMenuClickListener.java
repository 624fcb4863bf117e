/*
 * Handles a tap on the toolbar's start-live item by choosing, from state held on the owning
 * MainLiveFragment, whether to open PushActivity, the identity flow, an identity-status dialog or
 * the phone-binding dialog. It reads isCertifying, userInfo, picPath, pageControl and
 * bindPhoneDialog directly, so init must have set them before the item can be tapped.
 */
package com.fenmenix.myvideo.page.live;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.IdentifyStatusEntity;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.page.other.IdentifyNavigator;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.cache.PageTracker;
import com.fenmenix.myvideo.widget.IdentifyStatusDialog;

/**
 * <p>首页直播列表进入推流界面按钮点击事件</p>
 */
class StartLiveMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final MainLiveFragment fragment;

    StartLiveMenuClickListener(MainLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // While certifying, certifyStatus 1 goes straight to streaming and any other value reopens
        // IdentifyNavigator for this user.
        if (this.fragment.isCertifying) {
            if (this.fragment.userInfo.certifyStatus == 1) {
                this.fragment.pageControl.startActivityWithAvatar(PushActivity.class, this.fragment.picPath);
            } else {
                IdentifyNavigator.start(this.fragment.getContext(), this.fragment.userInfo.getId(), true);
            }
        } else if (!TextUtils.equals("2", PageTracker.getPhoneBindState(this.fragment.getContext())) && !TextUtils.isEmpty(PageTracker.getPhoneBindState(this.fragment.getContext()))) {
            // Reached when the saved phone-bind state is non-empty and not "2"; a non-anchor ("0")
            // gets a profile refresh plus the identity-status dialog instead of streaming.
            if (TextUtils.equals(this.fragment.userInfo.isAnchor, "0")) {
                this.fragment.checkAnchorStatus();
                ApiClient.getIdentifyStatus().compose(this.fragment.bindLifecycle()).subscribe(this::showIdentifyStatus, StartLiveMenuClickListener::ignoreMenuError);
            } else {
                this.fragment.pageControl.startActivityWithAvatar(PushActivity.class, this.fragment.picPath);
            }
        } else if (TextUtils.equals(this.fragment.userInfo.canBand, "1")) {
            // Bind state is "2" or empty here; users with canBand "1" must bind a phone first,
            // others stream directly.
            this.fragment.bindPhoneDialog.show();
        } else {
            this.fragment.pageControl.startActivityWithAvatar(PushActivity.class, this.fragment.picPath);
        }


        // Returning false reports the click as not consumed by this listener.
        return false;
    }

    final void showIdentifyStatus(BaseResult result) {
        IdentifyStatusDialog.show(this.fragment.getActivity(), ((IdentifyStatusEntity)result.result).isExist, ((IdentifyStatusEntity)result.result).status, ((IdentifyStatusEntity)result.result).reason);
    }

    static void ignoreMenuError(Throwable t) {
    }
}
