/*
 * Hands out the fragments behind the home screen's bottom tabs from one shared instance.
 * getFragmentByIndex maps a tab view ID to a cached fragment, creating it on first request, and
 * attaches the Bundle last passed to setBundle. The getters return only what it has already
 * created. destory and removeRankFragment drop cached fragments so that the next request builds
 * new ones.
 */
package com.fenmenix.myvideo.util.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.fragment.ActivityFragment;
import com.fenmenix.myvideo.fragment.PersonalFragment;
import com.fenmenix.myvideo.fragment.RatingsRankingFragment;
import com.fenmenix.myvideo.fragment.RecommendFragment;

/**
 * 管理首页tab的单例类
 */
public class HomeTabManager {

    private static HomeTabManager mInstance;

    private RecommendFragment mRecommendFragment;
    private ActivityFragment mActivityFragment;
    private PersonalFragment mPersonalFragment;
    private Bundle mBundle;
    /**
     * 排行榜
     */
    private RatingsRankingFragment ratingsRankingFragment;


    /**
     * The instance is created on the first call, and later calls return that same instance.
     */
    public static HomeTabManager getInstance() {
        if (mInstance == null) {
            mInstance = new HomeTabManager();
        }
        return mInstance;
    }


    /**
     * Returns the shared instance so calls can be chained. The bundle stays until it is replaced,
     * and destory does not clear it.
     */
    public HomeTabManager setBundle(Bundle bundle) {
        this.mBundle = bundle;
        return mInstance;
    }


    public RecommendFragment getRecommendFragment() {
        return mRecommendFragment;
    }

    public ActivityFragment getActivityFragment() {
        return mActivityFragment;
    }


    public PersonalFragment getPersonalFragment() {
        return mPersonalFragment;
    }

    public RatingsRankingFragment getRatingsRankingFragment(){
        return ratingsRankingFragment;
    }




    /**
     * An ID outside the four tab IDs leaves item null, so null is returned. Repeated calls reuse
     * the cache: two calls with R.id.bottom_home give the same RecommendFragment.
     */
    public Fragment getFragmentByIndex(int id) {
        Fragment item = null;
        switch (id) {
            case R.id.bottom_home:
                if (mRecommendFragment == null) {
                    mRecommendFragment = new RecommendFragment();

                }
                item = mRecommendFragment;
                break;
            case R.id.bottom_ranking:
                if (ratingsRankingFragment == null) {
                    ratingsRankingFragment = new RatingsRankingFragment();
                }
                item = ratingsRankingFragment;
                break;

            case R.id.bottom_activity:
                if (mActivityFragment == null) {
                    mActivityFragment = new ActivityFragment();

                }
                item = mActivityFragment;
                break;
            case R.id.bottom_individual:
                if (mPersonalFragment == null) {
                    mPersonalFragment = new PersonalFragment();

                }
                item = mPersonalFragment;
                break;

        }
        // The stored bundle is set on every call, not only when the fragment is created; with no
        // bundle, the fragment's arguments are left unchanged.
        if (item != null) {
            if(mBundle!=null)
            item.setArguments(mBundle);
        }
        return item;
    }

    /**
     * 释放资源
     */
    public void destory() {
        mRecommendFragment = null;
        mActivityFragment = null;
        mPersonalFragment = null;
        ratingsRankingFragment = null;
    }
    //释放排行榜的fragment
    public void removeRankFragment(){
        ratingsRankingFragment = null;
    }
}
