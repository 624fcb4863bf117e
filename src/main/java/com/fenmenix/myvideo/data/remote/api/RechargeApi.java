/*
 * Retrofit interface for a GET of the diamond list, filtered by type and payment method query
 * values and delivered as an RxJava Observable.
 */
package com.fenmenix.myvideo.data.remote.api;

import com.fenmenix.myvideo.data.modle.RechargeList;
import com.fenmenix.myvideo.entity.BaseResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RechargeApi {
    @GET("/api/pay/diamondList")
    Observable<BaseResult<RechargeList>> getDiamondList(@Query("type") int type, @Query("payMethod") int payMethod);
}
