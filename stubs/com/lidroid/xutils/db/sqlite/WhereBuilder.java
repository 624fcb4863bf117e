// Stand-in for xUtils 2 (not served): a WHERE clause whose values go to SQLite as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        append("OR", columnName, op, value);
        return this;
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(' ').append(conj).append(' ');
        }
        clause.append('"').append(columnName).append('"');
        String o = op.trim();
        if (value == null) {
            clause.append("!=".equals(o) || "<>".equals(o) ? " IS NOT NULL" : " IS NULL");
            return;
        }
        // Every value becomes one ? parameter, even for IN or BETWEEN, which xUtils expands into
        // the clause text.
        clause.append(' ').append(o).append(" ?");
        args.add(SqlValues.toSqlValue(value));
    }

    public String getClause() {
        return clause.toString();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
