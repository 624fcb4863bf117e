package com.fenmenix.myvideo.util.dm.database.schema;

/**
 * Class that represents chunks columns
 */
public class ChunkColumns {
    /**
     * Represents id column
     */
    public static final String COLUMN_ID = "id";

    /**
     * Represents id of task,this chunk belongs to
     */
    public static final String TASK_ID = "task_id";

    /**
     * Represents beginning byte offset for this chunk
     */
    public static final String BEGIN = "begin";

    /**
     * Represents ending byte offset for this chunk
     */
    public static final String END = "end";

    /**
     * Whenever chunk is completed or not
     */
    public static final String COMPLETED = "completed";

}
