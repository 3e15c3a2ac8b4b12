/*
 * Implements the WorkClass DAO on Room. The constructor prepares an insert-or-replace adapter, a
 * delete-by-workClassId adapter and a shared DELETE for the whole table on the given RoomDatabase.
 * save, delete and deleteAll pass them to CoroutinesRoom.execute as suspending writes. queryAll
 * maps each cursor row into a WorkClass by column name, with sortKey deciding the order of the
 * list. No type converter is involved: workClassId and sortKey are integers and name is text.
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

import com.welnevik.logiapps.application.WorkClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the WorkClass table. Each write runs in its own transaction, and queryAll is an
 * observable Flow that re-emits after writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkClassDao_Impl extends WorkClassDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkClass> __insertionAdapterOfWorkClass;

  private final EntityDeletionOrUpdateAdapter<WorkClass> __deletionAdapterOfWorkClass;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkClassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds in the column order of the INSERT: 1 is workClassId, 2 is name, 3 is sortKey.
    this.__insertionAdapterOfWorkClass = new EntityInsertionAdapter<WorkClass>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means saving an item whose key already exists replaces that row
        // instead of failing, so save also acts as an update.
        return "INSERT OR REPLACE INTO `WorkClass` (`workClassId`,`name`,`sortKey`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkClass value) {
        stmt.bindLong(1, value.getWorkClassId());
        // A null name becomes SQL NULL through bindNull, and queryAll reads such a column back as
        // a null name.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // sortKey is bound as a plain number, so the column never receives NULL from this adapter.
        stmt.bindLong(3, value.getSortKey());
      }
    };
    this.__deletionAdapterOfWorkClass = new EntityDeletionOrUpdateAdapter<WorkClass>(__db) {
      @Override
      protected String createQuery() {
        // Only workClassId is matched. The item's other fields are ignored, and an id with no
        // row deletes nothing.
        return "DELETE FROM `WorkClass` WHERE `workClassId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkClass value) {
        stmt.bindLong(1, value.getWorkClassId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WorkClass";
        return _query;
      }
    };
  }

  @Override
  public Object save(final WorkClass item, final Continuation<? super Long> continuation) {
    // Resumes the caller with the id from insertAndReturnId. An exception skips
    // setTransactionSuccessful, so endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWorkClass.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final WorkClass item, final Continuation<? super Unit> continuation) {
    // handle's count of deleted rows is dropped; deleting an id that has no row simply completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWorkClass.handle(item);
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
            // The count of removed rows is ignored, so clearing an empty table completes normally.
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
  public Flow<List<WorkClass>> queryAll() {
    // Rows with equal sortKey have no defined order among themselves, so their relative order in
    // the list can vary.
    final String _sql = "SELECT * FROM WorkClass ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs call() again whenever a write invalidates WorkClass, emitting a fresh list
    // each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WorkClass"}, new Callable<List<WorkClass>>() {
      @Override
      public List<WorkClass> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "workClassId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // When the table is empty, the list is empty rather than null.
          final List<WorkClass> _result = new ArrayList<WorkClass>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkClass _item;
            final int _tmpWorkClassId;
            _tmpWorkClassId = _cursor.getInt(_cursorIndexOfWorkClassId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            _item = new WorkClass(_tmpWorkClassId,_tmpName,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is kept for every rerun of the Flow and returns to Room's pool only when
      // this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This DAO uses no type converters, so it reports an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
