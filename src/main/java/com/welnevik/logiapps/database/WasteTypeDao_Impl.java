/*
 * Stores and reads WasteType rows in SQLite through Room. save and delete write single items,
 * deleteAll clears the table, query watches one row by wasteTypeId, and queryAll watches every row
 * sorted by description. All of these share one RoomDatabase, and the constructor prepares the
 * insert adapter, the delete-by-id adapter and the clear-table statement once for reuse. Writes
 * run in a transaction through CoroutinesRoom.execute and commit only if no exception escapes.
 * Booleans are stored as integers: hazardous is always written as 0 or 1, while isWasteOil and
 * isSludge may also be NULL, and reads map any non-zero value back to true.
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

import com.welnevik.logiapps.application.WasteType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WasteTypeDao_Impl extends WasteTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WasteType> __insertionAdapterOfWasteType;

  private final EntityDeletionOrUpdateAdapter<WasteType> __deletionAdapterOfWasteType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WasteTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWasteType = new EntityInsertionAdapter<WasteType>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE turns save into an upsert, overwriting an existing row that clashes on a key
        // rather than failing. The seven placeholders follow this column list in order.
        return "INSERT OR REPLACE INTO `WasteType` (`wasteTypeId`,`description`,`ewc`,`hazardous`,`defaultUnitId`,`isWasteOil`,`isSludge`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WasteType value) {
        stmt.bindLong(1, value.getWasteTypeId());
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getEwc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEwc());
        }
        final int _tmp;
        // SQLite has no boolean type, so hazardous is stored as 1 for true and 0 for false.
        _tmp = value.getHazardous() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getDefaultUnitId());
        final Integer _tmp_1;
        // isWasteOil is a nullable Boolean with three states: null binds SQL NULL, true binds 1
        // and false binds 0. query and queryAll reverse this mapping, so a NULL column comes back
        // as null, not false.
        if (value.isWasteOil() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isWasteOil() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Integer _tmp_2;
        // isSludge uses the same three-state mapping; for example, Boolean.FALSE binds 0 and null
        // binds NULL in column 7.
        if (value.isSludge() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isSludge() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    // Only wasteTypeId is bound, so delete removes the row with that id whatever the item's other
    // fields hold.
    this.__deletionAdapterOfWasteType = new EntityDeletionOrUpdateAdapter<WasteType>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `WasteType` WHERE `wasteTypeId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WasteType value) {
        stmt.bindLong(1, value.getWasteTypeId());
      }
    };
    // Compiled once and shared between deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WasteType";
        return _query;
      }
    };
  }

  @Override
  public Object save(final WasteType item, Continuation $completion) {
    // Returns the new rowid, or the suspension marker per the Kotlin suspend calling convention.
    // The true flag runs the callable in Room's transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWasteType.insertAndReturnId(item);
          // This step is skipped when the insert throws, so endTransaction then rolls the insert
          // back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final WasteType item, Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWasteType.handle(item);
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
        // Acquire comes before the transaction and release sits in the outer finally, so the
        // shared statement is returned even if the delete or the commit fails.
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
  public Flow query(final int wasteTypeId) {
    final String _sql = "SELECT * FROM WasteType WHERE wasteTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument index is 1-based, matching the single ? in the WHERE clause. It is bound once
    // here, so every re-emission reruns the query with the same wasteTypeId.
    _statement.bindLong(_argIndex, wasteTypeId);
    // Room watches the whole WasteType table and reruns call() after each change to it, including
    // changes to rows other than the requested one.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WasteType"}, new Callable<WasteType>() {
      @Override
      public WasteType call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWasteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteTypeId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEwc = CursorUtil.getColumnIndexOrThrow(_cursor, "ewc");
          final int _cursorIndexOfHazardous = CursorUtil.getColumnIndexOrThrow(_cursor, "hazardous");
          final int _cursorIndexOfDefaultUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultUnitId");
          final int _cursorIndexOfIsWasteOil = CursorUtil.getColumnIndexOrThrow(_cursor, "isWasteOil");
          final int _cursorIndexOfIsSludge = CursorUtil.getColumnIndexOrThrow(_cursor, "isSludge");
          final WasteType _result;
          // Only the first row is read. When no row has this id, the Flow emits null, so
          // collectors must handle a missing type.
          if(_cursor.moveToFirst()) {
            final int _tmpWasteTypeId;
            _tmpWasteTypeId = _cursor.getInt(_cursorIndexOfWasteTypeId);
            final java.lang.String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final java.lang.String _tmpEwc;
            if (_cursor.isNull(_cursorIndexOfEwc)) {
              _tmpEwc = null;
            } else {
              _tmpEwc = _cursor.getString(_cursorIndexOfEwc);
            }
            final boolean _tmpHazardous;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHazardous);
            // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives
            // false.
            _tmpHazardous = _tmp != 0;
            final int _tmpDefaultUnitId;
            _tmpDefaultUnitId = _cursor.getInt(_cursorIndexOfDefaultUnitId);
            final java.lang.Boolean _tmpIsWasteOil;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsWasteOil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWasteOil);
            }
            // This keeps NULL distinct from 0: a NULL column gives null, while 0 gives false.
            if (_tmp_1 == null) {
              _tmpIsWasteOil = null;
            } else {
              _tmpIsWasteOil = _tmp_1 != 0;
            }
            final java.lang.Boolean _tmpIsSludge;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsSludge)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsSludge);
            }
            if (_tmp_2 == null) {
              _tmpIsSludge = null;
            } else {
              _tmpIsSludge = _tmp_2 != 0;
            }
            // The constructor arguments follow the INSERT's column order, so a reordered WasteType
            // constructor needs matching changes here and in queryAll.
            _result = new WasteType(_tmpWasteTypeId,_tmpDescription,_tmpEwc,_tmpHazardous,_tmpDefaultUnitId,_tmpIsWasteOil,_tmpIsSludge);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow queryAll() {
    // COLLATE NOCASE compares descriptions without regard to ASCII case, so "apple" sorts before
    // "Banana". SQLite places NULL descriptions first in ascending order.
    final String _sql = "SELECT * FROM WasteType ORDER BY description  COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As in query, any change to WasteType causes the whole sorted list to be read again and
    // re-emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WasteType"}, new Callable<List<WasteType>>() {
      @Override
      public List<WasteType> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWasteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteTypeId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEwc = CursorUtil.getColumnIndexOrThrow(_cursor, "ewc");
          final int _cursorIndexOfHazardous = CursorUtil.getColumnIndexOrThrow(_cursor, "hazardous");
          final int _cursorIndexOfDefaultUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultUnitId");
          final int _cursorIndexOfIsWasteOil = CursorUtil.getColumnIndexOrThrow(_cursor, "isWasteOil");
          final int _cursorIndexOfIsSludge = CursorUtil.getColumnIndexOrThrow(_cursor, "isSludge");
          // The list is pre-sized from getCount; an empty table emits an empty list.
          final List<WasteType> _result = new ArrayList<WasteType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WasteType _item;
            final int _tmpWasteTypeId;
            _tmpWasteTypeId = _cursor.getInt(_cursorIndexOfWasteTypeId);
            final java.lang.String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final java.lang.String _tmpEwc;
            if (_cursor.isNull(_cursorIndexOfEwc)) {
              _tmpEwc = null;
            } else {
              _tmpEwc = _cursor.getString(_cursorIndexOfEwc);
            }
            final boolean _tmpHazardous;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHazardous);
            _tmpHazardous = _tmp != 0;
            final int _tmpDefaultUnitId;
            _tmpDefaultUnitId = _cursor.getInt(_cursorIndexOfDefaultUnitId);
            final java.lang.Boolean _tmpIsWasteOil;
            final Integer _tmp_1;
            // isWasteOil and isSludge use the same null-preserving mapping as in query, so a
            // stored NULL never turns into false.
            if (_cursor.isNull(_cursorIndexOfIsWasteOil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWasteOil);
            }
            if (_tmp_1 == null) {
              _tmpIsWasteOil = null;
            } else {
              _tmpIsWasteOil = _tmp_1 != 0;
            }
            final java.lang.Boolean _tmpIsSludge;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsSludge)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsSludge);
            }
            if (_tmp_2 == null) {
              _tmpIsSludge = null;
            } else {
              _tmpIsSludge = _tmp_2 != 0;
            }
            _item = new WasteType(_tmpWasteTypeId,_tmpDescription,_tmpEwc,_tmpHazardous,_tmpDefaultUnitId,_tmpIsWasteOil,_tmpIsSludge);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only once this callable is garbage-collected, so it stays
        // held for the Flow's lifetime.
        _statement.release();
      }
    });
  }

  // Empty because every column maps to a String, int, boolean or Boolean, which needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
