/*
 * Describes one same-city live room: its id, picture, city, area, music and owning user, of whom
 * only the name is read. The outer class holds no fields and only encloses LiveListBean.
 */
package com.fenmenix.myvideo.page.discovery.mode;

/**
 * 同城的直播间 (getCityLiveList)
 */
public class CityLiveEntity {

    public static class LiveListBean {
        private String roomId;
        private String roomPic;
        private String city;
        private String area;
        private String music;
        /**
         * May be null, since nothing here assigns it, so check it before calling getName.
         */
        private UserBean user;

        public String getRoomId() {
            return roomId;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getMusic() {
            return music;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
