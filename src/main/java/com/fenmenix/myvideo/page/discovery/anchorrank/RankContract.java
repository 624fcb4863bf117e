/*
 * Declares the two sides of the anchor ranking screen: a view that issues ranking loads and shows
 * or hides a second loading state and an empty state, and a presenter that starts queries and
 * receives ranking, date list, banner, week tag and failure results. TitleOneFragment casts its
 * host activity to the presenter side.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;
import com.fenmenix.myvideo.entity.RankingData;

public class RankContract {

    interface RankView extends ProgressView {

        /**
         * TitleOneFragment passes the tab index as type and that index plus one as rankType, so
         * tab 3 sends 3 and 4.
         */
        void loadRankByDate(int type,int rankType,String date,long id,String tag,int page, int perPage);

        void loadWeekTagRank(long tag,int page,int perPage,String name);

        void loadNamedRank(String name, String tag, int page, int perPage);

        void showLoading2();

        void hideLoading2();

        void showEmpty();

    }

    interface RankPresenter extends PresenterView<RankView> {

        void queryRank(String tag, String date);

        void queryRankList(String tag, String date);

        void onRankingResult(int code, String message, RankingData rankingData);

        void onRankingByTag(RankingData rankingData, String tag);

        void onRankingUpdated(RankingData rankingData, String orignalTag);

        void onDateListResult(FormerlyDateListData dateListData);
        void onBannerResult(RankBannerData dateListData);

        void onWeekTagResult(WeekTagListData dateListData);


        void onRankingFailed(int code, String message, String tag);

        void requestDailyRank(String date);

        void requestWeekRank(String date);

        void requestSeasonRank(String date);

    }
}
