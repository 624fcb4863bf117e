/*
 * Keeps recently used cities in a separate database; onCreate builds the table the first time the
 * database is opened.
 */
package com.fenmenix.myvideo.livenew.nearby.city.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 最近访问的城市（recent_city：id、name、date）
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "recent_city.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With autoincrement, ids keep rising and are not reused after deletes; date is a plain
        // integer, so callers decide its unit.
        db.execSQL("create table if not exists recent_city(id integer primary key autoincrement, name varchar(40), date integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
