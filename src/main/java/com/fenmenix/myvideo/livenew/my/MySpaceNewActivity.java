/*
 * Shows the signed-in user's own friend circle inside this page, using the user id saved in
 * preferences. All set-up happens in onCreate. The base-class hooks initView, initData,
 * initListeners and onClick are left empty.
 */
package com.fenmenix.myvideo.livenew.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

/**
 * 个人空间
 *
 */
public class MySpaceNewActivity extends BaseActivityForHead {
    //other person data fragment　
    private OtherPersonCentreFriCircleFragment friendCircleFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myspacenew);
        // The toolbar from the base class gets the my-space title before the fragment is attached.
        mLiveToolbar.setTitle(mContext.getString(R.string.str_personinfor_myspace));
        String userid = SettingPreference.getUserId(this);
        // Reuse the fragment restored by the fragment manager, which keeps no user id; otherwise
        // create it here. It shows the circle for the user id saved in preferences.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer) instanceof OtherPersonCentreFriCircleFragment) {
            friendCircleFragment = (OtherPersonCentreFriCircleFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
            friendCircleFragment.setUserId(userid);
        }
        // friendCircleFragment stays null on a fresh start, or when the container holds some other
        // fragment, and only then is a new one added.
        if (friendCircleFragment == null) {
            friendCircleFragment = new OtherPersonCentreFriCircleFragment();
            friendCircleFragment.setUserId(userid);
            FragmentUtils.addFragment(getSupportFragmentManager(), friendCircleFragment, R.id.fragmentcontainer);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
