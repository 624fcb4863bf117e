/*
 * Holds one game URL; nothing in this class assigns it.
 */
package com.fenmenix.myvideo.live.game.pull.data;

/**
 * 直播间正在进行的游戏
 */
public class GameRoomInfo {

    private String gameUrl;

    public String getGameUrl() {
        return gameUrl;
    }
}
