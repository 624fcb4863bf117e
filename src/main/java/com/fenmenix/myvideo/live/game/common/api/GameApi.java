package com.fenmenix.myvideo.live.game.common.api;

import com.fenmenix.myvideo.entity.DiamondExchangeDitailEntity;
import com.fenmenix.myvideo.live.game.push.data.GameList;
import com.fenmenix.myvideo.live.gift.sendgift.GameCoinResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 游戏相关 api接口
 *
 */
public interface GameApi {

    /**
     * 获取游戏币数量
     */
    @FormUrlEncoded
    @POST("/api/getcoins")
    Observable<GameCoinResult> getCoins(@FieldMap Map<String, String> map);

    /**
     * 获取游戏列表
     */
    @FormUrlEncoded
    @POST("/api/getgamelist")
    Observable<GameList> getGameList(@FieldMap Map<String, String> map);

    /**
     * 获取钻石兑换列表
     */
    @FormUrlEncoded
    @POST("/api/expendlist")
    Observable<DiamondExchangeDitailEntity> getExpendList(@FieldMap Map<String, String> map);
}
