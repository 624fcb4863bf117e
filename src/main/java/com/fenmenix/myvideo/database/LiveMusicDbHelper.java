/*
 * Singleton SQLiteOpenHelper for liveMusic.db at schema version 2. New databases get both the
 * liveMusic table, keyed by (id, userId), and the newSingingVote table in onCreate. Databases
 * older than version 2 only gain newSingingVote in onUpgrade.
 */
package com.fenmenix.myvideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LiveMusicDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "liveMusic.db";
	private static final int DB_VERSION = 2;
	private static LiveMusicDbHelper instance;
	
	public static LiveMusicDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LiveMusicDbHelper(context);
		}
		return instance;
	}

	private LiveMusicDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String liveMusicTb = "CREATE table IF NOT EXISTS liveMusic (id TEXT NOT NULL, name TEXT, singerName TEXT, "
						+ "singerTypeName TEXT, packageUrl TEXT, packageSize INTEGER, "
						+ "albumName TEXT, albumCover TEXT, type INTEGER, "
						+ "musicFilePath TEXT,  lyricPath TEXT, isAddList INTEGER, "
						+ "addListTime INTEGER, isDownload INTEGER, duration INTEGER, userId TEXT, " +
						"PRIMARY KEY (id,userId))";
		db.execSQL(liveMusicTb);

		String voteTb = "CREATE table IF NOT EXISTS newSingingVote (userId TEXT PRIMARY KEY NOT NULL, " +
				"voteStamp INTEGER, voteTimes INTEGER)";
		db.execSQL(voteTb);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// IF NOT EXISTS keeps this step harmless if the vote table is already there.
		if(oldVersion < 2){
			String voteTb = "CREATE table IF NOT EXISTS newSingingVote (userId TEXT PRIMARY KEY NOT NULL, " +
					"voteStamp INTEGER, voteTimes INTEGER)";
			db.execSQL(voteTb);
		}
	}

	/**
	 * Closes the shared connection. A later getWritableDatabase or getReadableDatabase call on the
	 * same helper opens it again.
	 */
	public void closeDatabase() {
		try {
			instance.getWritableDatabase().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
