/*
 * Presenter that drives the bottom game list view from named events. createEventListeners maps
 * each event name to a listener that updates the view's game lists, money count, visibility or the
 * enabled state of its click text. In the other direction, a game tapped in the view goes to the
 * presenter as Game_Start, carrying the tapped game. The view receives the window width once, at
 * construction.
 */
package com.fenmenix.myvideo.live.game.push;

import android.view.View;

import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.game.push.data.GameList;
import com.fenmenix.myvideo.live.game.push.data.GameListForUi;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.List;
import java.util.Map;

public final class GameListComponent extends BaseUiPresenter {

    private static final String LOG_TAG = "GameListComponentView";
    private final EventListener updateGameListListener = new EventListener() {
        @Override
        public void onEvent(String event, Object param) {
            // Null is accepted and passed on as a null array, so a sender can clear the lists; any
            // other type is logged and ignored.
            if ((param == null) || ((param instanceof GameListForUi))) {
                List[] gameLists = param != null ? ((GameListForUi) param).getGames() : null;
                GameListComponent.this.gameListBottomView.setGameLists(gameLists);
            } else {
                CommonUtils.logError("GameListComponentView", "更新游戏列表用的数据类型错误, type = " + param.getClass().getName());
            }
        }
    };
    private final EventListener updateMoneyListener = new EventListener() {
        @Override
        public void onEvent(String event, Object param) {
            // Both null and non-Money params are logged and leave the displayed count unchanged.
            if (param == null) {
                CommonUtils.logError("GameListComponentView", "更新钻石用的数据为空");
            } else if (!(param instanceof Money)) {
                CommonUtils.logError("GameListComponentView", "更新钻石用的数据类型错误, type = " + param.getClass().getName());
            } else {
                GameListComponent.this.gameListBottomView.setMoney(((Money) param).getCount());
            }
        }
    };
    private final EventListener toggleGameListListener = new EventListener() {
        @Override
        public void onEvent(String event, Object param) {
            // isShown is false if this view or any ancestor is not visible, so while a parent is
            // hidden the toggle sets this view VISIBLE instead of hiding it.
            if (GameListComponent.this.gameListBottomView.isShown()) {
                GameListComponent.this.gameListBottomView.setVisibility(View.GONE);
            } else {
                GameListComponent.this.gameListBottomView.setVisibility(View.VISIBLE);
            }
        }
    };
    private final EventListener hideGameListListener = new EventListener() {
        @Override
        public void onEvent(String event, Object param) {
            GameListComponent.this.gameListBottomView.setVisibility(View.GONE);
        }
    };
    private final EventListener changeStateListener = new EventListener() {
        @Override
        public void onEvent(String event, Object param) {
            // The param must be a non-null Boolean, since it is cast and unboxed directly.
            boolean isStart = ((Boolean) param).booleanValue();
            GameListComponent.this.gameListBottomView.setEnableForClickText(isStart);
        }
    };
    private GameListBottomView gameListBottomView;

    public GameListComponent(EventSink eventSink, GameListBottomView gameListBottomView, int windowWidth) {
        super(eventSink);
        this.gameListBottomView = gameListBottomView;
        this.gameListBottomView.setContainerWidth(windowWidth);
        // Game taps go up through the event sink, so whatever handles Game_Start decides what
        // happens next.
        this.gameListBottomView.setOnGameClickListener(new GameListBottomView.OnGameClickListener() {
            @Override
            public void onGameClick(GameList.GameInfo gameInfo) {
                GameListComponent.this.eventSink.sendToPresenter("Game_Start", gameInfo);
            }
        });
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Starts from the base map so BaseUiPresenter's listeners stay registered; a base entry
        // under any of these five names is replaced.
        Map<String, EventListener> result = super.createEventListeners();
        result.put("Update_Game_List", this.updateGameListListener);
        result.put("Update_Game_Money", this.updateMoneyListener);
        result.put("Show_Or_Hide_Game_List", this.toggleGameListListener);
        result.put("Hide_Game_List", this.hideGameListListener);
        result.put("changStateForStartGame", this.changeStateListener);
        return result;
    }
}
