/*
 * Stores live-room songs per user in the liveMusic table of LiveMusicDbHelper's SQLite database,
 * keyed by the pair (id, userId), so one song id can exist once for each user. Writes build
 * ContentValues by column name, while the two readers map SELECT * results by column position,
 * following the column order of the CREATE TABLE in LiveMusicDbHelper. addOrUpdateSong combines
 * isSongExists with either the update methods or insertSong. The update methods report success
 * only when at least one row matched.
 */
package com.fenmenix.myvideo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.util.ArrayList;

public class LiveMusicDao {

	/**
	 * A single shared instance, created lazily by the first getInstance call. Contexts passed on
	 * later calls are ignored.
	 */
	private static LiveMusicDao instance;
	private LiveMusicDbHelper dbHelper;

	private LiveMusicDao(Context context) {
		dbHelper = LiveMusicDbHelper.getInstance(context);
	}

	public static LiveMusicDao getInstance(Context context) {
		if (instance == null) {
			instance = new LiveMusicDao(context);
		}
		return instance;
	}

	/**
	 * SQLiteDatabase.insert returns -1 instead of throwing on failure. A second insert for an
	 * existing (id, userId) pair breaks the primary key and so returns false; use addOrUpdateSong
	 * when the row may already exist.
	 */
	public boolean insertSong(LiveRoomSongEntity entity, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv  = new ContentValues();
		cv.put("id", entity.getId());
		cv.put("name", entity.getName());
		cv.put("singerName", entity.getSingerName());

		cv.put("singerTypeName", entity.getSingerTypeName());
		cv.put("packageUrl", entity.getPackageUrl());
		cv.put("packageSize", entity.getPackageSize());

		cv.put("albumName", entity.getAlbumName());
		cv.put("albumCover", entity.getAlbumCover());
		cv.put("type", entity.getType());

		cv.put("musicFilePath", entity.getMusicFilePath());
		cv.put("lyricPath", entity.getLyricPath());
		cv.put("isAddList", entity.getIsAddList());

		cv.put("addListTime", entity.getAddListTime());
		cv.put("isDownload", entity.getIsDownload());
		cv.put("duration", entity.getDuration());
		cv.put("userId", userId);

		return db.insert("liveMusic", null, cv) != -1 ? true : false;//-1表示插入失败
	}

	public ArrayList<LiveRoomSongEntity> getAddedSongs(String userId) {
		ArrayList<LiveRoomSongEntity> songs = new ArrayList<LiveRoomSongEntity>();
		// a null userId never matches any row
		if (userId == null) {
			return songs;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns only rows whose isAddList is 4, newest addListTime first.
		Cursor c = db.rawQuery("SELECT * FROM liveMusic WHERE isAddList = ? AND userId = ? ORDER BY addListTime DESC", new String[]{"4", userId});
		if (c.getCount() > 0) {
			while(c.moveToNext()){
				LiveRoomSongEntity song = new LiveRoomSongEntity();
				// Indexes 0 to 14 follow the table's column order, and index 15 (userId) is not
				// read back. Reordering the columns in the CREATE TABLE would silently shift these
				// fields.
				song.setId(c.getString(0));
				song.setName(c.getString(1));
				song.setSingerName(c.getString(2));

				song.setSingerTypeName(c.getString(3));
				song.setPackageUrl(c.getString(4));
				song.setPackageSize(c.getInt(5));

				song.setAlbumName(c.getString(6));
				song.setAlbumCover(c.getString(7));
				song.setType(c.getInt(8));

				song.setMusicFilePath(c.getString(9));
				song.setLyricPath(c.getString(10));
				song.setIsAddList(c.getInt(11));

				song.setAddListTime(c.getLong(12));
				song.setIsDownload(c.getInt(13));
				song.setDuration(c.getLong(14));
				songs.add(song);
			}
		}
		c.close();
		return songs;
	}

	public ArrayList<LiveRoomSongEntity> getAllSongs(String userId) {
		ArrayList<LiveRoomSongEntity> songs = new ArrayList<LiveRoomSongEntity>();
		// a null userId never matches any row
		if (userId == null) {
			return songs;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Same mapping as getAddedSongs, but returns every row of the user regardless of
		// isAddList, in no set order.
		Cursor c = db.rawQuery("SELECT * FROM liveMusic WHERE userId = ?", new String[]{userId});
		if (c.getCount() > 0) {
			while(c.moveToNext()){
				LiveRoomSongEntity song = new LiveRoomSongEntity();
				song.setId(c.getString(0));
				song.setName(c.getString(1));
				song.setSingerName(c.getString(2));

				song.setSingerTypeName(c.getString(3));
				song.setPackageUrl(c.getString(4));
				song.setPackageSize(c.getInt(5));

				song.setAlbumName(c.getString(6));
				song.setAlbumCover(c.getString(7));
				song.setType(c.getInt(8));

				song.setMusicFilePath(c.getString(9));
				song.setLyricPath(c.getString(10));
				song.setIsAddList(c.getInt(11));

				song.setAddListTime(c.getLong(12));
				song.setIsDownload(c.getInt(13));
				song.setDuration(c.getLong(14));
				songs.add(song);
			}
		}
		c.close();
		return songs;
	}

	public boolean updateAddListStatus(String id, String useId, int status) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv  = new ContentValues();
			cv.put("isAddList", status);
			// Returns true only when a row for (id, useId) exists to update. SQLite errors are
			// caught and reported as false.
			int raws = db.update("liveMusic", cv, "id=? AND userId=?", new String[]{id, useId});
			return raws > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * For an existing row, addListTime is set to now and isAddList to isAddStatus in two separate
	 * updates, and only the second update's result is returned. For a new row, the caller's song
	 * object is given the status and the current time before insertSong, so it is changed in
	 * place. For example, passing isAddStatus 4 makes the song come first in getAddedSongs, since
	 * it has the newest addListTime.
	 */
	public boolean addOrUpdateSong(LiveRoomSongEntity song, String userId, int isAddStatus) {
		boolean isSuc;
		if(isSongExists(song.getId(), userId)){
			updateAddListTime(song.getId(), userId, System.currentTimeMillis());
			isSuc = updateAddListStatus(song.getId(), userId, isAddStatus);
		}else{
			song.setIsAddList(isAddStatus);
			song.setAddListTime(System.currentTimeMillis());
			isSuc = insertSong(song, userId);
		}
		return isSuc;
	}

	public boolean isSongExists(String songId, String userId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM liveMusic WHERE id = ? AND userId = ?", new String[] { songId, userId });
		// At least one matching row means the song exists. The primary key allows at most one.
		boolean isExist = c.getCount() > 0 ? true : false;
		c.close();
		return isExist;
	}

	public boolean updateDownloadStatus(String id, String userId, int status) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("isDownload", status);
			int rows = db.update("liveMusic", cv, "id=? AND userId=?", new String[] { id, userId });
			return rows > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean updateAddListTime(String id, String userId, long time) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv  = new ContentValues();
			cv.put("addListTime", time);
			int raws = db.update("liveMusic", cv, "id=? AND userId=?", new String[]{id, userId});
			return raws > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean updateDuration(String id, String userId, long duration) {
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv  = new ContentValues();
			cv.put("duration", duration);
			int raws = db.update("liveMusic", cv, "id=? AND userId=?", new String[]{id, userId});
			return raws > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Not wrapped in try, so SQLite exceptions reach the caller. Returns false when no row for the
	 * pair exists.
	 */
	public boolean deleteSong(String songId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.delete("liveMusic", "id = ? AND userId = ?", new String[] { songId, userId } ) > 0 ? true : false;
	}

	/**
	 * Overwrites only the local-state columns: file paths, list status and time, download flag and
	 * duration. Catalogue fields such as name and packageUrl keep their inserted values.
	 */
	public boolean updateSongDetails(String id, String userId, LiveRoomSongEntity song) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("musicFilePath", song.getMusicFilePath());
			cv.put("lyricPath", song.getLyricPath());
			cv.put("isAddList", song.getIsAddList());
			cv.put("addListTime", song.getAddListTime());
			cv.put("isDownload", song.getIsDownload());
			cv.put("duration", song.getDuration());
			int rows = db.update("liveMusic", cv, "id=? AND userId=?", new String[] { id, userId });
			return rows > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
