/*
 * Stores and reads daily activity rows in the DailyActivityRecord table through Room, with each
 * public operation run as a suspending call through CoroutinesRoom.execute. There are two writes:
 * a bulk insert-or-replace, and a delete of rows older than a cutoff. Each write runs inside a
 * database transaction that commits only if its statement finishes without throwing. The read
 * loads the whole table into a list. The insertion adapter and the shared delete statement are
 * built once in the constructor against the same RoomDatabase and reused on every call.
 */
package com.belvovia.belvovia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belvovia.belvovia.data.db.entity.DailyActivityRecordEntity;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyActivityDao_Impl implements DailyActivityDao {
  // Database that both adapters were built against and that every execute call runs on; all work
  // in this class goes through it.
  private final RoomDatabase __db;

  // Prepared insert reused by every putAll; because the SQL is INSERT OR REPLACE, a row that
  // conflicts on a unique or primary key is replaced instead of failing the batch.
  private final EntityInsertionAdapter<DailyActivityRecordEntity> __insertionAdapterOfDailyActivityRecordEntity;

  // One compiled DELETE shared across calls; deleteOld must acquire it before binding and release
  // it afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  public DailyActivityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyActivityRecordEntity = new EntityInsertionAdapter<DailyActivityRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DailyActivityRecord` (`id`,`endTimeMilliseconds`,`stepsCount`,`manualStepsCount`,`calories`,`exerciseTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DailyActivityRecordEntity entity) {
        // Bind positions 1 to 6 follow the column order in the INSERT text; only id is
        // null-checked and bound as SQL NULL when missing, the five numeric fields are always
        // bound as longs.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getEndTimeMilliseconds());
        statement.bindLong(3, entity.getStepsCount());
        statement.bindLong(4, entity.getManualStepsCount());
        statement.bindLong(5, entity.getCalories());
        statement.bindLong(6, entity.getExerciseTime());
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose endTimeMilliseconds equals the cutoff survives, e.g. with
        // expiryMilliseconds 1000 a row ending at 999 is deleted and one ending at 1000 is kept.
        final String _query = "DELETE FROM DailyActivityRecord where endTimeMilliseconds < ?";
        return _query;
      }
    };
  }

  // No type converters are involved for this table, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object putAll(final List<DailyActivityRecordEntity> entityList,
      final Continuation<? super Unit> $completion) {
    // The true argument is Room's inTransaction flag, so the callable runs on Room's transaction
    // executor rather than the query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list is inserted in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch; an empty list commits with no change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDailyActivityRecordEntity.insert(entityList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOld(final long expiryMilliseconds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The cutoff is bound before the transaction opens, and the outer finally releases the
        // shared statement even when execute or the transaction throws, so it is never left
        // checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOld.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expiryMilliseconds);
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOld.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<DailyActivityRecordEntity>> $completion) {
    final String _sql = "SELECT * from DailyActivityRecord";
    // The query takes zero bind arguments; it is released in the finally block only after the
    // cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag means the read opens no transaction; cancelling the calling coroutine
    // triggers the CancellationSignal, which can abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DailyActivityRecordEntity>>() {
      @Override
      public List<DailyActivityRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so each row is read by
          // index only.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfEndTimeMilliseconds = CursorUtil.getColumnIndex(_cursor, "endTimeMilliseconds");
          final int _cursorIndexOfStepsCount = CursorUtil.getColumnIndex(_cursor, "stepsCount");
          final int _cursorIndexOfManualStepsCount = CursorUtil.getColumnIndex(_cursor, "manualStepsCount");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndex(_cursor, "calories");
          final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndex(_cursor, "exerciseTime");
          // The list is sized from the row count, so an empty table yields an empty list, never
          // null.
          final List<DailyActivityRecordEntity> _result = new ArrayList<DailyActivityRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DailyActivityRecordEntity _item;
            final String _tmpId;
            // Only id is null-checked; the other five columns are read directly with getLong.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpEndTimeMilliseconds;
            _tmpEndTimeMilliseconds = _cursor.getLong(_cursorIndexOfEndTimeMilliseconds);
            final long _tmpStepsCount;
            _tmpStepsCount = _cursor.getLong(_cursorIndexOfStepsCount);
            final long _tmpManualStepsCount;
            _tmpManualStepsCount = _cursor.getLong(_cursorIndexOfManualStepsCount);
            final long _tmpCalories;
            _tmpCalories = _cursor.getLong(_cursorIndexOfCalories);
            final long _tmpExerciseTime;
            _tmpExerciseTime = _cursor.getLong(_cursorIndexOfExerciseTime);
            _item = new DailyActivityRecordEntity(_tmpId,_tmpEndTimeMilliseconds,_tmpStepsCount,_tmpManualStepsCount,_tmpCalories,_tmpExerciseTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
