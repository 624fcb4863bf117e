/*
 * Models the ranking banner reply as a list of entries, each with a title, an inner picture and a
 * background picture, all kept as strings. Nothing here assigns them, so any may be null.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import java.util.List;

/**
 * 排行榜banner (/api/rank/getRankBanner)
 */
public class RankBannerData {

    private List<RankBannerListBean> rankBannerList;

    public List<RankBannerListBean> getRankBannerList() {
        return rankBannerList;
    }

    public static class RankBannerListBean {
        private String title;
        private String innerPic;
        private String bgPic;

        public String getTitle() {
            return title;
        }

        public String getInnerPic() {
            return innerPic;
        }

        public String getBgPic() {
            return bgPic;
        }
    }
}
