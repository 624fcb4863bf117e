/*
 * Hands out xUtils DbUtils handles to SQLite databases through one shared instance: a default
 * database, a database named by the logged-in user's id, or any named one. Every handle is built
 * from the same configuration, so each database carries version DB_VERSION. When a database's
 * stored version is older, upgrade() runs, dropping stale tables and adding the columns that older
 * schemas lack.
 */
package com.fenmenix.myvideo.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.lidroid.xutils.DbUtils;

public class DatabaseManager {

    private static final String DB_NAME = "";
    /**
     * Schema version given to every database; raising it sends each database later opened with an
     * older stored version through upgrade().
     */
    private static final int DB_VERSION = 11;

    /**
     * Always the application context, so the singleton does not keep an Activity alive.
     */
    private Context mContext;
    private static volatile DatabaseManager instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock let
     * only one instance be created across threads. Any context passed after the first call is
     * ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shares the same instance as getInstance; the constructor reduces the Activity to its
     * application context.
     */
    public static DatabaseManager getInstanceFromActivity(Activity context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Builds the configuration shared by all getters; its listener routes every version change to
     * upgrade().
     */
    private DbUtils.DaoConfig createDaoConfig(String dbName) {
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(mContext);
        daoConfig.setDbName(dbName);
        daoConfig.setDbVersion(DB_VERSION);
        daoConfig.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                upgrade(db, oldVersion, newVersion);
            }
        });
        return daoConfig;
    }

    public DbUtils getDbUtils(String dbName) {
        DbUtils.DaoConfig config = createDaoConfig(dbName);
        return DbUtils.create(config);
    }

    /**
     * Returns null when no user info is stored or its id is empty, so callers must check;
     * otherwise the database is named after the user id, giving each user a separate database.
     */
    public DbUtils getCurrentUserDb( ) {
        UserInfoData data = SettingPreference.getUserInfo(mContext);
        String userId = data == null ? "" : data.getId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        DbUtils.DaoConfig config = createDaoConfig(userId);
        return DbUtils.create(config);
    }

    /**
     * Opens the database named by DB_NAME with the shared configuration.
     */
    public DbUtils getDefaultDb(){
        DbUtils.DaoConfig config = createDaoConfig(DB_NAME);
        return DbUtils.create(config);
    }

    private void upgrade(DbUtils db, int oldVersion, int newVersion) {
        // Any database below version 11 loses these two tables, so their rows are not kept through
        // the upgrade.
        if (oldVersion< 11) {
            db.getDatabase().execSQL("drop table if exists com_fenmenix_myvideo_entity_VideoInfo");
            db.getDatabase().execSQL("drop table if exists com_fenmenix_myvideo_entity_UserInfoData");
        }
        // Only one branch of this chain runs, chosen by the old version, and each adds just the
        // video_draft columns that version lacked; for example oldVersion 5 skips the first two
        // branches and adds parentId alone, while oldVersion 2 adds all three.
        if (oldVersion < 3) {
            try {
                // Checks sqlite_master first because ALTER TABLE fails when video_draft does not
                // exist.
                Cursor cursor = db.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"video_draft\"", null);
                try {
                if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                    db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN cameraId INTEGER DEFAULT 0");
                    db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN effectsIds TEXT DEFAULT NULL");
                    db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN parentId INTEGER DEFAULT 0");
                }
                } finally {
                    // Closed in finally so the cursor is released even if an ALTER statement
                    // throws.
                    if (cursor != null) cursor.close();
                }
            } catch (Exception e) {
                // Failures are printed and swallowed, so the remaining upgrade steps still run.
                e.printStackTrace();
            }
        } else if (oldVersion < 4) {
            try {
                Cursor cursor = db.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"video_draft\"", null);
                try {
                if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                    db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN effectsIds TEXT DEFAULT NULL");
                    db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN parentId INTEGER DEFAULT 0");
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (oldVersion < 7) {
            try {
                Cursor cursor = db.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"video_draft\"", null);
                try {
                if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                    db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN parentId INTEGER DEFAULT 0");
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Independent of the chain above, so any database below version 10 also gets the isPlay
        // column if the music table exists.
        if (oldVersion < 10) {
            try {
                Cursor cursor = db.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"com_fenmenix_myvideo_entity_OnlineMusicEntity\"", null);
                try {
                if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                    db.getDatabase().execSQL("ALTER TABLE com_fenmenix_myvideo_entity_OnlineMusicEntity ADD COLUMN isPlay BLOB DEFAULT 0");
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
