/*
 * Holds the game coin answer of the game server, with the balance kept as a string in data.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

/**
 * 游戏币余额（游戏服务器返回）
 */
public class GameCoinResult {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 余额，data 不是整数时抛出 NumberFormatException
     */
    public int resolveCoin() {
        // Null data also throws NumberFormatException; "120" gives 120.
        return Integer.parseInt(data);
    }
}
