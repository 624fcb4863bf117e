// Stand-in for xUtils 2 (not served): turns field values into the values SQLite stores.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.util.Date;

public final class SqlValues {

    private SqlValues() {
    }

    @SuppressWarnings("unchecked")
    public static Object toSqlValue(Object value) {
        if (value == null) {
            return null;
        }
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        if (converter == null && value.getClass().isAnonymousClass()) {
            converter = ColumnConverterFactory.getColumnConverter(value.getClass().getSuperclass());
        }
        if (converter != null) {
            return converter.fieldValue2ColumnValue(value);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }
}
