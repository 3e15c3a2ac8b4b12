/*
 * Implements the WasteUnit DAO on Room. The constructor prepares three reusable statements on the
 * given RoomDatabase: an insert-or-replace adapter, a delete-by-unitId adapter and a shared DELETE
 * for the whole table. save, delete and deleteAll pass them to CoroutinesRoom.execute as
 * suspending calls, and each call wraps its write in its own transaction. query and queryAll
 * return Flows that Room runs again whenever the WasteUnit table is invalidated. A single
 * Converters instance turns maxValue between BigDecimal and text, both when binding a write and
 * when mapping a cursor row.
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

import com.welnevik.logiapps.application.WasteUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the WasteUnit table. maxValue is stored as text through Converters, so its exact
 * decimal digits survive a round trip.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WasteUnitDao_Impl extends WasteUnitDao {
  // Every adapter, shared statement and Flow below runs against this instance, and every
  // transaction begins and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WasteUnit> __insertionAdapterOfWasteUnit;

  // Used by the insert binder and by both queries, so a value written by save is read back through
  // the same converter pair.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<WasteUnit> __deletionAdapterOfWasteUnit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WasteUnitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds in the column order of the INSERT: 1 is unitId, 2 is name, 3 is maxValue.
    this.__insertionAdapterOfWasteUnit = new EntityInsertionAdapter<WasteUnit>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means saving an item whose key already exists replaces that row
        // instead of failing, so save also acts as an update.
        return "INSERT OR REPLACE INTO `WasteUnit` (`unitId`,`name`,`maxValue`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WasteUnit value) {
        stmt.bindLong(1, value.getUnitId());
        // A null name is sent through bindNull rather than passed to bindString, so the column
        // stores SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // When the converter yields null the column gets SQL NULL, and the queries later hand that
        // null back to stringToBigdecimal.
        final String _tmp = __converters.bigdecimalToString(value.getMaxValue());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfWasteUnit = new EntityDeletionOrUpdateAdapter<WasteUnit>(__db) {
      @Override
      protected String createQuery() {
        // Only unitId is matched. The item's other fields are ignored, and an id with no row
        // deletes nothing.
        return "DELETE FROM `WasteUnit` WHERE `unitId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WasteUnit value) {
        stmt.bindLong(1, value.getUnitId());
      }
    };
    // The DELETE is compiled once and the same statement is handed out by each acquire and taken
    // back by each release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WasteUnit";
        return _query;
      }
    };
  }

  @Override
  public Object save(final WasteUnit item, Continuation $completion) {
    // The true flag asks Room for a write in a transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is never reached and endTransaction in the finally rolls the insert
    // back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWasteUnit.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final WasteUnit item, Continuation $completion) {
    // handle reports how many rows it deleted, but that count is dropped, so the caller cannot
    // tell whether a matching row existed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWasteUnit.handle(item);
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
        // The shared statement is released in the outer finally, so it goes back for reuse even
        // when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded as well; an empty table finishes without
            // error.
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
  public Flow query(final int wasteUnitId) {
    final String _sql = "SELECT * FROM WasteUnit WHERE unitId = ?";
    // The id is bound once here, and every re-run of the Flow reuses that binding, so one Flow
    // always observes one id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, wasteUnitId);
    // The table array names what Room watches, so any write to WasteUnit reruns call() and emits
    // the current row for the bound id.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WasteUnit"}, new Callable<WasteUnit>() {
      @Override
      public WasteUnit call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the mapping does not depend on
          // column order; a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          final WasteUnit _result;
          // Only the first row is read. When no row matches, the Flow emits null.
          if(_cursor.moveToFirst()) {
            final int _tmpUnitId;
            _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpMaxValue;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMaxValue);
            }
            // Both the null and the text case go through the converter, so how a NULL maxValue
            // comes back is decided there.
            _tmpMaxValue = __converters.stringToBigdecimal(_tmp);
            _result = new WasteUnit(_tmpUnitId,_tmpName,_tmpMaxValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query stays alive as long as the Flow's Callable, because every rerun needs it;
      // it returns to Room's pool only when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow queryAll() {
    final String _sql = "SELECT * FROM WasteUnit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WasteUnit"}, new Callable<List<WasteUnit>>() {
      @Override
      public List<WasteUnit> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          // An empty table yields an empty list, never null.
          final List<WasteUnit> _result = new ArrayList<WasteUnit>(_cursor.getCount());
          // No ORDER BY is given, so the list follows whatever order SQLite returns the rows in.
          while(_cursor.moveToNext()) {
            final WasteUnit _item;
            final int _tmpUnitId;
            _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpMaxValue;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMaxValue);
            }
            _tmpMaxValue = __converters.stringToBigdecimal(_tmp);
            _item = new WasteUnit(_tmpUnitId,_tmpName,_tmpMaxValue);
            _result.add(_item);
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

  // The converter is created directly in this class, so no converter classes need to be supplied
  // from outside and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
