/*
 * Gives access to a prebuilt city database shipped in assets. onCreate and onUpgrade do nothing,
 * so the schema and rows come only from the copied file. openDatabase copies the asset into the
 * app's database directory. It has to run before the helper opens the database, because opening
 * first creates an empty file and the copy is then skipped.
 */
package com.fenmenix.myvideo.livenew.nearby.city.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 全国城市库（city：id、name、pinyin），随应用打包在 assets 中，首次使用时复制到数据库目录
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "city.db";
    private static final int DB_VERSION = 1;

    private final Context context;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * 数据库文件不存在时从 assets 复制
     */
    public void openDatabase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Any existing file is kept as it is, so the asset is copied at most once while that file
        // remains.
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed even when a read or write throws; the exception still
            // reaches the caller.
            out.close();
            in.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
