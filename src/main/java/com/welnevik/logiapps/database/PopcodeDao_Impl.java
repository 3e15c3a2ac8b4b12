/*
 * Implements PopcodeDao on Room's runtime. The constructor builds reusable insert, delete and
 * delete-all statements on one RoomDatabase. Each write method runs its statement in a transaction
 * through CoroutinesRoom.execute, passing the caller's Continuation. queryAll returns a Flow that
 * reruns one SELECT and maps every cursor row to a Popcode whenever the Popcode table is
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

import com.welnevik.logiapps.application.Popcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PopcodeDao_Impl extends PopcodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Popcode> __insertionAdapterOfPopcode;

  private final EntityDeletionOrUpdateAdapter<Popcode> __deletionAdapterOfPopcode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PopcodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 4 in bind follow the column list in createQuery; with REPLACE, an insert
    // whose popcodeId already exists removes the old row before inserting the new one.
    this.__insertionAdapterOfPopcode = new EntityInsertionAdapter<Popcode>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Popcode` (`popcodeId`,`text`,`code`,`sortKey`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Popcode value) {
        stmt.bindLong(1, value.getPopcodeId());
        // A null string is bound with bindNull because Android's bindString rejects null with an
        // exception.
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
    // The WHERE clause matches only the key, so only popcodeId is bound and the other fields of
    // the passed Popcode do not matter.
    this.__deletionAdapterOfPopcode = new EntityDeletionOrUpdateAdapter<Popcode>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Popcode` WHERE `popcodeId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Popcode value) {
        stmt.bindLong(1, value.getPopcodeId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Popcode";
        return _query;
      }
    };
  }

  @Override
  public Object save(final Popcode popcode, Continuation cont) {
    // true runs the callable on Room's transaction executor; the Long result is the SQLite row id
    // of the inserted row.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfPopcode.insertAndReturnId(popcode);
          // Marking success before endTransaction commits the insert; if the insert throws, the
          // finally ends the transaction unmarked and it rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object delete(final Popcode popcode, Continuation cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of deleted rows, which is dropped, so deleting a popcode
          // that is not stored completes without change.
          __deletionAdapterOfPopcode.handle(popcode);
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
        // The shared statement is released in the outer finally, so it goes back for reuse even
        // when the delete or the commit throws.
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
  public Flow<List<Popcode>> queryAll() {
    final String _sql = "SELECT * FROM Popcode";
    // Zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which invalidations rerun the callable, so each change to Popcode
    // puts a fresh list on the Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Popcode"}, new Callable<List<Popcode>>() {
      @Override
      public List<Popcode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once per run, before the loop; a missing column throws here
          // instead of reading a wrong index.
          final int _cursorIndexOfPopcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "popcodeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final List<Popcode> _result = new ArrayList<Popcode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Popcode _item;
            final int _tmpPopcodeId;
            _tmpPopcodeId = _cursor.getInt(_cursorIndexOfPopcodeId);
            final String _tmpText;
            // text and code may be null and are checked with isNull; popcodeId and sortKey are
            // read directly as ints.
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
            _item = new Popcode(_tmpPopcodeId,_tmpText,_tmpCode,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the callable is garbage collected, because the Flow may
      // call it many times with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The list is empty since every Popcode column is a plain int or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
