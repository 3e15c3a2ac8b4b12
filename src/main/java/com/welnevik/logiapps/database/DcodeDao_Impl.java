/*
 * Implements the Dcode data-access contract on a RoomDatabase: it inserts or replaces rows,
 * deletes one row by dcodeId, clears the table, and exposes a Flow of all rows sorted by sortKey.
 * The constructor builds the three statement holders once, and every call reuses them against the
 * shared __db. Each write method hands a Callable to CoroutinesRoom.execute, which runs it in a
 * transaction and delivers the result through the caller's Continuation. queryAll observes the
 * Dcode table, so any committed write re-runs its query and emits a fresh list.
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

import com.welnevik.logiapps.application.Dcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DcodeDao_Impl extends DcodeDao {
  // Single database handle shared by all three statement holders, the transactions and the
  // observed query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Dcode> __insertionAdapterOfDcode;

  private final EntityDeletionOrUpdateAdapter<Dcode> __deletionAdapterOfDcode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DcodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDcode = new EntityInsertionAdapter<Dcode>(__db) {
      @Override
      public String createQuery() {
        // On a conflicting key the existing row is replaced instead of raising an error; dcodeId
        // is bound as given, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `Dcode` (`code`,`sortKey`,`dcodeId`,`text`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dcode value) {
        // Placeholder positions follow the column list: code 1, sortKey 2, dcodeId 3, text 4;
        // nullable strings are bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindLong(2, value.getSortKey());
        stmt.bindLong(3, value.getDcodeId());
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
    this.__deletionAdapterOfDcode = new EntityDeletionOrUpdateAdapter<Dcode>(__db) {
      @Override
      public String createQuery() {
        // Only dcodeId identifies the row, so the other fields of the passed object are ignored,
        // and an id with no row deletes nothing.
        return "DELETE FROM `Dcode` WHERE `dcodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dcode value) {
        stmt.bindLong(1, value.getDcodeId());
      }
    };
    // The DELETE is compiled once and lent out through acquire and release, so repeated deleteAll
    // calls reuse one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Dcode";
        return _query;
      }
    };
  }

  @Override
  public Object save(final Dcode dcode, Continuation p1) {
    // The true flag runs the Callable inside a transaction; the Long result is the row id returned
    // by insertAndReturnId.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDcode.insertAndReturnId(dcode);
          // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
          // the finally block ends the transaction without this mark and the insert is rolled
          // back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final Dcode dcode, Continuation p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id and runs the DELETE; the number of affected rows is not returned.
          __deletionAdapterOfDcode.handle(dcode);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteAll(Continuation p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the holder even when the delete or commit throws.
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
    }, p0);
  }

  @Override
  public Flow queryAll() {
    // Rows are ordered by sortKey only, so rows with equal sortKey come back in no guaranteed
    // order.
    final String _sql = "SELECT * FROM Dcode ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the read outside a transaction; the table name array is what ties
    // re-emission to changes in Dcode.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Dcode"}, new Callable<List<Dcode>>() {
      @Override
      public List<Dcode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfDcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dcodeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // The list is sized to the cursor's row count so it does not need to grow while rows are
          // added.
          final List<Dcode> _result = new ArrayList<Dcode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Dcode _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            final int _tmpDcodeId;
            _tmpDcodeId = _cursor.getInt(_cursorIndexOfDcodeId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // The constructor order (dcodeId, text, code, sortKey) differs from the column order,
            // so the temporaries are passed by name rather than by index.
            _item = new Dcode(_tmpDcodeId,_tmpText,_tmpCode,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is shared by every re-run of the flow, so it is released only when the
        // Callable itself is finalized.
        _statement.release();
      }
    });
  }

  // No type converters are required, because every column is read as a plain int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
