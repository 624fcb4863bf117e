/*
 * A response extending BaseEntity whose result is one ActionDesc: a title, type, description,
 * banner and cover pictures, a play key and a prize result URL, all strings with getters only. No
 * setters exist, so the fields are filled by reflection, and getResult returns null when the
 * response carried none.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class VideoActionDescEntity extends BaseEntity {

    private ActionDesc result;

    public ActionDesc getResult() {
        return result;
    }

    public static class ActionDesc {
        private String title;
        private String type;
        private String description;
        private String bannerPic;
        private String videoCoverPic;
        private String playkey;
        private String prizeResultUrl;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public String getBannerPic() {
            return bannerPic;
        }

        public String getVideoCoverPic() {
            return videoCoverPic;
        }

        public String getPlaykey() {
            return playkey;
        }

        public String getPrizeResultUrl() {
            return prizeResultUrl;
        }
    }
}
