/*
 * Pairs a rank view with its presenter. The presenter loads first or next pages for an anchor and
 * rank type, or replays its cache; the view receives either rank data or an error tagged with that
 * rank type.
 */
package com.fenmenix.myvideo.page.center.guardian;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

public class GuardianRankContract {
    interface View2 extends PresenterView<Presenter> {
        public void showRank(int rankType, GuardianRankData rankList);

        public void showError(int rankType);

    }

    interface Presenter extends ProgressView {
        public void loadFirstPage(String anchorId, int rankType);

        public void loadNextPage(String anchorId, int rankType);

        public void deliverCachedRank(int rankType);

        void attachView(View2 view2);
    }
}
