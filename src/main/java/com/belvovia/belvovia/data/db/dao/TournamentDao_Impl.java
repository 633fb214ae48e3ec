/*
 * Stores tournament lists keyed by a string id in the tournamentList table through Room, as
 * suspending calls. The whole list of Tournament objects sits in one text column, converted by a
 * TournamentListConverter when written and when read. insertTournamentList goes through an
 * upsertion adapter: it inserts a new row or, on a key conflict, updates the existing one. Calling
 * it again with the same id therefore replaces the stored list. getTournamentListById returns the
 * matching row or null.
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

import com.belvovia.belvovia.data.db.converter.TournamentListConverter;
import com.belvovia.belvovia.data.db.entity.TournamentListEntity;
import com.belvovia.belvovia.domain.model.Tournament;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TournamentDao_Impl implements TournamentDao {
  private final RoomDatabase __db;

  // Converter used by both write bindings and by the read, turning a List of Tournament into a
  // string and back.
  private final TournamentListConverter __tournamentListConverter = new TournamentListConverter();

  private final EntityUpsertionAdapter<TournamentListEntity> __upsertionAdapterOfTournamentListEntity;

  public TournamentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The INSERT has no OR REPLACE clause, so an existing id raises a constraint error, which the
    // upsertion adapter answers by running the UPDATE defined below.
    this.__upsertionAdapterOfTournamentListEntity = new EntityUpsertionAdapter<TournamentListEntity>(new EntityInsertionAdapter<TournamentListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `tournamentList` (`id`,`tournamentList`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TournamentListEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The list is serialized to a string; a null result from the converter is bound as SQL
        // NULL.
        final String _tmp = __tournamentListConverter.fromTournamentList(entity.getTournamentList());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<TournamentListEntity>(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: the first two set id and the list, and the third selects the row, so
        // the key stays the same after the update.
        return "UPDATE `tournamentList` SET `id` = ?,`tournamentList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TournamentListEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final String _tmp = __tournamentListConverter.fromTournamentList(entity.getTournamentList());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // With a null id the WHERE clause becomes id = NULL, which SQL never treats as true, so
        // such an update touches no row.
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertTournamentList(final TournamentListEntity tournamentList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Insert and any fallback update share one transaction; if both fail, endTransaction
          // rolls the write back.
          __upsertionAdapterOfTournamentListEntity.upsert(tournamentList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTournamentListById(final String id,
      final Continuation<? super TournamentListEntity> $completion) {
    final String _sql = "SELECT * FROM tournamentList WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and since id = NULL never matches in SQL, the lookup then finds
    // no row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag means no transaction for this read; cancelling the coroutine signals the
    // query to stop.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TournamentListEntity>() {
      @Override
      public TournamentListEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfTournamentList = CursorUtil.getColumnIndex(_cursor, "tournamentList");
          final TournamentListEntity _result;
          // Only the first row is read; when no row matches the id, moveToFirst is false and the
          // result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final List<Tournament> _tmpTournamentList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTournamentList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTournamentList);
            }
            // A NULL list column is passed to toTournamentList as null, and whatever it returns is
            // stored on the entity.
            _tmpTournamentList = __tournamentListConverter.toTournamentList(_tmp);
            _result = new TournamentListEntity(_tmpId,_tmpTournamentList);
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
