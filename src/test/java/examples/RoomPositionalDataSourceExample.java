/*
 * PlayerNames subclasses RoomPositionalDataSource with a query for the names of players scoring at
 * least minScore, best first, and convertRows turns each cursor row into a name. The example fills
 * an in-memory SQLite table with ten players scoring 10 to 100, counts the rows matching a score
 * of 30, loads a first page of three and a range of three, and prints isInvalid before and after
 * an insert.
 */
package examples;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.paging.PositionalDataSource;
import app.db.paging.RoomPositionalDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Example: `mvn -q test -Dtest=RoomPositionalDataSourceExample` subclasses RoomPositionalDataSource
 * over a real SQLite table (players with a score), counts the rows, loads an initial page and a
 * range, and sees the source invalidated once the table changes.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPositionalDataSourceExample {

    /** Names of the players with at least a given score, best first. */
    static class PlayerNames extends RoomPositionalDataSource<String> {
        PlayerNames(RoomDatabase db, int minScore) {
            // Passes "player" as the table name alongside the query, the same table the later
            // insert changes.
            super(db, query(minScore), false, "player");
        }

        static RoomSQLiteQuery query(int minScore) {
            // The single ? is bound at index 1, because SQLite bind indexes start at 1; the 1
            // passed to acquire is the argument count.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name FROM player WHERE score >= ? ORDER BY score DESC", 1);
            query.bindLong(1, minScore);
            return query;
        }

        @Override
        public List<String> convertRows(Cursor cursor) {
            List<String> names = new ArrayList<>();
            // Reads from the cursor's current position to its end; column 0 is name, the only
            // column selected.
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            return names;
        }
    }

    @Test
    public void example() {
        // A null path gives an in-memory database that exists only until close.
        SQLiteDatabase sqlite = SQLiteDatabase.create(null);
        sqlite.execSQL("CREATE TABLE player (name TEXT, score INTEGER)");
        // Scores are i * 10, so with minScore 30 players 3 to 10 match, eight rows, and player10
        // comes first.
        for (int i = 1; i <= 10; i++) {
            sqlite.execSQL("INSERT INTO player VALUES (?, ?)", new Object[]{"player" + i, i * 10});
        }
        PlayerNames source = new PlayerNames(new RoomDatabase(sqlite), 30);
        System.out.println("rows with score >= 30: " + source.countItems());

        // Start 0, load size 3, page size 3, placeholders on: in score order this is player10,
        // player9, player8. The range (3, 3) below then gives player7, player6, player5.
        source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 3, 3, true),
                new PositionalDataSource.LoadInitialCallback<String>() {
                    @Override
                    public void onResult(List<String> data, int position, int totalCount) {
                        System.out.println("initial page at " + position + " of " + totalCount + ": " + data);
                    }

                    @Override
                    public void onResult(List<String> data, int position) {
                        System.out.println("initial page at " + position + ": " + data);
                    }
                });
        source.loadRange(new PositionalDataSource.LoadRangeParams(3, 3),
                new PositionalDataSource.LoadRangeCallback<String>() {
                    @Override
                    public void onResult(List<String> data) {
                        System.out.println("range 3..5: " + data);
                    }
                });

        System.out.println("invalid before a change: " + source.isInvalid());
        // The newcomer's 55 meets the minimum of 30, so the fresh source below counts 9 rows.
        sqlite.execSQL("INSERT INTO player VALUES (?, ?)", new Object[]{"newcomer", 55});
        System.out.println("invalid after an insert: " + source.isInvalid());
        System.out.println("a new source counts " + new PlayerNames(new RoomDatabase(sqlite), 30).countItems() + " rows");
        sqlite.close();
    }
}
