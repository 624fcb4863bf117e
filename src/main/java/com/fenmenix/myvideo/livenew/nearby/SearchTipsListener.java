/*
 * One shared listener that passes each input-tip result list and its code to the static
 * SearchLocationActivity.logPageLoaded.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.amap.api.services.help.Inputtips;

import java.util.List;

/**
 * Calls {@link SearchLocationActivity#logPageLoaded(List, int)}.
 *
 * @see Inputtips.InputtipsListener
 */
final class SearchTipsListener implements Inputtips.InputtipsListener {
    /**
     * 单例。
     */
    private static final SearchTipsListener instance = new SearchTipsListener();

    private SearchTipsListener() {
    }

    /**
     * 获取单例。
     */
    public static Inputtips.InputtipsListener getInstance() {
        return instance;
    }

    @Override
    public void onGetInputtips(List list, int code) {
        // The target method is static, so the listener holds no activity reference and one
        // instance can serve every caller.
        SearchLocationActivity.logPageLoaded(list, code);
    }
}
