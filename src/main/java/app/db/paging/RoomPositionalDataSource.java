/*
 * Pages the rows of a Room query for a positional paging list. It wraps the query's SQL in a
 * COUNT(*) query and a LIMIT/OFFSET query that reuse its bound arguments. loadInitial counts the
 * rows and reads the first page in one transaction, and loadRange reads later pages, in a
 * transaction only when inTransaction is set. Subclasses turn each cursor into items through
 * convertRows. An invalidation observer registered at construction invalidates the source when any
 * of the given tables changes, and isInvalid syncs the tracker first so such changes are noticed.
 */
package app.db.paging;

import android.database.Cursor;

import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteQuery;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class RoomPositionalDataSource<T> extends PositionalDataSource<T> {

    public final RoomDatabase db;

    public final String countQuery;

    public final String limitOffsetQuery;

    public final RoomSQLiteQuery sourceQuery;

    public final InvalidationTracker.Observer observer;

    public final boolean inTransaction;

    public RoomPositionalDataSource(RoomDatabase roomDatabase, SupportSQLiteQuery supportSQLiteQuery, boolean inTransaction, String... tables) {
        // Copies the generic query into a RoomSQLiteQuery so its SQL and arguments can be rebound
        // into the derived queries.
        this(roomDatabase, RoomSQLiteQuery.copyFrom(supportSQLiteQuery), inTransaction, tables);
    }

    public int countItems() {
        // The count query takes the same arguments as the source query, copied in, and is released
        // in finally after its cursor closes.
        RoomSQLiteQuery countSqlQuery = RoomSQLiteQuery.acquire(this.countQuery, this.sourceQuery.getArgCount());
        countSqlQuery.copyArgumentsFrom(this.sourceQuery);
        Cursor cursor = this.db.query(countSqlQuery);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            // An empty cursor counts as zero rows.
            return 0;
        } finally {
            cursor.close();
            countSqlQuery.release();
        }
    }

    /**
     * Implementations read rows from the cursor as given; the caller closes it afterwards.
     */
    public abstract List<T> convertRows(Cursor cursor);

    public final RoomSQLiteQuery createPageQuery(int startPosition, int loadCount) {
        RoomSQLiteQuery pageQuery = RoomSQLiteQuery.acquire(this.limitOffsetQuery, this.sourceQuery.getArgCount() + 2);
        pageQuery.copyArgumentsFrom(this.sourceQuery);
        // LIMIT and OFFSET are bound as the last two arguments
        pageQuery.bindLong(pageQuery.getArgCount() - 1, loadCount);
        pageQuery.bindLong(pageQuery.getArgCount(), startPosition);
        return pageQuery;
    }

    public boolean isInvalid() {
        // Refreshing synchronously lets pending table changes reach the observer and invalidate
        // this source before the flag is read.
        this.db.getInvalidationTracker().refreshVersionsSync();
        return super.isInvalid();
    }

    public void loadInitial(@NonNull PositionalDataSource.LoadInitialParams loadInitialParams, @NonNull PositionalDataSource.LoadInitialCallback<T> loadInitialCallback) {
        List<T> list = Collections.emptyList();
        // Counting and the page read both run inside one transaction. It is marked successful only
        // when both finish without throwing, and it always ends in finally.
        this.db.beginTransaction();
        Cursor cursor = null;
        RoomSQLiteQuery pageQuery = null;
        int totalCount;
        int firstLoadPosition;
        try {
            totalCount = countItems();
            if (totalCount != 0) {
                firstLoadPosition = computeInitialLoadPosition(loadInitialParams, totalCount);
                pageQuery = createPageQuery(firstLoadPosition, computeInitialLoadSize(loadInitialParams, firstLoadPosition, totalCount));
                cursor = this.db.query(pageQuery);
                list = convertRows(cursor);
                this.db.setTransactionSuccessful();
            } else {
                // With no rows the page query is skipped and the transaction ends without being
                // marked successful. The callback then gets an empty list at position 0 with a
                // count of 0.
                firstLoadPosition = 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.db.endTransaction();
            if (pageQuery != null) {
                pageQuery.release();
            }
        }
        // The callback runs only after the transaction has ended and the cursor and query have
        // been released.
        loadInitialCallback.onResult(list, firstLoadPosition, totalCount);
    }

    public void loadRange(@NonNull PositionalDataSource.LoadRangeParams loadRangeParams, @NonNull PositionalDataSource.LoadRangeCallback<T> loadRangeCallback) {
        loadRangeCallback.onResult(queryRange(loadRangeParams.startPosition, loadRangeParams.loadSize));
    }

    @NonNull
    public List<T> queryRange(int startPosition, int loadCount) {
        RoomSQLiteQuery pageQuery = createPageQuery(startPosition, loadCount);
        // The transactional path commits only after convertRows returns. On either path the cursor
        // closes and the query is released even if reading throws.
        if (this.inTransaction) {
            this.db.beginTransaction();
            Cursor cursor = null;
            try {
                cursor = this.db.query(pageQuery);
                List<T> rows = convertRows(cursor);
                this.db.setTransactionSuccessful();
                return rows;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                this.db.endTransaction();
                pageQuery.release();
            }
        }
        Cursor cursor = this.db.query(pageQuery);
        try {
            return convertRows(cursor);
        } finally {
            cursor.close();
            pageQuery.release();
        }
    }

    public RoomPositionalDataSource(RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean inTransaction, String... tables) {
        this.db = roomDatabase;
        this.sourceQuery = roomSQLiteQuery;
        this.inTransaction = inTransaction;
        this.countQuery = "SELECT COUNT(*) FROM ( " + roomSQLiteQuery.getSql() + " )";
        this.limitOffsetQuery = "SELECT * FROM ( " + roomSQLiteQuery.getSql() + " ) LIMIT ? OFFSET ?";
        // The observer watches only the table names passed in, and any change to them invalidates
        // this data source.
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
                RoomPositionalDataSource.this.invalidate();
            }
        };
        roomDatabase.getInvalidationTracker().addObserver(this.observer);
    }
}
