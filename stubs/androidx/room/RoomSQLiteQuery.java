// Stand-in for androidx.room.RoomSQLiteQuery: a SQL statement with a fixed number of placeholders
// and the values bound to them.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery {
    private final String sql;
    private Object[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public static RoomSQLiteQuery copyFrom(SupportSQLiteQuery query) {
        Object[] source = query.getArgs();
        RoomSQLiteQuery copy = new RoomSQLiteQuery(query.getSql(), source.length);
        System.arraycopy(source, 0, copy.args, 0, source.length);
        return copy;
    }

    /** Copies the other query's values into the first placeholders of this one. */
    public void copyArgumentsFrom(RoomSQLiteQuery other) {
        System.arraycopy(other.args, 0, args, 0, Math.min(other.args.length, args.length));
    }

    /** Binds value to the placeholder at index (1-based). */
    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void release() {
        args = new Object[args.length];
    }

    public int getArgCount() {
        return args.length;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public Object[] getArgs() {
        return args;
    }
}
