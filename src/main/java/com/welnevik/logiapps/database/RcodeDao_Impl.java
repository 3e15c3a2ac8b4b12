/*
 * Implements RcodeDao on Room's runtime. The constructor prepares reusable insert, delete and
 * delete-all statements on one RoomDatabase, and each write method runs one of them inside a
 * transaction through CoroutinesRoom.execute with the caller's Continuation. queryAll returns a
 * Flow that reruns the sorted SELECT and rebuilds the Rcode list whenever the Rcode table is
 * invalidated.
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

import com.welnevik.logiapps.application.Rcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RcodeDao_Impl extends RcodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Rcode> __insertionAdapterOfRcode;

  private final EntityDeletionOrUpdateAdapter<Rcode> __deletionAdapterOfRcode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RcodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order here is code, sortKey, rcodeId, text, so bind puts the code at position 1
    // and the id at 3; REPLACE turns a key clash into removing the old row and inserting the new
    // one.
    this.__insertionAdapterOfRcode = new EntityInsertionAdapter<Rcode>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Rcode` (`code`,`sortKey`,`rcodeId`,`text`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Rcode value) {
        // code and text go through bindNull when null, since bindString does not accept null.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindLong(2, value.getSortKey());
        stmt.bindLong(3, value.getRcodeId());
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
    // Only rcodeId is bound, matching the WHERE clause, so the other fields do not affect which
    // row is deleted.
    this.__deletionAdapterOfRcode = new EntityDeletionOrUpdateAdapter<Rcode>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Rcode` WHERE `rcodeId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Rcode value) {
        stmt.bindLong(1, value.getRcodeId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Rcode";
        return _query;
      }
    };
  }

  @Override
  public Object save(final Rcode rcode, Continuation cont) {
    // Runs on Room's transaction executor; insertAndReturnId yields the new row's SQLite row id.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfRcode.insertAndReturnId(rcode);
          // Without this mark, endTransaction would roll the insert back, which is what happens
          // when the insert throws.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object delete(final Rcode rcode, Continuation cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The deleted-row count from handle is ignored, so an Rcode that is not stored is
          // deleted without error.
          __deletionAdapterOfRcode.handle(rcode);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object deleteAll(Continuation cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is returned even if the delete or the commit fails.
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
    }, cont);
  }

  @Override
  public Flow<List<Rcode>> queryAll() {
    final String _sql = "SELECT * FROM Rcode ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing Rcode as the observed table makes Room rerun the callable after each change to it.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Rcode"}, new Callable<List<Rcode>>() {
      @Override
      public List<Rcode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once per run; a missing column throws rather than reading a wrong
          // one.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcodeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<Rcode> _result = new ArrayList<Rcode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Rcode _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            final int _tmpRcodeId;
            _tmpRcodeId = _cursor.getInt(_cursorIndexOfRcodeId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // The Rcode constructor takes id, text, code, sortKey, so the values read in column
            // order are reordered here.
            _item = new Rcode(_tmpRcodeId,_tmpText,_tmpCode,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on garbage collection, because the Flow can rerun call with the same
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty, since every Rcode column is a plain int or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
