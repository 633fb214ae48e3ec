/*
 * Maps TrackEntity objects to and from rows of the track table and exposes each operation as a
 * suspending call run through CoroutinesRoom.execute. The constructor prepares an insertion
 * adapter, a deletion adapter keyed on id, and six reusable UPDATE or DELETE statements that the
 * write methods acquire, bind, run inside a transaction and release. The read methods bind a
 * pooled RoomSQLiteQuery on the calling thread, run it on Room's executor, and rebuild entities
 * column by column with the same nineteen-column layout the insert binds. The shared
 * IntTypeConverter turns the files list into one text column on write and back into a list on
 * read. Rows are addressed by id, by external_id, or by a LIKE pattern on start_date.
 */
package com.belvovia.belvovia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvovia.belvovia.data.db.converter.IntTypeConverter;
import com.belvovia.belvovia.data.db.entity.TrackEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/**
 * Implements the TrackDao contract by hand-binding SQL parameters and hand-reading cursor columns,
 * so any change to the TrackEntity fields or the table's columns has to be mirrored in the INSERT
 * text, the bind method and all four readers together.
 */
public final class TrackDao_Impl implements TrackDao {
  /**
   * Database every adapter, shared statement and query in this class is bound to; it also supplies
   * the transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for a whole TrackEntity; insert() is its only caller here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTrackEntity;

  /**
   * Single converter instance shared by the insert binding (list to text) and every reader (text
   * to list), so both directions use the same encoding of the files list.
   */
  private final IntTypeConverter __intTypeConverter = new IntTypeConverter();

  /**
   * Deletes one row by matching its id value; used only by delete().
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrackEntity;

  /**
   * Each of these SharedSQLiteStatement holders wraps one fixed SQL string and lets callers reuse
   * one compiled statement; a caller must release what it acquires, otherwise later callers cannot
   * get the cached statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStartTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByExternalId;

  private final SharedSQLiteStatement __preparedStmtOfSetTrackUploaded;

  private final SharedSQLiteStatement __preparedStmtOfSetTrackExternalId;

  private final SharedSQLiteStatement __preparedStmtOfSetTrackUploadedByStartTime;

  private final SharedSQLiteStatement __preparedStmtOfSetTrackExternalIdByStartTime;

  /**
   * Only stores the database and wires up the adapters and statement holders; no SQL runs here,
   * because each holder just supplies its text through createQuery until a method acquires or uses
   * it.
   */
  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter asks createQuery for the SQL and then calls bind once per entity, so the
    // placeholder order in the INSERT must match the bind indexes one to one.
    this.__insertionAdapterOfTrackEntity = new EntityInsertionAdapter<TrackEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict (for example a row whose key already exists) makes
        // the statement fail with an exception instead of replacing or skipping the row; the
        // column list fixes indexes 1 to 19 used by bind below.
        return "INSERT OR ABORT INTO `Track` (`id`,`external_id`,`type_id`,`start_date`,`start_date_local`,`start_time_millis`,`start_date_user`,`moving_time`,`distance`,`elevation`,`route`,`isUploaded`,`name`,`description`,`result`,`steps`,`rating`,`feedback`,`files`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackEntity value) {
        // Nullable text fields bind NULL explicitly, because binding a null String with bindString
        // would throw rather than store NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // externalId and typeId are bound with no null check, so these two columns are always
        // written with a number.
        stmt.bindLong(2, value.getExternalId());
        stmt.bindLong(3, value.getTypeId());
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        if (value.getStartDateLocal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDateLocal());
        }
        if (value.getStartTimeMillis() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartTimeMillis());
        }
        if (value.getStartDateUser() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDateUser());
        }
        // Nullable Integer values are unboxed and widened to long only after the null check;
        // binding a null Integer directly would throw a NullPointerException during unboxing.
        if (value.getMovingTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMovingTime());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDistance());
        }
        // Elevation is the one real-number column and goes through bindDouble; the readers get it
        // back with getDouble, so a value such as 12.5 round-trips without truncation.
        if (value.getElevation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getElevation());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoute());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isUploaded() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDescription());
        }
        if (value.getResult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResult());
        }
        if (value.getSteps() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSteps());
        }
        if (value.getRating() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getRating());
        }
        if (value.getFeedback() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFeedback());
        }
        // The files list is turned into a string by the shared converter before binding; whatever
        // text it produces is what getIntList must later parse back.
        final String _tmp_1;
        _tmp_1 = __intTypeConverter.saveIntList(value.getFiles());
        // A null from the converter is stored as SQL NULL in column 19, and the readers pass that
        // NULL straight back into getIntList.
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
      }
    };
    // Although the adapter type also supports updates, this instance only issues a DELETE keyed on
    // the entity's id; every other field of the passed entity is ignored.
    this.__deletionAdapterOfTrackEntity = new EntityDeletionOrUpdateAdapter<TrackEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared, so a TrackEntity with any other field values still deletes the
        // stored row carrying the same id.
        return "DELETE FROM `Track` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackEntity value) {
        // With a null id the statement becomes `id = NULL`, which SQL never treats as true, so
        // nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Backs deleteByStartTime; start_date is matched with LIKE rather than equality.
    this.__preparedStmtOfDeleteByStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % as any run of characters and _ as any single character, so a pattern such
        // as "abc%" deletes every row whose start_date begins with "abc"; SQLite's default LIKE
        // also ignores ASCII letter case.
        final String _query = "DELETE FROM track WHERE start_date LIKE ?";
        return _query;
      }
    };
    // Backs deleteByExternalId; equality on external_id can remove several rows if more than one
    // shares the number.
    this.__preparedStmtOfDeleteByExternalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM track WHERE external_id = ?";
        return _query;
      }
    };
    // Backs setTrackUploaded: placeholder 1 is the new flag and placeholder 2 is the id.
    this.__preparedStmtOfSetTrackUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name track and the backquoted `Track` in the adapters refer to the
        // same table, because SQLite compares table names without regard to case.
        final String _query = "UPDATE track SET isUploaded=? WHERE id = ?";
        return _query;
      }
    };
    // Backs setTrackExternalId: placeholder 1 is the new external_id value and placeholder 2 is
    // the id of the row to change.
    this.__preparedStmtOfSetTrackExternalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE track SET external_id=? WHERE id = ?";
        return _query;
      }
    };
    // Backs setTrackUploadedByStartTime; like the other start_date statements it matches with LIKE
    // and may update every matching row.
    this.__preparedStmtOfSetTrackUploadedByStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE track SET isUploaded=? WHERE start_date LIKE ?";
        return _query;
      }
    };
    // Backs setTrackExternalIdByStartTime; every row whose start_date matches the pattern receives
    // the same external_id.
    this.__preparedStmtOfSetTrackExternalIdByStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE track SET external_id=? WHERE start_date LIKE ?";
        return _query;
      }
    };
  }

  /**
   * Suspends until the row is written; the true argument to CoroutinesRoom.execute asks Room to
   * run the callable on its transaction executor rather than on the caller's thread.
   */
  @Override
  public Object insert(final TrackEntity track, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction means a failed insert leaves nothing behind: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          // A constraint conflict surfaces here as an exception because of OR ABORT, and it
          // propagates out of the suspending call to the caller.
          __insertionAdapterOfTrackEntity.insert(track);
          // Must come after the insert and before endTransaction; without it endTransaction would
          // roll the insert back even on success.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure so the transaction is always closed, committing only
          // when it was marked successful.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row whose id equals track's id; the affected-row count returned by the adapter is
   * discarded, so deleting a row that is absent completes normally.
   */
  @Override
  public Object delete(final TrackEntity track, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id into the prepared DELETE and executes it once.
          __deletionAdapterOfTrackEntity.handle(track);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every row whose start_date matches time as a LIKE pattern; the caller cannot tell from
   * the Unit result how many rows were removed.
   */
  @Override
  public Object deleteByStartTime(final String time,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire returns the cached compiled statement when it is free, or a fresh one when
        // another caller holds it, so concurrent calls do not overwrite each other's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStartTime.acquire();
        int _argIndex = 1;
        // A null time binds NULL, and `start_date LIKE NULL` evaluates to NULL, so no row is
        // deleted.
        if (time == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, time);
        }
        // The outer try exists only to guarantee release; it wraps the transaction so the
        // statement is returned even when begin or execute throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows changed, but that count is dropped
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release clears the binding and hands the statement back to the holder; skipping it
          // would stop the cached statement from being reused.
          __preparedStmtOfDeleteByStartTime.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes by exact external_id; the int is widened to long for binding, so any int value,
   * including negatives and zero, is matched as given.
   */
  @Override
  public Object deleteByExternalId(final int id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExternalId.acquire();
        int _argIndex = 1;
        // Binding happens before beginTransaction, so binding work stays outside the transaction
        // while the DELETE itself runs inside it.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByExternalId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Loads every row as a TrackEntity; an empty table yields an empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<TrackEntity>> $completion) {
    final String _sql = "SELECT * FROM track";
    // acquire takes a query from Room's shared pool sized for 0 arguments; it must be released
    // after the cursor is read, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled; the
    // false argument runs the read outside a transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TrackEntity>>() {
      @Override
      public List<TrackEntity> call() throws Exception {
        // The false argument asks DBUtil not to copy the cursor, so the rows are read straight
        // from the live cursor before it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
          // the table lacks a column, so a schema without any of these nineteen names fails before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfStartDateLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_local");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_millis");
          final int _cursorIndexOfStartDateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_user");
          final int _cursorIndexOfMovingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_time");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
          // Pre-sizing to getCount avoids list growth; for 0 rows the capacity is 0 and the loop
          // below never runs.
          final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so each pass reads exactly one row and the
          // loop ends after the last.
          while (_cursor.moveToNext()) {
            final TrackEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // external_id and type_id are read with getInt and no isNull check, matching the
            // insert, which always writes numbers into these two columns.
            final int _tmpExternalId;
            _tmpExternalId = _cursor.getInt(_cursorIndexOfExternalId);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStartDateLocal;
            if (_cursor.isNull(_cursorIndexOfStartDateLocal)) {
              _tmpStartDateLocal = null;
            } else {
              _tmpStartDateLocal = _cursor.getString(_cursorIndexOfStartDateLocal);
            }
            final String _tmpStartTimeMillis;
            if (_cursor.isNull(_cursorIndexOfStartTimeMillis)) {
              _tmpStartTimeMillis = null;
            } else {
              _tmpStartTimeMillis = _cursor.getString(_cursorIndexOfStartTimeMillis);
            }
            final String _tmpStartDateUser;
            if (_cursor.isNull(_cursorIndexOfStartDateUser)) {
              _tmpStartDateUser = null;
            } else {
              _tmpStartDateUser = _cursor.getString(_cursorIndexOfStartDateUser);
            }
            final Integer _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getInt(_cursorIndexOfMovingTime);
            }
            final Integer _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final Double _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getDouble(_cursorIndexOfElevation);
            }
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            // Turns the stored integer back into a boolean: 0 gives false and any other value
            // gives true, so a stored 2 would also read as true.
            final boolean _tmpIsUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            final Integer _tmpSteps;
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _tmpSteps = null;
            } else {
              _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            }
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            }
            // The raw files text is read first, with NULL kept as null, and is only decoded in the
            // next step by the converter.
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFiles)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFiles);
            }
            final List<Integer> _tmpFiles;
            // Decoding is delegated to the same converter that encoded the list on insert, so the
            // two directions must stay in step.
            _tmpFiles = __intTypeConverter.getIntList(_tmp_1);
            // Arguments must follow the TrackEntity constructor's parameter order exactly; two
            // adjacent String or Integer fields swapped here would still compile but silently swap
            // values.
            _item = new TrackEntity(_tmpId,_tmpExternalId,_tmpTypeId,_tmpStartDate,_tmpStartDateLocal,_tmpStartTimeMillis,_tmpStartDateUser,_tmpMovingTime,_tmpDistance,_tmpElevation,_tmpRoute,_tmpIsUploaded,_tmpName,_tmpDescription,_tmpResult,_tmpSteps,_tmpRating,_tmpFeedback,_tmpFiles);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the pooled query happen even when reading a row
          // throws, so neither the cursor nor the pool slot leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the first row whose start_date matches startDate as a LIKE pattern, or null when none
   * matches.
   */
  @Override
  public Object findByStartTime(final String startDate,
      final Continuation<? super TrackEntity> $completion) {
    // LIMIT 1 stops after one row; with no ORDER BY, which matching row comes back when several
    // match is left to SQLite.
    final String _sql = "SELECT * FROM track WHERE start_date LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound on the calling thread before the callable is queued, so the callable
    // only runs an already complete query; a null startDate matches nothing.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Same cancellable, non-transactional read path as getAll, but returning a single entity.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TrackEntity>() {
      @Override
      public TrackEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfStartDateLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_local");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_millis");
          final int _cursorIndexOfStartDateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_user");
          final int _cursorIndexOfMovingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_time");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
          final TrackEntity _result;
          // moveToFirst returns false on an empty result, which becomes a null return instead of
          // an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpExternalId;
            _tmpExternalId = _cursor.getInt(_cursorIndexOfExternalId);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStartDateLocal;
            if (_cursor.isNull(_cursorIndexOfStartDateLocal)) {
              _tmpStartDateLocal = null;
            } else {
              _tmpStartDateLocal = _cursor.getString(_cursorIndexOfStartDateLocal);
            }
            final String _tmpStartTimeMillis;
            if (_cursor.isNull(_cursorIndexOfStartTimeMillis)) {
              _tmpStartTimeMillis = null;
            } else {
              _tmpStartTimeMillis = _cursor.getString(_cursorIndexOfStartTimeMillis);
            }
            final String _tmpStartDateUser;
            if (_cursor.isNull(_cursorIndexOfStartDateUser)) {
              _tmpStartDateUser = null;
            } else {
              _tmpStartDateUser = _cursor.getString(_cursorIndexOfStartDateUser);
            }
            final Integer _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getInt(_cursorIndexOfMovingTime);
            }
            final Integer _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final Double _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getDouble(_cursorIndexOfElevation);
            }
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final boolean _tmpIsUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            final Integer _tmpSteps;
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _tmpSteps = null;
            } else {
              _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            }
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFiles)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFiles);
            }
            final List<Integer> _tmpFiles;
            _tmpFiles = __intTypeConverter.getIntList(_tmp_1);
            _result = new TrackEntity(_tmpId,_tmpExternalId,_tmpTypeId,_tmpStartDate,_tmpStartDateLocal,_tmpStartTimeMillis,_tmpStartDateUser,_tmpMovingTime,_tmpDistance,_tmpElevation,_tmpRoute,_tmpIsUploaded,_tmpName,_tmpDescription,_tmpResult,_tmpSteps,_tmpRating,_tmpFeedback,_tmpFiles);
          } else {
            // null is the "not found" signal, so callers must handle a null TrackEntity from this
            // method.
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

  /**
   * Returns the first row whose external_id equals id, or null; if several rows share the number,
   * only one of them is returned.
   */
  @Override
  public Object findByExternalId(final int id,
      final Continuation<? super TrackEntity> $completion) {
    // Unlike the start_date and id lookups, this one compares with plain equality.
    final String _sql = "SELECT * FROM track WHERE external_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for the single placeholder at index 1.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TrackEntity>() {
      @Override
      public TrackEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfStartDateLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_local");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_millis");
          final int _cursorIndexOfStartDateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_user");
          final int _cursorIndexOfMovingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_time");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
          final TrackEntity _result;
          // Reads at most one row because of LIMIT 1; an empty cursor leads to a null result
          // below.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpExternalId;
            _tmpExternalId = _cursor.getInt(_cursorIndexOfExternalId);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStartDateLocal;
            if (_cursor.isNull(_cursorIndexOfStartDateLocal)) {
              _tmpStartDateLocal = null;
            } else {
              _tmpStartDateLocal = _cursor.getString(_cursorIndexOfStartDateLocal);
            }
            final String _tmpStartTimeMillis;
            if (_cursor.isNull(_cursorIndexOfStartTimeMillis)) {
              _tmpStartTimeMillis = null;
            } else {
              _tmpStartTimeMillis = _cursor.getString(_cursorIndexOfStartTimeMillis);
            }
            final String _tmpStartDateUser;
            if (_cursor.isNull(_cursorIndexOfStartDateUser)) {
              _tmpStartDateUser = null;
            } else {
              _tmpStartDateUser = _cursor.getString(_cursorIndexOfStartDateUser);
            }
            final Integer _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getInt(_cursorIndexOfMovingTime);
            }
            final Integer _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final Double _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getDouble(_cursorIndexOfElevation);
            }
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final boolean _tmpIsUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            final Integer _tmpSteps;
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _tmpSteps = null;
            } else {
              _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            }
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFiles)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFiles);
            }
            final List<Integer> _tmpFiles;
            _tmpFiles = __intTypeConverter.getIntList(_tmp_1);
            _result = new TrackEntity(_tmpId,_tmpExternalId,_tmpTypeId,_tmpStartDate,_tmpStartDateLocal,_tmpStartTimeMillis,_tmpStartDateUser,_tmpMovingTime,_tmpDistance,_tmpElevation,_tmpRoute,_tmpIsUploaded,_tmpName,_tmpDescription,_tmpResult,_tmpSteps,_tmpRating,_tmpFeedback,_tmpFiles);
          } else {
            // No matching external_id gives null rather than an exception.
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

  /**
   * Returns the first row whose id matches as a LIKE pattern, or null when none matches or when id
   * is null.
   */
  @Override
  public Object findById(final String id, final Continuation<? super TrackEntity> $completion) {
    // Because the comparison is LIKE, % and _ inside id act as wildcards, and ASCII letters
    // compare without regard to case, so "ABC" and "abc" select the same row.
    final String _sql = "SELECT * FROM track WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and LIKE against NULL never matches, so the call returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TrackEntity>() {
      @Override
      public TrackEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfStartDateLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_local");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_millis");
          final int _cursorIndexOfStartDateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_user");
          final int _cursorIndexOfMovingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_time");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
          final TrackEntity _result;
          // The entity is built only when a first row exists; the field-by-field mapping is the
          // same as in the other readers.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpExternalId;
            _tmpExternalId = _cursor.getInt(_cursorIndexOfExternalId);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStartDateLocal;
            if (_cursor.isNull(_cursorIndexOfStartDateLocal)) {
              _tmpStartDateLocal = null;
            } else {
              _tmpStartDateLocal = _cursor.getString(_cursorIndexOfStartDateLocal);
            }
            final String _tmpStartTimeMillis;
            if (_cursor.isNull(_cursorIndexOfStartTimeMillis)) {
              _tmpStartTimeMillis = null;
            } else {
              _tmpStartTimeMillis = _cursor.getString(_cursorIndexOfStartTimeMillis);
            }
            final String _tmpStartDateUser;
            if (_cursor.isNull(_cursorIndexOfStartDateUser)) {
              _tmpStartDateUser = null;
            } else {
              _tmpStartDateUser = _cursor.getString(_cursorIndexOfStartDateUser);
            }
            final Integer _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getInt(_cursorIndexOfMovingTime);
            }
            final Integer _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final Double _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getDouble(_cursorIndexOfElevation);
            }
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final boolean _tmpIsUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            final Integer _tmpSteps;
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _tmpSteps = null;
            } else {
              _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            }
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFiles)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFiles);
            }
            final List<Integer> _tmpFiles;
            _tmpFiles = __intTypeConverter.getIntList(_tmp_1);
            _result = new TrackEntity(_tmpId,_tmpExternalId,_tmpTypeId,_tmpStartDate,_tmpStartDateLocal,_tmpStartTimeMillis,_tmpStartDateUser,_tmpMovingTime,_tmpDistance,_tmpElevation,_tmpRoute,_tmpIsUploaded,_tmpName,_tmpDescription,_tmpResult,_tmpSteps,_tmpRating,_tmpFeedback,_tmpFiles);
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

  /**
   * Writes externalId into the row whose id equals id; when no row has that id, nothing changes
   * and the call still completes normally.
   */
  @Override
  public Object setTrackExternalId(final String id, final int externalId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire comes before the transaction and the matching release is in the outer finally,
        // so the statement is returned on every path.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTrackExternalId.acquire();
        int _argIndex = 1;
        // Index 1 is the SET value; it must be bound before the WHERE argument because
        // placeholders are numbered in the order they appear in the SQL.
        _stmt.bindLong(_argIndex, externalId);
        // Index 2 is the id in the WHERE clause; swapping the two indexes would write the id text
        // into external_id and compare id against the number.
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            // Runs the UPDATE once; the affected-row count it returns is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally hands the statement back even if the update or the
          // transaction calls threw.
          __preparedStmtOfSetTrackExternalId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets the upload flag of the row whose id equals id; true is stored as 1 and false as 0.
   */
  @Override
  public Object setTrackUploaded(final String id, final boolean isUploaded,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTrackUploaded.acquire();
        int _argIndex = 1;
        // The boolean is converted to 1 or 0 because SQLite stores it as an integer, matching what
        // the readers turn back into a boolean.
        final int _tmp;
        _tmp = isUploaded ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // The id goes into placeholder 2, after the flag, following the order of placeholders in
        // the UPDATE text.
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetTrackUploaded.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets the upload flag on every row whose start_date matches time as a LIKE pattern, so a
   * pattern such as "abc%" can change several rows in one call.
   */
  @Override
  public Object setTrackUploadedByStartTime(final String time, final boolean isUploaded,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTrackUploadedByStartTime.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isUploaded ? 1 : 0;
        // Placeholder 1 receives 1 or 0 for the new flag value.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null time binds NULL, so the WHERE clause matches no row and nothing is updated.
        if (time == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, time);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetTrackUploadedByStartTime.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Writes the same externalId into every row whose start_date matches time as a LIKE pattern;
   * with a null time no row is changed.
   */
  @Override
  public Object setTrackExternalIdByStartTime(final String time, final int externalId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTrackExternalIdByStartTime.acquire();
        int _argIndex = 1;
        // The external_id value fills placeholder 1 and the start_date pattern fills placeholder
        // 2, in the order they appear in the UPDATE.
        _stmt.bindLong(_argIndex, externalId);
        _argIndex = 2;
        if (time == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, time);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetTrackExternalIdByStartTime.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list of type-converter classes; the IntTypeConverter used above is created
   * directly in this class rather than listed here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
