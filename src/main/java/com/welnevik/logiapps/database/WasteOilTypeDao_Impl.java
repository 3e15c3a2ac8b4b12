/*
 * Stores and reads WasteOilType rows in SQLite through Room, offering each write as a suspend call
 * and the full list as a Flow. One RoomDatabase, held for the object's lifetime, backs every
 * operation. The constructor builds the insert adapter, the delete-by-id adapter and the
 * clear-table statement once, so each call reuses them. Writes run through CoroutinesRoom.execute
 * inside a transaction that commits only if the statement finishes without throwing. The query
 * Flow watches the WasteOilType table, so after a write to it the list is read again and
 * re-emitted in sortKey order.
 */
package com.welnevik.logiapps.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welnevik.logiapps.application.WasteOilType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WasteOilTypeDao_Impl extends WasteOilTypeDao {
  // Shared by all adapters, statements and calls below; each write brackets its work with this
  // object's beginTransaction and endTransaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WasteOilType> __insertionAdapterOfWasteOilType;

  private final EntityDeletionOrUpdateAdapter<WasteOilType> __deletionAdapterOfWasteOilType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WasteOilTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWasteOilType = new EntityInsertionAdapter<WasteOilType>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes save an upsert: a row that clashes on a key is overwritten instead of
        // the insert failing. The four placeholders follow this column list in order.
        return "INSERT OR REPLACE INTO `WasteOilType` (`code`,`sortKey`,`wasteOilTypeId`,`text`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WasteOilType value) {
        // Placeholders are 1-based; a null code or text is bound as an explicit SQL NULL rather
        // than passed to bindString.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindLong(2, value.getSortKey());
        stmt.bindLong(3, value.getWasteOilTypeId());
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
    // Only wasteOilTypeId is bound, so delete ignores the item's other fields, and an id with no
    // matching row deletes nothing.
    this.__deletionAdapterOfWasteOilType = new EntityDeletionOrUpdateAdapter<WasteOilType>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `WasteOilType` WHERE `wasteOilTypeId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WasteOilType value) {
        stmt.bindLong(1, value.getWasteOilTypeId());
      }
    };
    // Holds one compiled statement that acquire and release hand out, so repeated deleteAll calls
    // reuse it instead of recompiling the SQL.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WasteOilType";
        return _query;
      }
    };
  }

  @Override
  public Object save(final WasteOilType item, Continuation $completion) {
    // The true flag runs the callable in Room's transaction context. The returned Object is either
    // the row id or the suspension marker, per the Kotlin suspend calling convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the SQLite rowid of the new row. If the insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
          final Long _result = __insertionAdapterOfWasteOilType.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final WasteOilType item, Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWasteOilType.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared holder even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow queryAll() {
    // There is no tie-breaker, so rows that share a sortKey come out in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM WasteOilType ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table to observe. Each change to WasteOilType reruns
    // call() on the same query and emits a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WasteOilType"}, new Callable<List<WasteOilType>>() {
      @Override
      public List<WasteOilType> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfWasteOilTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteOilTypeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // getCount sizes the list up front; an empty table yields an empty list, not null.
          final List<WasteOilType> _result = new ArrayList<WasteOilType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WasteOilType _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            final int _tmpWasteOilTypeId;
            _tmpWasteOilTypeId = _cursor.getInt(_cursorIndexOfWasteOilTypeId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // The constructor order is id, text, code, sortKey, which differs from the column
            // order, so a change to WasteOilType's constructor must be matched here.
            _item = new WasteOilType(_tmpWasteOilTypeId,_tmpText,_tmpCode,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query stays held for as long as the Flow's callable lives and is released only when
        // that callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // Empty because every column maps to a String or int, which needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
