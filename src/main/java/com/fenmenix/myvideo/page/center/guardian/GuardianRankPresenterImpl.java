/*
 * Fetches guardian rank pages of 200 entries from ApiClient2 and observes the results on the
 * Android main thread. Results are cached per rank type: page 1 replaces the cached data, later
 * pages append to the cached list, and the last page number is recorded. After each successful
 * page, the whole cached data for that type is delivered to the view; null results and errors go
 * to showError. attachView must be called before any response arrives, because every callback
 * dereferences the view.
 */
package com.fenmenix.myvideo.page.center.guardian;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GuardianRankPresenterImpl implements GuardianRankContract.Presenter {
    private static final int PAGE_SIZE = 200;
    private GuardianRankContract.View2 view;
    private Map<Integer, GuardianRankData> rankCache = new HashMap<>();
    private Map<Integer, Integer> pageCache = new HashMap<>();

    public GuardianRankPresenterImpl() {
    }

    private Subscription subscription;
    @Override
    public void attachView(GuardianRankContract.View2 view) {
        this.view = view;
    }

    private void requestRankPage(String anchorId, int rankType, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);
        params.put("type", String.valueOf(rankType));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // Each request overwrites this field, so hideLoading can cancel only the most recent
        // request.
        subscription = ApiClient2.getGuardianRank(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(rankType, page, result),
                        throwable -> handleError(rankType, throwable));
    }

    private void handleResult(int rankType, int page, BaseResult baseResult) {
        // A missing response or a missing result payload is reported as an error for that rank
        // type.
        if (baseResult != null && baseResult.result != null) {
            cacheRankData(rankType, (GuardianRankData) baseResult.getResult(), page);
            deliverCachedRank(rankType);
        } else {
            view.showError(rankType);
        }
    }

    final void handleError(int rankType, Throwable throwable) {
        view.showError(rankType);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * Example: page 1 with 200 entries is stored, page 2 appends another 200 for a total of 400,
     * and pageCache records 2. When rankData is null, nothing is cached or recorded, but the
     * caller still delivers whatever cache already exists.
     */
    private void cacheRankData(int rankType, GuardianRankData rankData, int page) {
        if (rankData != null) {
            if (rankCache.containsKey(rankType)) {
                if (page > 1) {
                    rankCache.get(rankType).getRankList().addAll(rankData.getRankList());
                } else {
                    rankCache.put(rankType, rankData);
                }
            } else {
                rankCache.put(rankType, rankData);
            }
            pageCache.put(rankType, page);
        }
    }

    @Override
    public void loadFirstPage(String anchorId, int rankType) {
        requestRankPage(anchorId, rankType, 1);
    }

    @Override
    public void loadNextPage(String anchorId, int rankType) {
        // Requires an earlier successful load for this rank type. If page 3 was recorded last,
        // page 4 is requested.
        int page = pageCache.get(rankType);
        requestRankPage(anchorId, rankType, page + 1);
    }

    @Override
    public void deliverCachedRank(int rankType) {
        if (rankCache.containsKey(rankType)) {
            view.showRank(rankType, rankCache.get(rankType));
        } else {
            view.showError(rankType);
        }
    }
}
