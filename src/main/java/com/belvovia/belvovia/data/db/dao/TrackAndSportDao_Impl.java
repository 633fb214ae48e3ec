/*
 * Stores and reads rows of the Room table trackAndSportList, turning the entity's list into one
 * string column and back through the converter, both ways. Inserting runs inside a write
 * transaction through CoroutinesRoom, so the suspending caller resumes once the row is written.
 * Reading binds the id, runs the SELECT away from the caller and builds at most one entity from
 * the first row, or gives null when nothing matches.
 */
package com.belvovia.belvovia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;

import com.belvovia.belvovia.data.db.converter.TrackAndSportListConverter;
import com.belvovia.belvovia.data.db.entity.TrackAndSportListEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackAndSportDao_Impl implements TrackAndSportDao {
    /**
     * One converter instance serves both directions, binding in the insertion adapter and reading
     * in getTrackAndSportListById, so a row written here reads back in the same form.
     */
    private final TrackAndSportListConverter converter = new TrackAndSportListConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TrackAndSportListEntity> insertionAdapter;

    public TrackAndSportDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<TrackAndSportListEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, TrackAndSportListEntity entity) {
                // Placeholder 1 takes the id and placeholder 2 the converted list, matching the
                // column order in createQuery; swapping them would store each value in the wrong
                // column.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                String fromTrackAndSportList = TrackAndSportDao_Impl.this.converter.fromTrackAndSportList(entity.getTrackAndSportList());
                if (fromTrackAndSportList == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fromTrackAndSportList);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an id already present overwrite that row instead
                // of failing.
                return "INSERT OR REPLACE INTO `trackAndSportList` (`id`,`trackAndSportList`) VALUES (?,?)";
            }
        };
    }

    @Override
    public Object insertTrackAndSportList(final TrackAndSportListEntity trackAndSportList,
                                          Continuation<? super Unit> continuation) {
        // The true flag marks this as a transactional call; returning Unit.INSTANCE is what
        // resumes the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Skipping setTransactionSuccessful leaves endTransaction to roll back, so an
                // insert that throws leaves the table unchanged; the finally ends the transaction
                // on both paths.
                TrackAndSportDao_Impl.this.database.beginTransaction();
                try {
                    TrackAndSportDao_Impl.this.insertionAdapter.insert(trackAndSportList);
                    TrackAndSportDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrackAndSportDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTrackAndSportListById(String id, Continuation<? super TrackAndSportListEntity> continuation) {
        // The query comes from a pool sized for one argument and must be released after use, which
        // both exit paths of the callable do.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM trackAndSportList WHERE id = ?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // False marks a non-transactional read; the CancellationSignal lets a cancelled coroutine
        // abort the running query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<TrackAndSportListEntity>() {
            @Override
            public TrackAndSportListEntity call() throws Exception {

                Cursor query = DBUtil.query(TrackAndSportDao_Impl.this.database, statement, false, null);
                try {
                    // Columns are found by name rather than by position, so the lookup does not
                    // depend on the order SELECT * returns them in.
                    int idColumn = CursorUtil.getColumnIndex(query, "id");
                    int listColumn = CursorUtil.getColumnIndex(query, "trackAndSportList");
                    TrackAndSportListEntity entity = null;
                    // Only the first row is read; with no match, entity stays null and the caller
                    // gets null.
                    if (query.moveToFirst()) {
                        entity = new TrackAndSportListEntity(query.isNull(idColumn) ? null : query.getString(idColumn), TrackAndSportDao_Impl.this.converter.toTrackAndSportList(query.isNull(listColumn) ? null : query.getString(listColumn)));
                    }
                    query.close();
                    statement.release();
                    return entity;
                } catch (Throwable th) {
                    query.close();
                    statement.release();
                    throw th;
                }
            }
        }, continuation);
    }

    /**
     * No converters need supplying from outside, since this class creates its own.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
