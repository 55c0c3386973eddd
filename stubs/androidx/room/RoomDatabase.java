// Stand-in for androidx.room.RoomDatabase: runs queries and transactions on a real SQLite database
// (android.database.sqlite.SQLiteDatabase), watched by its invalidation tracker.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomDatabase {
    private final SQLiteDatabase database;
    private final InvalidationTracker tracker;

    public RoomDatabase(SQLiteDatabase database) {
        this.database = database;
        this.tracker = new InvalidationTracker(database);
    }

    /** Runs the query with its values bound by type (long, double, text, blob or null). */
    public Cursor query(final SupportSQLiteQuery query) {
        // No main-thread check is made; Room's query throws on the main thread unless main-thread
        // queries are allowed.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
                Object[] args = query.getArgs();
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (arg == null) {
                        program.bindNull(i + 1);
                    } else if (arg instanceof byte[]) {
                        program.bindBlob(i + 1, (byte[]) arg);
                    } else if (arg instanceof Double || arg instanceof Float) {
                        program.bindDouble(i + 1, ((Number) arg).doubleValue());
                    } else if (arg instanceof Number) {
                        program.bindLong(i + 1, ((Number) arg).longValue());
                    } else {
                        program.bindString(i + 1, arg.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, program);
            }
        }, query.getSql(), null, null);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Unlike Room, ending the outermost transaction does not refresh the invalidation tracker, so
     * refreshVersionsSync must be called.
     */
    public void endTransaction() {
        database.endTransaction();
    }

    public InvalidationTracker getInvalidationTracker() {
        return tracker;
    }
}
