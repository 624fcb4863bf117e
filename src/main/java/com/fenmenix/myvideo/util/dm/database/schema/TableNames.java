package com.fenmenix.myvideo.util.dm.database.schema;

/**
 * Utility class that represents table names in SQLite db
 */
public final class TableNames {

    /**
     * Represents tasks table
     */
    public static final String TASKS_TABLE = "tasks";

    /**
     * Represents chunks table
     */
    public static final String CHUNKS_TABLE = "chunks";

}
