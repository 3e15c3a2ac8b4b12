/*
 * Implements PhysicalStateDao on Room. Save, delete and deleteAll each run one prepared statement
 * inside its own transaction through CoroutinesRoom.execute. queryAll reads every PhysicalState
 * row into a list and re-emits it as a Flow whenever that table changes. The statement objects are
 * built once in the constructor and shared by all calls on the given RoomDatabase.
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

import com.welnevik.logiapps.application.PhysicalState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhysicalStateDao_Impl extends PhysicalStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhysicalState> __insertionAdapterOfPhysicalState;

  private final EntityDeletionOrUpdateAdapter<PhysicalState> __deletionAdapterOfPhysicalState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhysicalStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhysicalState = new EntityInsertionAdapter<PhysicalState>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key replaces the stored one,
        // so saving an existing id overwrites it. The bind indices 1 to 5 follow this column
        // order.
        return "INSERT OR REPLACE INTO `PhysicalState` (`code`,`sortKey`,`freeText`,`physicalStateId`,`text`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PhysicalState value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindLong(2, value.getSortKey());
        // Stored as 1 or 0; any non-zero value reads back as true in queryAll.
        final int _tmp = value.getFreeText() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getPhysicalStateId());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    this.__deletionAdapterOfPhysicalState = new EntityDeletionOrUpdateAdapter<PhysicalState>(__db) {
      @Override
      protected String createQuery() {
        // Only physicalStateId is bound, so deletion ignores every other field; an unknown id
        // deletes nothing and raises no error.
        return "DELETE FROM `PhysicalState` WHERE `physicalStateId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PhysicalState value) {
        stmt.bindLong(1, value.getPhysicalStateId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PhysicalState";
        return _query;
      }
    };
  }

  @Override
  public Object save(final PhysicalState object, final Continuation<? super Long> cont) {
    // Passing true runs the callable on Room's transaction dispatcher instead of on the caller's
    // thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives the rowid of the inserted or replaced row. If the insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back.
          final Long _result = __insertionAdapterOfPhysicalState.insertAndReturnId(object);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object delete(final PhysicalState object, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPhysicalState.handle(object);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrowed from the shared statement pool; the outer finally returns it even if the delete
        // or the transaction fails.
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
  public Flow queryAll() {
    final String _sql = "SELECT * FROM PhysicalState";
    // No placeholders, so zero bind slots; this one statement serves every re-query the Flow
    // makes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads run without a transaction, and Room re-runs the callable each time the PhysicalState
    // table is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PhysicalState"}, new Callable<List<PhysicalState>>() {
      @Override
      public List<PhysicalState> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices come from column names, so the order of SELECT * is irrelevant; a missing
          // column throws.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfFreeText = CursorUtil.getColumnIndexOrThrow(_cursor, "freeText");
          final int _cursorIndexOfPhysicalStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalStateId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<PhysicalState> _result = new ArrayList<PhysicalState>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            _tmpFreeText = _tmp != 0;
            final int _tmpPhysicalStateId;
            _tmpPhysicalStateId = _cursor.getInt(_cursorIndexOfPhysicalStateId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // The constructor takes id, text, code, sortKey and freeText, which differs from the
            // table's column order.
            _result.add(new PhysicalState(_tmpPhysicalStateId,_tmpText,_tmpCode,_tmpSortKey,_tmpFreeText));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is released only when this callable is finalized, since every Flow
        // collection reuses it.
        _statement.release();
      }
    });
  }

  // The entity needs no type converters; all of its columns map directly to String, int or
  // boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
