/*
 * Hosts the user's personal space as four swipeable tabs under a toolbar. setupViewPager creates
 * two AirSpaceTabFragment pages told apart by a "requestType" argument, plus draft and collection
 * pages, and TabLayout takes its tab titles from the pager adapter. The edit button flips an edit
 * flag and posts it on RxBus under "home_page_edit_status_change", which AirSpaceTabFragment
 * subscribes to. Pressing back while editing leaves edit mode instead of closing.
 */
package com.fenmenix.myvideo.page.personal;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.event.RxBus;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AirSpaceActivity extends BaseActivity {

    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    @ViewInject(R.id.btn_channel_edit)
    ImageView editButton;
    /**
     * Edit state held by this activity. The tab fragments keep their own copies, updated from the
     * bus event.
     */
    boolean editMode;
    @ViewInject(R.id.channel_tabLayout)
    TabLayout channel_tabLayout;
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_air_space;
    }

    @Override
    public void init() {


        // Turns off system-window fitting on the root layout when the base class's
        // shouldCloseFitSystemWindows asks for it.
        if(shouldCloseFitSystemWindows()){
            closeFitSystemWindows(coordinatorLayout);
        }
        setupToolbar();
        setupTabs();

        editButton.setOnClickListener(this);
    }

    private void setupTabs() {

        setupViewPager(viewPager);
        channel_tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    final void onBackClick(View v) {
        finish();
    }


    /**
     * Holds the fragments and their titles in two parallel lists. addFragment appends to both, so
     * index i in each list refers to the same page and getPageTitle stays in step with getItem.
     */
    static class AirSpacePagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public AirSpacePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_channel_edit://编辑

                // Flipping the flag and posting it makes each subscribed tab show or hide its
                // delete bar. The icon switches between the done image and the edit image to
                // match.
                editMode = !editMode;//编辑状态改为相反
                RxBus.getInstance().post("home_page_edit_status_change", editMode);
                editButton.setImageResource(editMode ? R.mipmap.edit_complete : R.mipmap.icon_con_list_edit);
                break;
        }

    }

    private void setupViewPager(ViewPager viewPager) {

        AirSpacePagerAdapter adapter = new AirSpacePagerAdapter(getSupportFragmentManager());
        AirSpaceTabFragment originalFragment = new AirSpaceTabFragment();
        Bundle bundle1 = new Bundle();
        // "2" and "34" are the requestType values AirSpaceTabFragment sends to the server and uses
        // to choose its adapter, empty text and click target.
        bundle1.putString("requestType", "2");
        originalFragment.setArguments(bundle1);
        AirSpaceTabFragment photoFragment = new AirSpaceTabFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("requestType", "34");
        photoFragment.setArguments(bundle2);
        AirSpaceDraftFragment draftFragment = new AirSpaceDraftFragment();
        AirSpaceCollectionFragment collectionFragment = new AirSpaceCollectionFragment();

        adapter.addFragment(originalFragment, "回放");
        adapter.addFragment(photoFragment, "图片");
        adapter.addFragment(draftFragment, "草稿");
        adapter.addFragment(collectionFragment, "收藏");

        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 creates every page as soon as the pager is set up and
        // keeps them all alive. Each tab therefore subscribes to edit events from the start.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onBackPressed() {

        // While editing, back simulates a click on the edit button, which clears edit mode and
        // notifies the tabs, instead of closing the screen.
        if (editMode) {
            editButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的空间页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的空间页面");
    }
}
