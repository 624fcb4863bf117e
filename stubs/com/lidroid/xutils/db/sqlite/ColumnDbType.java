// Stand-in for xUtils 2 (not served): SQLite column types.
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
