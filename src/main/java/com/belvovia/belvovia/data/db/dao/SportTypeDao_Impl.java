/*
 * Saves and loads sport types in the sportType table through Room, as suspending calls. putAll
 * writes the whole list in one transaction using INSERT OR REPLACE, converting each Sport to text
 * through a SportConverter. getAll reads every row back and turns the stored text into a Sport
 * with the same converter instance. For a saved type to come back unchanged, the converter's two
 * directions have to agree.
 */
package com.belvovia.belvovia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.belvovia.belvovia.data.db.converter.SportConverter;
import com.belvovia.belvovia.data.db.entity.SportTypeEntity;
import com.belvovia.belvovia.domain.model.Sport;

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
public final class SportTypeDao_Impl implements SportTypeDao {
  private final RoomDatabase __db;

  private final SportConverter __sportConverter = new SportConverter();

  // Prepared insert reused for each putAll; OR REPLACE means an entry whose key already exists
  // overwrites the stored row instead of failing the batch.
  private final EntityInsertionAdapter<SportTypeEntity> __insertionAdapterOfSportTypeEntity;

  public SportTypeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportTypeEntity = new EntityInsertionAdapter<SportTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sportType` (`id`,`type`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SportTypeEntity entity) {
        statement.bindLong(1, entity.getId());
        // The Sport is turned into text first; a null result from the converter is stored as SQL
        // NULL.
        final String _tmp = __sportConverter.saveSportType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object putAll(final List<SportTypeEntity> entityList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction for the whole list: a failure on any entity skips
        // setTransactionSuccessful, and endTransaction rolls back all of them.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSportTypeEntity.insert(entityList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<SportTypeEntity>> $completion) {
    final String _sql = "SELECT * from sportType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag means no transaction for this read; the CancellationSignal lets coroutine
    // cancellation abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SportTypeEntity>>() {
      @Override
      public List<SportTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          // The list is sized from the row count; an empty table gives an empty list.
          final List<SportTypeEntity> _result = new ArrayList<SportTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SportTypeEntity _item;
            final int _tmpId;
            // id is read as an int to match the SportTypeEntity constructor.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Sport _tmpType;
            final String _tmp;
            // A NULL type column is handed to getSport as null, and its result is stored on the
            // entity unchanged.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __sportConverter.getSport(_tmp);
            _item = new SportTypeEntity(_tmpId,_tmpType);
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
