package com.fenmenix.myvideo.util.dm.database.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenmenix.myvideo.util.dm.database.schema.TaskColumns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class to store task info
 */
public class TaskInfo {

    /**
     * Task id <br>
     * 0 means id is not assigned yet
     *
     * @see TaskColumns#COLUMN_ID
     */
    public int id                   = 0x0;

    /**
     * Name for this task
     *
     * @see TaskColumns#NAME
     */
    public String name              = null;

    /**
     * Total size of this task
     *
     * @see TaskColumns#COLUMN_SIZE
     */
    public long size                = 0x0;

    /**
     * State of the task
     *
     * @see TaskColumns#STATE
     */
    public int state                = 0x0;

    /**
     * Url of the task
     *
     * @see TaskColumns#URL
     */
    public String url               = null;

    /**
     * Task percentage
     *
     * @see TaskColumns#PERCENT
     */
    public int percent              = 0x0;

    /**
     * Number of chunks assigned to this task
     *
     * @see TaskColumns#CHUNKS
     */
    public int chunks               = 0x0;

    /**
     * Notify flag of this task
     *
     * @see TaskColumns#NOTIFY
     */
    public boolean notify           = true;

    /**
     * Whenever this task is resumable
     *
     * @see TaskColumns#RESUMABLE
     */
    public boolean resumable        = true;

    /**
     * Save address for the file source
     *
     * @see TaskColumns#SAVE_ADDRESS
     */
    public String saveAddress       = null;

    /**
     * Current file extension
     *
     * @see TaskColumns#EXTENSION
     */
    public String extension         = null;
    
    /**
     * Whether this task has priority
     *
     * @see TaskColumns#PRIORITY
     */
    public boolean priority         = false;

    /**
     * Creates new TaskInfo instance
     */
    public TaskInfo() {

    }

    /**
     * Creates new TaskInfo instance
     *
     * @param size              Total size of the file
     * @param name              Name file
     * @param url               URL of the file
     * @param state             State of the task
     * @param chunks            Number of chunks
     * @param saveAddress       Save address for the file source
     * @param priority          Whether this task has priority
     */
    public TaskInfo(long size, String name, String url, int state, int chunks,
                    String saveAddress, boolean priority) {

        // New tasks always start at 0 percent, with notify and resumable on and an empty extension
        // rather than null.
        this.name         = name;
        this.size         = size;
        this.state        = state;
        this.url          = url;
        this.percent      = 0x0;
        this.chunks       = chunks;

        this.notify       = true;
        this.resumable    = true;

        this.saveAddress  = saveAddress;

        this.extension    = "";
        
        this.priority     = priority;
    }

    /**
     * Converts TaskInfo instance to ContentValues
     *
     * @return ContentValues instance that represents current instance of
     * TaskInfo
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // An id of 0 means not assigned yet, so the column is left out instead of storing 0.
        if (id != 0) {
            values.put(TaskColumns.COLUMN_ID, id);
        }

        // Null strings such as name, url or saveAddress are put as SQL NULL.
        values.put(TaskColumns.NAME,         name);
        values.put(TaskColumns.COLUMN_SIZE,  size);
        values.put(TaskColumns.STATE,        state);
        values.put(TaskColumns.URL,          url);
        values.put(TaskColumns.PERCENT,      percent);
        values.put(TaskColumns.CHUNKS,       chunks);
        values.put(TaskColumns.NOTIFY,       notify);
        values.put(TaskColumns.RESUMABLE,    resumable);
        values.put(TaskColumns.SAVE_ADDRESS, saveAddress);
        values.put(TaskColumns.EXTENSION,    extension);
        values.put(TaskColumns.PRIORITY,     priority);

        return values;
    }

    /**
     * Reads data from cursor
     *
     * @param cursor
     */
    public void readFromCursor(Cursor cursor) {
        // The cursor must sit on a row that holds every task column. getColumnIndex returns -1 for
        // a missing column, and reading that index throws.
        id                  =  cursor.getInt
                (cursor.getColumnIndex(TaskColumns.COLUMN_ID));

        name                =  cursor.getString
                (cursor.getColumnIndex(TaskColumns.NAME));

        size                =  cursor.getLong
                (cursor.getColumnIndex(TaskColumns.COLUMN_SIZE));

        state               =  cursor.getInt(cursor.getColumnIndex(TaskColumns.STATE));

        url                 =  cursor.getString
                (cursor.getColumnIndex(TaskColumns.URL));

        percent             =  cursor.getInt
                (cursor.getColumnIndex(TaskColumns.PERCENT));

        chunks              =  cursor.getInt(cursor.getColumnIndex(TaskColumns.CHUNKS));

        // Booleans are stored as integers, and any positive value reads back as true.
        notify              =  (cursor.getInt
                (cursor.getColumnIndex(TaskColumns.NOTIFY))       > 0);

        resumable           =  (cursor.getInt
                (cursor.getColumnIndex(TaskColumns.RESUMABLE))    > 0);

        saveAddress         =  cursor.getString(cursor.getColumnIndex(TaskColumns.SAVE_ADDRESS));

        extension           =  cursor.getString(cursor.getColumnIndex(TaskColumns.EXTENSION));
        
        priority            =  (cursor.getInt
                (cursor.getColumnIndex(TaskColumns.PRIORITY))     >  0);
    }

    /**
     * Builds the same fields as toContentValues, except that id is always included, even when it
     * is 0.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The literal "id" has the same value as TaskColumns.COLUMN_ID. org.json drops a key
            // whose value is null, so null name, url, saveAddress or extension fields are left
            // out.
            jsonObject.put("id", id)
                    .put(TaskColumns.NAME, name)
                    .put(TaskColumns.COLUMN_SIZE, size)
                    .put(TaskColumns.STATE, state)
                    .put(TaskColumns.URL, url)
                    .put(TaskColumns.PERCENT, percent)
                    .put(TaskColumns.CHUNKS, chunks)
                    .put(TaskColumns.NOTIFY, notify)
                    .put(TaskColumns.RESUMABLE, resumable)
                    .put(TaskColumns.SAVE_ADDRESS, saveAddress)
                    .put(TaskColumns.EXTENSION, extension)
                    .put(TaskColumns.PRIORITY, priority);
        } catch (JSONException e) {
            // On a JSON error the object is returned with whatever keys were added before it.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
