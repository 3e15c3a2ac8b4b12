/*
 * Maps CodeOfOrigin objects to and from rows of the CodeOfOrigin table without any type converter:
 * strings bind as text or NULL, sortKey and the id as integers, and freeText as 0 or 1. The
 * constructor builds the writes once as an insertion adapter, a delete-by-id adapter and a shared
 * delete-all statement. Each suspending write runs through CoroutinesRoom.execute and commits only
 * if the write returns normally. queryAll reads the same columns back by name into a list sorted
 * by sortKey.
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

import com.welnevik.logiapps.application.CodeOfOrigin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the CodeOfOrigin table. Each write runs in its own transaction, and queryAll is
 * an observable Flow that re-emits after writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CodeOfOriginDao_Impl extends CodeOfOriginDao {
  // Database used by every adapter, statement and query below.
  private final RoomDatabase __db;

  // Reused by every save. It binds code, sortKey, freeText, codeOfOriginId and text in that order,
  // matching the column list of its INSERT.
  private final EntityInsertionAdapter<CodeOfOrigin> __insertionAdapterOfCodeOfOrigin;

  // Removes the row whose key matches the given item. It runs inside the transaction that delete
  // opens.
  private final EntityDeletionOrUpdateAdapter<CodeOfOrigin> __deletionAdapterOfCodeOfOrigin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CodeOfOriginDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCodeOfOrigin = new EntityInsertionAdapter<CodeOfOrigin>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means saving an item whose key already exists replaces that row
        // instead of failing, so save also acts as an update.
        return "INSERT OR REPLACE INTO `CodeOfOrigin` (`code`,`sortKey`,`freeText`,`codeOfOriginId`,`text`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CodeOfOrigin value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindLong(2, value.getSortKey());
        // freeText is a plain boolean, so true binds 1 and false binds 0, with no NULL case.
        final int _tmp = value.getFreeText() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getCodeOfOriginId());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    this.__deletionAdapterOfCodeOfOrigin = new EntityDeletionOrUpdateAdapter<CodeOfOrigin>(__db) {
      @Override
      protected String createQuery() {
        // Only codeOfOriginId is matched. The item's other fields are ignored, and an id with no
        // row deletes nothing.
        return "DELETE FROM `CodeOfOrigin` WHERE `codeOfOriginId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CodeOfOrigin value) {
        stmt.bindLong(1, value.getCodeOfOriginId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CodeOfOrigin";
        return _query;
      }
    };
  }

  @Override
  public Object save(final CodeOfOrigin item, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the row id of the row just written, and save hands it to the
          // caller as a Long.
          final Long _result = __insertionAdapterOfCodeOfOrigin.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final CodeOfOrigin item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of deleted rows is dropped, so delete completes the same way whether or
          // not a row matched.
          __deletionAdapterOfCodeOfOrigin.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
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
    }, continuation);
  }

  @Override
  public Flow<List<CodeOfOrigin>> queryAll() {
    // ORDER BY sortKey fixes the list order. Rows with equal sortKey come back in no defined order
    // relative to each other.
    final String _sql = "SELECT * FROM CodeOfOrigin ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs call() again whenever a write invalidates CodeOfOrigin, emitting a fresh list
    // each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CodeOfOrigin"}, new Callable<List<CodeOfOrigin>>() {
      @Override
      public List<CodeOfOrigin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfFreeText = CursorUtil.getColumnIndexOrThrow(_cursor, "freeText");
          final int _cursorIndexOfCodeOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeOfOriginId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // The list is presized to the row count. An empty table emits an empty list, not null.
          final List<CodeOfOrigin> _result = new ArrayList<CodeOfOrigin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CodeOfOrigin _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            final boolean _tmpFreeText;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFreeText);
            // Any non-zero stored value reads as true, so a stored 2 would also become true.
            _tmpFreeText = _tmp != 0;
            final int _tmpCodeOfOriginId;
            _tmpCodeOfOriginId = _cursor.getInt(_cursorIndexOfCodeOfOriginId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // The constructor takes id, text, code, sortKey, freeText, which is not the column
            // order.
            _item = new CodeOfOrigin(_tmpCodeOfOriginId,_tmpText,_tmpCode,_tmpSortKey,_tmpFreeText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No converter classes need to be supplied from outside, because every column here is a string,
  // an int or a 0/1 boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
