/*
 * Retrofit declaration of a GET request for the chat message templates, answered as an Observable
 * of BaseResult wrapping MessageProperties.
 */
package com.fenmenix.myvideo.data.message;

import com.fenmenix.myvideo.data.modle.MessageProperties;
import com.fenmenix.myvideo.entity.BaseResult;

import retrofit2.http.GET;

import rx.Observable;

public interface MessagePropertiesApi {
    @GET("/api/common/getChatMsgCopy")
    Observable<BaseResult<MessageProperties>> fetchMessageProperties();
}
