/*
 * Converts xUtils' HttpHandler.State to and from an INTEGER column so DownloadManager can persist
 * each download's state; DownloadManager's constructor registers the single shared instance with
 * ColumnConverterFactory. Writes store state.value(), cursor reads map the integer back with
 * State.valueOf(int), and string input is looked up by enum name.
 */
package com.fenmenix.myvideo.util.download;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

public class StateConverter implements ColumnConverter {

    private static StateConverter INSTANCE = new StateConverter();


    private StateConverter() {
    }

    public static StateConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public HttpHandler.State getFieldValue(Cursor cursor, int index) {
        return readState(cursor, index);
    }

    @Override
    public HttpHandler.State getFieldValue(String fieldStringValue) {
        return parseState(fieldStringValue);
    }

    public HttpHandler.State readState(Cursor cursor, int index) {
        return HttpHandler.State.valueOf(cursor.getInt(index));
    }

    public HttpHandler.State parseState(String fieldStringValue) {
        // Empty or null text gives null rather than an exception.
        return TextUtils.isEmpty(fieldStringValue) ? null : HttpHandler.State.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Object fieldValue) {
        return toColumnValue((HttpHandler.State) fieldValue);
    }

    public Object toColumnValue(HttpHandler.State state) {
        return state.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
