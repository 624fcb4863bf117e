package com.fenmenix.myvideo.http;

import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * HttpRequester callback (request sent with no entity class) that parses the body into a
 * Result of the subclass's type argument. A failed request gives a Result with no code.
 */
public abstract class HttpHandler<T> implements ResponseCallback {

    public abstract void onComplete(Result<T> result, String httpResult);

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        String body = data == null ? null : data.toString();
        Result<T> result = null;
        if (retcode == HttpRequester.SUCCESS && body != null) {
            try {
                result = new Gson().fromJson(body, resultType());
            } catch (RuntimeException e) {
                result = null;
            }
        }
        onComplete(result != null ? result : new Result<T>(), body);
    }

    private Type resultType() {
        Type type = getClass().getGenericSuperclass();
        Type arg = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        return TypeToken.getParameterized(Result.class, arg).getType();
    }
}
