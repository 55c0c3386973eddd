// Stand-in for androidx.room.InvalidationTracker as RoomDatabase uses it: it watches tables of a
// real SQLite database through temporary triggers that log each insert, update and delete;
// addObserver adds an observer, refreshVersionsSync reads the log and tells each observer whose
// tables changed.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvalidationTracker {
    private static final String LOG_TABLE = "room_table_modification_log";

    private final SQLiteDatabase database;
    /** The watched tables, lower case; a table's log entry is its index here. */
    private final List<String> tables = new ArrayList<>();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public InvalidationTracker(SQLiteDatabase database) {
        this.database = database;
    }

    /** Adds an observer and starts watching its tables. */
    public synchronized void addObserver(Observer observer) {
        database.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE + " (table_id INTEGER NOT NULL)");
        for (String table : observer.tables) {
            String name = table.toLowerCase();
            if (tables.contains(name)) {
                continue;
            }
            int id = tables.size();
            tables.add(name);
            String quoted = "\"" + table.replace("\"", "\"\"") + "\"";
            for (String operation : new String[]{"INSERT", "UPDATE", "DELETE"}) {
                database.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS room_table_modification_trigger_" + id + "_" + operation
                        + " AFTER " + operation + " ON " + quoted
                        + " BEGIN INSERT INTO " + LOG_TABLE + " VALUES(" + id + "); END");
            }
        }
        observers.add(observer);
    }

    /** Reads and clears the change log, then tells the observers of the tables that changed. */
    public void refreshVersionsSync() {
        Set<String> changed = new HashSet<>();
        synchronized (this) {
            if (tables.isEmpty()) {
                return;
            }
            database.beginTransaction();
            try {
                Cursor cursor = database.rawQuery("SELECT DISTINCT table_id FROM " + LOG_TABLE, null);
                try {
                    while (cursor.moveToNext()) {
                        changed.add(tables.get(cursor.getInt(0)));
                    }
                } finally {
                    cursor.close();
                }
                database.execSQL("DELETE FROM " + LOG_TABLE);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        for (Observer observer : observers) {
            Set<String> hit = new HashSet<>();
            for (String table : observer.tables) {
                if (changed.contains(table.toLowerCase())) {
                    hit.add(table);
                }
            }
            if (!hit.isEmpty()) {
                observer.onInvalidated(hit);
            }
        }
    }

    public abstract static class Observer {
        final String[] tables;

        protected Observer(String[] tables) {
            this.tables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
