/*
 * Holds an array of game lists for the UI; the array is stored and returned as given.
 */
package com.fenmenix.myvideo.live.game.push.data;

import java.util.List;

public class GameListForUi {
    private List<GameList.GameInfo>[] games;

    public GameListForUi(List<GameList.GameInfo>[] games) {
        this.games = games;
    }

    public List<GameList.GameInfo>[] getGames() {
        return games;
    }
}
