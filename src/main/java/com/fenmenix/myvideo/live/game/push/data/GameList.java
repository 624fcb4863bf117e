/*
 * Holds the game list answer of the game server: a code, a message and a list of GameInfo entries.
 * Every field is private and is read only through getters; neither class has setters.
 */
package com.fenmenix.myvideo.live.game.push.data;

import java.util.List;

/**
 * 游戏列表（游戏服务器返回）
 */
public class GameList {

    private int code;
    private String msg;
    private List<GameInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GameInfo> getData() {
        return data;
    }

    public static class GameInfo {
        private String name;
        private String gameicon;
        private String gameurl;
        /**
         * 0 即将推出，1 可以玩，其他需要更新
         */
        private int availability;

        public String getName() {
            return name;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGameurl() {
            return gameurl;
        }

        public int getAvailability() {
            return availability;
        }
    }
}
