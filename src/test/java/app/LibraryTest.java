/*
 * Exercises three library pieces under Robolectric: a positional data source reading an in-memory
 * SQLite table, an executor pair that serializes background work and posts to the main looper, and
 * a character substitution. Each test gets a fresh one-column table from setUp, and tearDown
 * closes it and stops any pool the test created. The data source tests go through Scores, whose
 * convertRows records whether each read ran inside a transaction and can be made to throw, so both
 * the rows returned and the way reads are wrapped can be checked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.paging.PositionalDataSource;
import app.ads.TextShifter;
import app.db.paging.RoomPositionalDataSource;
import app.threading.DefaultAppExecutors;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/** The library parts RoomPositionalDataSource, DefaultAppExecutors and TextShifter. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private SQLiteDatabase sqlite;
    /**
     * Only the executor tests set it; tearDown shuts it down when present so no threads outlive a
     * test.
     */
    private ExecutorService pool;

    /** Scores of the rows a source query selects; records whether each read ran in a transaction. */
    class Scores extends RoomPositionalDataSource<Long> {
        /**
         * One entry per convertRows call, in call order, holding whether the database was in a
         * transaction at that moment.
         */
        final List<Boolean> readInTransaction = new ArrayList<>();
        /**
         * Makes the next read throw, to check that the source ends its transaction on failure.
         */
        boolean failRead;

        Scores(RoomSQLiteQuery query, boolean inTransaction) {
            // The last argument names the watched table; the first test shows an insert into it
            // marks the source invalid.
            super(new RoomDatabase(sqlite), query, inTransaction, "score");
        }

        @Override
        public List<Long> convertRows(Cursor cursor) {
            // Recorded before the failure check, so a failing read still leaves its entry.
            readInTransaction.add(sqlite.inTransaction());
            if (failRead) {
                throw new IllegalStateException("read failed");
            }
            List<Long> rows = new ArrayList<>();
            // The first column of every row the cursor holds becomes one score.
            while (cursor.moveToNext()) {
                rows.add(cursor.getLong(0));
            }
            return rows;
        }
    }

    /** Scores between low and high, in order: a source query with two arguments of its own. */
    static RoomSQLiteQuery between(long low, long high) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT value FROM score WHERE value >= ? AND value <= ? ORDER BY value", 2);
        // Bind indices start at 1: low fills the first placeholder, high the second.
        query.bindLong(1, low);
        query.bindLong(2, high);
        return query;
    }

    void insertScores(int... values) {
        for (int value : values) {
            sqlite.execSQL("INSERT INTO score (value) VALUES (?)", new Object[]{value});
        }
    }

    @Before
    public void setUp() {
        // A null path opens an in-memory database that is gone on close, so tests share no rows.
        sqlite = SQLiteDatabase.create(null);
        sqlite.execSQL("CREATE TABLE score (value INTEGER)");
    }

    @After
    public void tearDown() {
        sqlite.close();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /** Loads the initial page of the source as (rows, position, total count). */
    static List<Object> loadInitial(Scores source, int start, int size) {
        final List<Object> result = new ArrayList<>();
        // Page size 1 with placeholders on; the test expects the three-argument onResult carrying
        // the total and fails on the other.
        source.loadInitial(new PositionalDataSource.LoadInitialParams(start, size, 1, true),
                new PositionalDataSource.LoadInitialCallback<Long>() {
                    @Override
                    public void onResult(List<Long> data, int position, int totalCount) {
                        result.addAll(Arrays.asList(data, position, totalCount));
                    }

                    @Override
                    public void onResult(List<Long> data, int position) {
                        fail("the total count is known");
                    }
                });
        return result;
    }

    @Test
    public void loadInitialGivesThePageAndCountOfTheSourceRowsAndAChangeInvalidatesIt() {
        Scores empty = new Scores(between(0, 100), false);
        // Asked for 10 rows from position 4 of an empty source, it answers with no rows at
        // position 0 and a total of 0.
        assertEquals(Arrays.asList(Collections.emptyList(), 0, 0), loadInitial(empty, 4, 10));
        // With a total of 0 no page is read, so convertRows is never called.
        assertTrue("no page is read", empty.readInTransaction.isEmpty());
        assertFalse(empty.isInvalid());
        insertScores(10, 20, 30, 40, 50, 60, 200);
        assertTrue("the table changed", empty.isInvalid());

        Scores source = new Scores(between(20, 100), false);
        // Rows in 20..100 are 20, 30, 40, 50, 60, a total of 5; a page of 3 from position 1 skips
        // 20 and gives 30, 40, 50.
        assertEquals(Arrays.asList(Arrays.asList(30L, 40L, 50L), 1, 5), loadInitial(source, 1, 3));
        // A source built with inTransaction false leaves no transaction open.
        assertFalse(sqlite.inTransaction());
    }

    @Test
    public void inTransactionReadsRangesInsideATransactionAndEndsItOnFailure() {
        insertScores(10, 20, 30, 40);
        Scores wrapped = new Scores(between(0, 100), true);
        final List<Long> rows = new ArrayList<>();
        // Two rows from position 1 of 10, 20, 30, 40 gives 20 and 30.
        wrapped.loadRange(new PositionalDataSource.LoadRangeParams(1, 2), new PositionalDataSource.LoadRangeCallback<Long>() {
            @Override
            public void onResult(List<Long> data) {
                rows.addAll(data);
            }
        });
        assertEquals(Arrays.asList(20L, 30L), rows);
        // One read, made inside a transaction that is closed again afterwards.
        assertEquals(Arrays.asList(true), wrapped.readInTransaction);
        assertFalse(sqlite.inTransaction());

        wrapped.failRead = true;
        try {
            // queryRange is called directly so the exception reaches the test rather than a
            // callback.
            wrapped.queryRange(0, 2);
            fail("the read error reaches the caller");
        } catch (IllegalStateException expected) {
        }
        assertFalse("the transaction is ended", sqlite.inTransaction());

        Scores plain = new Scores(between(0, 100), false);
        // Without the transaction flag the read still returns rows but records false.
        assertEquals(Arrays.asList(10L), plain.queryRange(0, 1));
        assertEquals(Arrays.asList(false), plain.readInTransaction);
    }

    @Test
    public void backgroundCommandsRunOnTheGivenExecutorOneAtATimeInOrder() throws Exception {
        // Four threads, all named given, so tasks could run side by side if the executor did not
        // queue them one after another.
        pool = Executors.newFixedThreadPool(4, runnable -> new Thread(runnable, "given"));
        DefaultAppExecutors executors = new DefaultAppExecutors(pool);
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger mostRunning = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            final int n = i;
            executors.executeOnBackground(new Runnable() {
                @Override
                public void run() {
                    // Keeps the highest number of tasks seen running at once; 1 means no two
                    // overlapped.
                    mostRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
                    try {
                        // The short sleep widens the window in which a second task would overlap
                        // if that were allowed.
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    order.add(Thread.currentThread().getName() + " " + n);
                    running.decrementAndGet();
                    done.countDown();
                }
            });
        }
        // All 20 tasks must finish within the timeout before order and overlap are checked.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, mostRunning.get());
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            expected.add("given " + i);  // on the given executor's threads, not the caller's
        }
        assertEquals(expected, order);
    }

    @Test
    public void mainExecutorPostsToTheMainLooperInsteadOfRunningInline() throws Exception {
        pool = Executors.newSingleThreadExecutor();
        final DefaultAppExecutors executors = new DefaultAppExecutors(pool);
        final List<Thread> ranOn = Collections.synchronizedList(new ArrayList<Thread>());
        final Runnable record = new Runnable() {
            @Override
            public void run() {
                ranOn.add(Thread.currentThread());
            }
        };
        // The test thread is the main looper's thread, so an inline run would show up at once.
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        executors.getMainExecutor().execute(record);
        assertTrue("not run inline on the main thread", ranOn.isEmpty());
        final CountDownLatch posted = new CountDownLatch(1);
        executors.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                // Posting from a worker thread goes to the same main queue.
                executors.getMainExecutor().execute(record);
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertTrue(ranOn.isEmpty());
        // Idling runs both queued tasks, each on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Thread main = Looper.getMainLooper().getThread();
        assertEquals(Arrays.asList(main, main), ranOn);
    }

    @Test
    public void textShifterMapsSevenPlacesEarlierWrappingAround() {
        // Each character found in the third argument becomes the one seven places earlier in the
        // second, wrapping: h at index 7 gives 0, a at index 0 wraps to index 3 and gives 3, while
        // space and z, not in the matrix, stay. In the second case x at index 0 of three goes back
        // 7 to index 2, giving Z.
        assertEquals("012 34z", TextShifter.substitute("hij abz", "0123456789", "abcdefghij"));
        // a matrix shorter than the shift wraps more than once
        assertEquals("ZXY-", TextShifter.substitute("xyz-", "XYZ", "xyz"));
    }
}
