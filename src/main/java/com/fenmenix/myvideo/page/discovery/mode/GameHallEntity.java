/*
 * Holds a game hall list as plain public fields: each GameList entry carries ids, a title, picture
 * strings, an online count kept as text, an area and a nested User.
 */
package com.fenmenix.myvideo.page.discovery.mode;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏大厅实例
 */
public class GameHallEntity implements ViewMarker {
    public List<GameList> gameList;

    /**
     * GameList and User are inner non-static classes, so each of their instances is tied to an
     * enclosing GameHallEntity instance.
     */
    public class GameList implements ViewMarker, Serializable {
        public long game;
        public String id;
        public String title;
        public String roomPic;
        public String onlineNumber;
        public String area;
        public String gamePic;
        public User user;
    }

    public class User implements ViewMarker, Serializable {
        public String lv;//用户等级
        public String pic;
        public String anchorSex;
        public String id;
        public String name;
        public String mname;
        public String prefix;
    }
}
