/*
 * Keeps an in-progress training record in the OngoingTraining table through Room, exposed as
 * suspending calls. upsertTraining first tries a plain INSERT. When that insert hits a key
 * conflict, EntityUpsertionAdapter runs an UPDATE matched on id instead. deleteTraining clears the
 * table, and getTraining reads back at most one row. The selected sport is stored as text by one
 * SportConverter instance that both write adapters and the read path share. So saveSportType and
 * getSport must map back and forth consistently for a stored Sport to come back unchanged.
 */
package com.belvovia.belvovia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belvovia.belvovia.data.db.converter.SportConverter;
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity;
import com.belvovia.belvovia.domain.model.Sport;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OngoingTrainingDao_Impl implements OngoingTrainingDao {
  private final RoomDatabase __db;

  // Converter shared by the insert binding, the update binding and getTraining, turning Sport into
  // a string and back.
  private final SportConverter __sportConverter = new SportConverter();

  // Pairs an insert adapter with an update adapter; upsert tries the insert first and, on a
  // unique-key conflict, runs the update for the same entity.
  private final EntityUpsertionAdapter<OngoingTrainingEntity> __upsertionAdapterOfOngoingTrainingEntity;

  // Shared DELETE statement with no WHERE clause, acquired and released around each deleteTraining
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTraining;

  public OngoingTrainingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteTraining = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so this lower-case name targets the same
        // OngoingTraining table the adapters write to, and every row in it is removed.
        final String _query = "DELETE FROM ongoingtraining";
        return _query;
      }
    };
    // The insert half has no OR REPLACE clause, so an existing id raises a constraint error; the
    // upsertion adapter catches that and falls back to the UPDATE defined below.
    this.__upsertionAdapterOfOngoingTrainingEntity = new EntityUpsertionAdapter<OngoingTrainingEntity>(new EntityInsertionAdapter<OngoingTrainingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `OngoingTraining` (`id`,`lastSyncTime`,`trackStartTimeInMilliseconds`,`trackTimeInMilliseconds`,`trackDistanceInMeters`,`trackElevationInMeters`,`trackStepsCount`,`selectedSport`,`segmentNumber`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OngoingTrainingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLastSyncTime());
        statement.bindLong(3, entity.getTrackStartTimeInMilliseconds());
        statement.bindLong(4, entity.getTrackTimeInMilliseconds());
        // Distance and elevation go into positions 5 and 6.
        statement.bindDouble(5, entity.getTrackDistanceInMeters());
        statement.bindDouble(6, entity.getTrackElevationInMeters());
        statement.bindLong(7, entity.getTrackStepsCount());
        // saveSportType may return null, in which case column 8 receives SQL NULL instead of a
        // string.
        final String _tmp = __sportConverter.saveSportType(entity.getSelectedSport());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getSegmentNumber());
      }
    }, new EntityDeletionOrUpdateAdapter<OngoingTrainingEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the first nine set every column, including id, and the tenth selects
        // the row by id.
        return "UPDATE `OngoingTraining` SET `id` = ?,`lastSyncTime` = ?,`trackStartTimeInMilliseconds` = ?,`trackTimeInMilliseconds` = ?,`trackDistanceInMeters` = ?,`trackElevationInMeters` = ?,`trackStepsCount` = ?,`selectedSport` = ?,`segmentNumber` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OngoingTrainingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLastSyncTime());
        statement.bindLong(3, entity.getTrackStartTimeInMilliseconds());
        statement.bindLong(4, entity.getTrackTimeInMilliseconds());
        statement.bindDouble(5, entity.getTrackDistanceInMeters());
        statement.bindDouble(6, entity.getTrackElevationInMeters());
        statement.bindLong(7, entity.getTrackStepsCount());
        final String _tmp = __sportConverter.saveSportType(entity.getSelectedSport());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getSegmentNumber());
        // Position 10 feeds the WHERE clause and uses the same id as position 1, so the row is
        // found by its key and keeps that key after the update.
        statement.bindLong(10, entity.getId());
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteTraining(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The outer finally releases the shared statement whether or not the delete or its
        // transaction succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTraining.acquire();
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
          __preparedStmtOfDeleteTraining.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertTraining(final OngoingTrainingEntity training,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If both the insert and the fallback update throw, setTransactionSuccessful is skipped
        // and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfOngoingTrainingEntity.upsert(training);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTraining(final Continuation<? super OngoingTrainingEntity> $completion) {
    // LIMIT 1 with no ORDER BY: when more than one row exists, whichever row SQLite yields first
    // is returned.
    final String _sql = "SELECT * FROM ongoingtraining LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OngoingTrainingEntity>() {
      @Override
      public OngoingTrainingEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndex(_cursor, "lastSyncTime");
          final int _cursorIndexOfTrackStartTimeInMilliseconds = CursorUtil.getColumnIndex(_cursor, "trackStartTimeInMilliseconds");
          final int _cursorIndexOfTrackTimeInMilliseconds = CursorUtil.getColumnIndex(_cursor, "trackTimeInMilliseconds");
          final int _cursorIndexOfTrackDistanceInMeters = CursorUtil.getColumnIndex(_cursor, "trackDistanceInMeters");
          final int _cursorIndexOfTrackElevationInMeters = CursorUtil.getColumnIndex(_cursor, "trackElevationInMeters");
          final int _cursorIndexOfTrackStepsCount = CursorUtil.getColumnIndex(_cursor, "trackStepsCount");
          final int _cursorIndexOfSelectedSport = CursorUtil.getColumnIndex(_cursor, "selectedSport");
          final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndex(_cursor, "segmentNumber");
          final OngoingTrainingEntity _result;
          // On an empty table moveToFirst returns false and the coroutine resumes with null rather
          // than an entity.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            final long _tmpTrackStartTimeInMilliseconds;
            _tmpTrackStartTimeInMilliseconds = _cursor.getLong(_cursorIndexOfTrackStartTimeInMilliseconds);
            final long _tmpTrackTimeInMilliseconds;
            _tmpTrackTimeInMilliseconds = _cursor.getLong(_cursorIndexOfTrackTimeInMilliseconds);
            final double _tmpTrackDistanceInMeters;
            _tmpTrackDistanceInMeters = _cursor.getDouble(_cursorIndexOfTrackDistanceInMeters);
            final double _tmpTrackElevationInMeters;
            _tmpTrackElevationInMeters = _cursor.getDouble(_cursorIndexOfTrackElevationInMeters);
            final int _tmpTrackStepsCount;
            // Steps and segment number are read as int to match the entity constructor, though
            // they were bound with bindLong on the way in.
            _tmpTrackStepsCount = _cursor.getInt(_cursorIndexOfTrackStepsCount);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSelectedSport)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedSport);
            }
            final Sport _tmpSelectedSport;
            // A NULL sport column reaches the converter as a null string; whatever getSport
            // returns for null becomes the entity's sport.
            _tmpSelectedSport = __sportConverter.getSport(_tmp);
            final int _tmpSegmentNumber;
            _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
            _result = new OngoingTrainingEntity(_tmpId,_tmpLastSyncTime,_tmpTrackStartTimeInMilliseconds,_tmpTrackTimeInMilliseconds,_tmpTrackDistanceInMeters,_tmpTrackElevationInMeters,_tmpTrackStepsCount,_tmpSelectedSport,_tmpSegmentNumber);
          } else {
            _result = null;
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
