/*
 * Retrofit converter factory that uses Gson type adapters to turn JSON response bodies into
 * objects and request objects into JSON bodies. Every decoded response that implements IBaseResult
 * first goes to a static ResultInterceptor. That interceptor is shared by all factory instances
 * and can be replaced through setResultInterceptor; until then a no-op one is used. The
 * interceptor's return value is not read, and the decoded object is returned in every case.
 */
package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.IBaseResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Static, so an interceptor set once applies to every factory and to every response decoded
     * after that call.
     */
    private static ResultInterceptor resultInterceptor = new NoOpResultInterceptor();

    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved from the full declared type, so a generic return type such as a
        // List of entities gets Gson's collection adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter<>(gson, adapter);
    }

    private class GsonResponseConverter<T> implements Converter {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return readResponse((ResponseBody) value);
        }

        public T readResponse(ResponseBody value) throws IOException {
            // charStream decodes with the charset from the body's content type, falling back to
            // UTF-8.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                T result = adapter.read(jsonReader);
                // Runs after parsing and before Retrofit receives the value, so the interceptor
                // sees every IBaseResult, including results that carry error codes.
                if (result instanceof IBaseResult) {
                    resultInterceptor.handleResult((IBaseResult) result);
                }
                return result;
            } finally {
                // The body is closed even when parsing or the interceptor throws.
                value.close();
            }
        }
    }

    private class GsonRequestConverter<T> implements Converter {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return writeRequest((T) value);
        }

        public RequestBody writeRequest(T value) throws IOException {
            Buffer buffer = new Buffer();
            // JSON is written as UTF-8 into an in-memory buffer, which matches the charset
            // declared in JSON_MEDIA_TYPE.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter into the buffer; reading the bytes before
            // this could leave out output still held in the writer.
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Replaces the interceptor for all factories; responses decoded after the call use the new
     * one.
     */
    public static void setResultInterceptor(ResultInterceptor interceptor) {
        resultInterceptor = interceptor;
    }

    private static class NoOpResultInterceptor implements ResultInterceptor {
        @Override
        public boolean handleResult(IBaseResult baseResult) {
            return false;
        }
    }
}
