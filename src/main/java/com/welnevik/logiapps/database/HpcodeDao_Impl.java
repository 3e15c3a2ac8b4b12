/*
 * Implements the Hpcode data-access contract on a RoomDatabase: it inserts or replaces rows,
 * deletes one row by hpcodeId, clears the table, and exposes a Flow of all rows. The constructor
 * builds the statement holders once, and all methods reuse them against the shared __db. Writes go
 * through CoroutinesRoom.execute inside a transaction and return through the caller's
 * Continuation. queryAll watches the Hpcode table and re-emits the full list after each committed
 * change.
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

import com.welnevik.logiapps.application.Hpcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HpcodeDao_Impl extends HpcodeDao {
  // Database handle shared by the statement holders, the transactions and the observed query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Hpcode> __insertionAdapterOfHpcode;

  private final EntityDeletionOrUpdateAdapter<Hpcode> __deletionAdapterOfHpcode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HpcodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHpcode = new EntityInsertionAdapter<Hpcode>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an hpcodeId of 0 into NULL; any other id is inserted as given and
        // replaces a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `Hpcode` (`hpcodeId`,`text`,`code`,`sortKey`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hpcode value) {
        // Positions follow the column list: hpcodeId 1, text 2, code 3, sortKey 4; the null checks
        // bind SQL NULL explicitly for the two strings.
        stmt.bindLong(1, value.getHpcodeId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        stmt.bindLong(4, value.getSortKey());
      }
    };
    this.__deletionAdapterOfHpcode = new EntityDeletionOrUpdateAdapter<Hpcode>(__db) {
      @Override
      public String createQuery() {
        // Only hpcodeId selects the row; an id with no row deletes nothing.
        return "DELETE FROM `Hpcode` WHERE `hpcodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hpcode value) {
        stmt.bindLong(1, value.getHpcodeId());
      }
    };
    // The table-wide DELETE is compiled once and lent out through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Hpcode";
        return _query;
      }
    };
  }

  @Override
  public Object save(final Hpcode hpcode, Continuation p1) {
    // Runs in a transaction and yields the row id from insertAndReturnId, which is how a caller
    // learns the key the database assigned for an id of 0.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfHpcode.insertAndReturnId(hpcode);
          // Without this mark, endTransaction in the finally block rolls the insert back; an
          // exception skips the mark and so always rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final Hpcode hpcode, Continuation p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; the result is always Unit.
          __deletionAdapterOfHpcode.handle(hpcode);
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
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it is returned even if the transaction fails.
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
    // There is no ORDER BY, so the list order is whatever SQLite returns, not sortKey.
    final String _sql = "SELECT * FROM Hpcode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside a transaction, and the table array makes any change to Hpcode trigger
    // a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Hpcode"}, new Callable<List<Hpcode>>() {
      @Override
      public List<Hpcode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHpcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hpcodeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // The list is pre-sized to the row count of the cursor.
          final List<Hpcode> _result = new ArrayList<Hpcode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Hpcode _item;
            final int _tmpHpcodeId;
            _tmpHpcodeId = _cursor.getInt(_cursorIndexOfHpcodeId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            // The constructor takes its arguments in the same order as the columns: id, text,
            // code, sortKey.
            _item = new Hpcode(_tmpHpcodeId,_tmpText,_tmpCode,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused by every re-run of the flow, so it is released only when the
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  // No type converters are required, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
