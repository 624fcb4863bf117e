package com.fenmenix.myvideo.util.dm.database.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenmenix.myvideo.util.dm.database.schema.ChunkColumns;

/**
 * Model class to store chunk info
 */
public class ChunkInfo {

    /**
     * Chunk id
     *
     * @see ChunkColumns#COLUMN_ID
     */
    public int id               = 0x0;

    /**
     * Task id
     *
     * @see ChunkColumns#TASK_ID
     */
    public int taskId;

    /**
     * Chunk start
     *
     * @see ChunkColumns#BEGIN
     */
    public long begin;

    /**
     * Chunk end
     *
     * @see ChunkColumns#END
     */
    public long end;

    /**
     * Is this chunk completed
     *
     * @see ChunkColumns#COMPLETED
     */
    public boolean completed;

    /**
     * Creates new ChunkInfo instance
     *
     * @param taskId
     */
    public ChunkInfo(int taskId) {
        // Only the task link is set here; id stays 0, meaning not yet stored, until readFromCursor
        // fills it.
        this.taskId = taskId;
    }

    /**
     * Converts ChunkInfo instance to ContentValues
     *
     * @return ContentValues instance that represents current instance of
     * ChunkInfo
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // An id of 0 means no id yet, so the column is left out of the values rather than written
        // as 0.
        if (id != 0) {
            values.put(ChunkColumns.COLUMN_ID, id);
        }

        values.put(ChunkColumns.TASK_ID,   taskId);
        values.put(ChunkColumns.BEGIN,     begin);
        values.put(ChunkColumns.END,       end);
        values.put(ChunkColumns.COMPLETED, completed);

        return values;
    }

    /**
     * Reads data from cursor
     *
     * @param cursor
     */
    public void readFromCursor(Cursor cursor) {
        id        =  cursor.getInt(cursor.getColumnIndex(ChunkColumns.COLUMN_ID));
        taskId    =  cursor.getInt(cursor.getColumnIndex(ChunkColumns.TASK_ID));
        begin     =  cursor.getLong(cursor.getColumnIndex(ChunkColumns.BEGIN));
        end       =  cursor.getLong(cursor.getColumnIndex(ChunkColumns.END));
        // The flag is stored as an integer, and any positive value reads back as completed.
        completed = (cursor.getInt(cursor.getColumnIndex(ChunkColumns.COMPLETED)) > 0);
    }
}
