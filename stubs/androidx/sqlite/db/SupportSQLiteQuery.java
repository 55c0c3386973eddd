// Stand-in for androidx.sqlite.db.SupportSQLiteQuery: a SQL statement together with the values
// bound to its "?" placeholders.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    /** The SQL text. */
    String getSql();

    /** The bound values, the one for placeholder i (1-based) at index i - 1. */
    Object[] getArgs();
}
