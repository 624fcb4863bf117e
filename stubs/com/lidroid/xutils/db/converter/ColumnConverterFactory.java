// Stand-in for xUtils 2 (not served): the registry of ColumnConverters for field types DbUtils does not know.
package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

    private static final ConcurrentHashMap<String, ColumnConverter> CONVERTERS = new ConcurrentHashMap<>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class columnType, ColumnConverter columnConverter) {
        CONVERTERS.put(columnType.getName(), columnConverter);
    }

    public static ColumnConverter getColumnConverter(Class columnType) {
        return CONVERTERS.get(columnType.getName());
    }
}
