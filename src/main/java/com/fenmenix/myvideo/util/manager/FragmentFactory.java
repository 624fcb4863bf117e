package com.fenmenix.myvideo.util.manager;

import android.support.v4.app.Fragment;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.discovery.DiscoveryNewFragment;
import com.fenmenix.myvideo.page.live.MainLiveFragment;
import com.fenmenix.myvideo.page.personal.MinePageFragment;
import com.fenmenix.myvideo.page.star.StarNewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理 page/MainPageActivity 各个tab的单例类
 * Each tab's fragment is built once and reused until clear.
 */
public class FragmentFactory {

    private static FragmentFactory mInstance;

    private final Map<Integer, Fragment> fragments = new HashMap<>();

    public static FragmentFactory getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentFactory();
        }
        return mInstance;
    }

    /**
     * Takes the tab key the main page passes (the live tab's id or the other tabs' layout ids);
     * unknown keys return null.
     */
    public Fragment getFragment(int id) {
        Fragment item = fragments.get(id);
        if (item != null) {
            return item;
        }
        switch (id) {
            case R.id.country_find:
                item = new MainLiveFragment();
                break;
            case R.layout.fragment_descovery_new:
                item = new DiscoveryNewFragment();
                break;
            case R.layout.fragment_star:
                item = new StarNewFragment();
                break;
            case R.layout.fragment_mine_page:
                item = new MinePageFragment();
                break;
            default:
                break;
        }
        if (item != null) {
            fragments.put(id, item);
        }
        return item;
    }

    /**
     * 释放资源
     */
    public void clear() {
        fragments.clear();
    }
}
