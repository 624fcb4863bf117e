/*
 * Lazily creates one shared instance that opens xUtils DbUtils databases, either one per user id
 * or a default one named "myvideo". Every database shares version 11 and an upgrade hook.
 * startUpdate brings older schemas forward by dropping two entity tables and adding missing
 * columns. It adds those columns only when the target table exists.
 */
package com.fenmenix.myvideo.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.lidroid.xutils.DbUtils;

public class DBManager {
	private static final String DB_NAME = "myvideo";// 数据库名称
	/**
	 * volatile is needed for the double-checked locking, so other threads never see a partly built
	 * instance.
	 */
	private static volatile DBManager				mInstance;
	/**
	 * Holds the context from whichever getInstance call came first; contexts passed later are
	 * ignored.
	 */
	private Context   mContext;
	private static final int   DB_VERSION = 11;
	
	/**
	 * The outer check avoids locking once the instance exists, and the inner check stops two
	 * threads from both creating one.
	 */
	public static DBManager getInstance(Context cxt) {
		if(mInstance == null)
			synchronized (DBManager.class) {
				if(mInstance == null)
					mInstance = new DBManager(cxt);
			}
		return mInstance;
	}

	public static   DBManager  getInstance(Activity activity){
		if(mInstance == null)
			synchronized (DBManager.class) {
				if(mInstance == null)
					mInstance = new DBManager(activity);
			}
		return mInstance;
	}
	
	private DBManager(Context cxt) {
		mContext = cxt;
	}
	
	/**
	 * Builds a fresh configuration on each call. The database name is the given string, so each
	 * user id gets its own database.
	 */
	@SuppressWarnings("deprecation")
	private DbUtils.DaoConfig getDaoConfig(String dbName) {
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(mContext);
		daoConfig.setDbName(dbName);
		daoConfig.setDbVersion(DB_VERSION);
		// DbUtils calls this when an existing database has an older version than DB_VERSION.
		daoConfig.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				startUpdate(db, oldVersion, newVersion);
			}
		});
		return daoConfig;
	}

	/**
	 * 创建（或打开）DB
	 * @param uid 对应用户的ID
	 * @return 对应的DB
	 */
	public DbUtils getDB(String uid) {
		return DbUtils.create(getDaoConfig(uid));
	}

	/**
	 * 创建（或打开）DB
	 * @return 对应当前用户的DB
	 */
	public DbUtils getCurrentUserDB() {
		// uid stays empty when no user info is stored or it has no id. The method then returns
		// null, so callers must check for null.
		UserInfoData userInfoData = SettingPreference.getUserInfo(mContext);
		String uid = "";
		if (userInfoData != null) {
			uid = userInfoData.getId();
		}

		return TextUtils.isEmpty(uid) ? null : DbUtils.create(getDaoConfig(uid));
	}

	/**
	 * 创建（或打开）DB
	 */
	public DbUtils getDefaultDB() {
		return DbUtils.create(getDaoConfig(DB_NAME));
	}

	/**
	 * 数据库更新
	 */
	private void startUpdate(DbUtils db, int oldVersion, int newVersion) {
		// Any database older than version 11 loses these two tables during upgrade.
		if (oldVersion < 11) {
			db.getDatabase().execSQL("drop table if exists com_fenmenix_myvideo_entity_VideoInfo");
			db.getDatabase().execSQL("drop table if exists com_fenmenix_myvideo_entity_UserInfoData");
		}
		// These three branches form one else-if chain, so only the first matching branch runs.
		// Each branch adds the columns that were missing since its version: oldVersion 2 adds
		// cameraId, effectsIds and parentId, while oldVersion 5 adds only parentId.
		if (oldVersion < 3){
			// The table's existence is checked first through sqlite_master, because ALTER TABLE on
			// a missing table fails.
			String sql = "SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"video_draft\"";
			try{
				Cursor cursor = db.getDatabase().rawQuery(sql, null);
				if (cursor != null){
					try {
					if (cursor.moveToNext()){
						int count = cursor.getInt(0);
						if (count > 0){
							db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN cameraId INTEGER DEFAULT 0");
							db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN effectsIds TEXT DEFAULT NULL");
							db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN parentId INTEGER DEFAULT 0");
						}
					}
					} finally {
						// The cursor is closed even if an ALTER throws. The outer catch then
						// prints the error and the later upgrade steps still run.
						cursor.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (oldVersion < 4){
			String sql = "SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"video_draft\"";
			try{
				Cursor cursor = db.getDatabase().rawQuery(sql, null);
				if (cursor != null){
					try {
					if (cursor.moveToNext()){
						int count = cursor.getInt(0);
						if (count > 0){
							db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN effectsIds TEXT DEFAULT NULL");
							db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN parentId INTEGER DEFAULT 0");
						}
					}
					} finally {
						cursor.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (oldVersion < 7) {
			String sql = "SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"video_draft\"";
			try{
				Cursor cursor = db.getDatabase().rawQuery(sql, null);
				if (cursor != null){
					try {
					if (cursor.moveToNext()){
						int count = cursor.getInt(0);
						if (count > 0){
							db.getDatabase().execSQL("ALTER TABLE video_draft ADD COLUMN parentId INTEGER DEFAULT 0");
						}
					}
					} finally {
						cursor.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This step is separate from the chain above. Any version below 10 gets the isPlay column,
		// with a default of 0.
		if (oldVersion < 10) {
			String sql = "SELECT count(*) FROM sqlite_master WHERE type=\"table\" AND name = \"com_fenmenix_myvideo_entity_OnlineMusicEntity\"";
			try {
				Cursor cursor = db.getDatabase().rawQuery(sql, null);
				if (cursor != null) {
					try {
					if (cursor.moveToNext()) {
						int count = cursor.getInt(0);
						if (count > 0) {
							db.getDatabase().execSQL("ALTER TABLE com_fenmenix_myvideo_entity_OnlineMusicEntity ADD COLUMN isPlay BLOB DEFAULT 0");
						}
					}
					} finally {
						cursor.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
