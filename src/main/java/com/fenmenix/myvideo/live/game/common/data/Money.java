/*
 * Plain holder for a game balance amount with two flags telling where the value came from. It has
 * no logic beyond getters and setters, and count stays 0 until it is set.
 */
package com.fenmenix.myvideo.live.game.common.data;

/**
 * 用户游戏时余额记录
 *
 */
public class Money {

    private boolean isFromGame;//是否来自游戏返回
    private boolean isLiveMoney;//是否为直播游戏余额回显

    private int count;//数量

    public boolean isFromGame() {
        return isFromGame;
    }

    public void setFromGame(boolean fromGame) {
        isFromGame = fromGame;
    }

    public boolean isLiveMoney() {
        return isLiveMoney;
    }

    public void setLiveMoney(boolean liveMoney) {
        isLiveMoney = liveMoney;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
