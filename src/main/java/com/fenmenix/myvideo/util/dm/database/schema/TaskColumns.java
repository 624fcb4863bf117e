package com.fenmenix.myvideo.util.dm.database.schema;

/**
 * Class that represents tasks columns
 */
public class TaskColumns {

    /**
     * Represents id column
     */
    public static final String COLUMN_ID = "id";

    /**
     * Represents size column
     */
    public static final String COLUMN_SIZE = "size";

    /**
     * Represents extension column
     */
    public static final String EXTENSION = "extension";

    /**
     * Represents priority column
     */
    public static final String PRIORITY = "priority";

    /**
     * Represents name column
     */
    public static final String NAME = "name";

    /**
     * Represents state column
     */
    public static final String STATE = "state";

    /**
     * Represents url column
     */
    public static final String URL = "url";

    /**
     * Represents percent column
     */
    public static final String PERCENT = "percent";

    /**
     * Represents chunks column
     */
    public static final String CHUNKS = "chunks";

    /**
     * Represents notify column
     */
    public static final String NOTIFY = "notify";

    /**
     * Represents resumable column
     */
    public static final String RESUMABLE = "resumable";

    /**
     * Represents save address column
     */
    public static final String SAVE_ADDRESS = "save_address";

}
