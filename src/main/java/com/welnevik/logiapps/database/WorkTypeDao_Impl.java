/*
 * Stores and reads WorkType rows in a Room SQLite table on behalf of WorkTypeDao. The constructor
 * builds three reusable statements over one shared database: an insert-or-replace adapter, a
 * delete-by-workTypeId adapter and a shared statement that deletes every row. save, delete and
 * deleteAll follow the Kotlin suspend calling shape: each takes a Continuation, returns an Object,
 * and does its write inside a transaction through CoroutinesRoom.execute. queryAll and query
 * return Flows that rerun their SELECT whenever Room marks the WorkType table as changed, and they
 * rebuild each row into a WorkType column by column.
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

import com.welnevik.logiapps.application.WorkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of WorkTypeDao; every method works through the database handle passed to the
 * constructor.
 */
@SuppressWarnings("unchecked")
public final class WorkTypeDao_Impl extends WorkTypeDao {
  /**
   * Database handle shared by all three statement helpers and by every transaction and query
   * below.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every save; it binds all thirteen WorkType columns into one INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<WorkType> __insertionAdapterOfWorkType;

  /**
   * Reused for every delete; it binds only the workTypeId of the item.
   */
  private final EntityDeletionOrUpdateAdapter<WorkType> __deletionAdapterOfWorkType;

  /**
   * Pooled statement: deleteAll must acquire it and then release it in a finally, or later calls
   * cannot reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkType = new EntityInsertionAdapter<WorkType>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the 1-based bind indexes in bind below: notificationAfter is
        // 1 and sortKey is 13. If a row conflicts with a unique or primary key, it replaces the
        // stored row instead of failing.
        return "INSERT OR REPLACE INTO `WorkType` (`notificationAfter`,`forceChangeAfter`,`forceWorkTypeId`,`isBreak`,`whileMoving`,`whileStopped`,`discardOnStart`,`discardOnStop`,`movingDefault`,`stoppedDefault`,`workTypeId`,`name`,`sortKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkType value) {
        // Nullable Integer fields bind SQL NULL. Calling bindLong on a null getter result would
        // unbox null and throw a NullPointerException, so this check must come first.
        if (value.getNotificationAfter() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNotificationAfter());
        }
        if (value.getForceChangeAfter() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getForceChangeAfter());
        }
        if (value.getForceWorkTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getForceWorkTypeId());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0. On reads, any value other
        // than 0 becomes true, so a stored 2 also reads as true.
        _tmp = value.isBreak() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getWhileMoving() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getWhileStopped() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getDiscardOnStart() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDiscardOnStop() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getMovingDefault() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getStoppedDefault() ? 1 : 0;
        stmt.bindLong(10, _tmp_6);
        // workTypeId is bound with no null check, unlike the nullable columns above.
        stmt.bindLong(11, value.getWorkTypeId());
        // A null name is stored as NULL and comes back as null when read, not as an empty string.
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        stmt.bindLong(13, value.getSortKey());
      }
    };
    this.__deletionAdapterOfWorkType = new EntityDeletionOrUpdateAdapter<WorkType>(__db) {
      @Override
      protected String createQuery() {
        // Matching uses only workTypeId; every other field of the given item is ignored. If no row
        // has that id, nothing is removed and no error is raised.
        return "DELETE FROM `WorkType` WHERE `workTypeId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkType value) {
        stmt.bindLong(1, value.getWorkTypeId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every WorkType row is removed.
        final String _query = "DELETE FROM WorkType";
        return _query;
      }
    };
  }

  @Override
  public Object save(final WorkType item, Continuation<? super Long> $completion) {
    // The true flag makes Room run the Callable in its transaction context. The Continuation then
    // receives the Long result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite assigns to the written row, including when an existing row
          // was replaced.
          long _result = __insertionAdapterOfWorkType.insertAndReturnId(item);
          // The transaction commits only if it is marked successful before endTransaction. If the
          // insert throws, this line is skipped and the finally rolls the write back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final WorkType item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the item's workTypeId into the DELETE and runs it inside the open
          // transaction.
          __deletionAdapterOfWorkType.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction, and the outer finally releases it.
        // That way it goes back to the pool even if beginTransaction or the delete throws.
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
    // Rows come back in ascending sortKey order. SQLite does not define the order of rows that
    // share a sortKey.
    final String _sql = "SELECT * FROM WorkType ORDER BY sortKey";
    // The second argument is the number of bind parameters; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction wraps the read. The table list makes the Flow run the Callable
    // again, and emit a fresh list, each time WorkType changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WorkType"}, new Callable<List<WorkType>>() {
      @Override
      public List<WorkType> call() throws Exception {
        // The same acquired statement runs again on each emission, so it must stay valid for the
        // whole life of the Flow.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the order of SELECT * columns
          // does not matter. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfNotificationAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAfter");
          final int _cursorIndexOfForceChangeAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "forceChangeAfter");
          final int _cursorIndexOfForceWorkTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "forceWorkTypeId");
          final int _cursorIndexOfIsBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "isBreak");
          final int _cursorIndexOfWhileMoving = CursorUtil.getColumnIndexOrThrow(_cursor, "whileMoving");
          final int _cursorIndexOfWhileStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "whileStopped");
          final int _cursorIndexOfDiscardOnStart = CursorUtil.getColumnIndexOrThrow(_cursor, "discardOnStart");
          final int _cursorIndexOfDiscardOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "discardOnStop");
          final int _cursorIndexOfMovingDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "movingDefault");
          final int _cursorIndexOfStoppedDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedDefault");
          final int _cursorIndexOfWorkTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "workTypeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // The list is presized from the row count. An empty table yields an empty list, not
          // null.
          final List<WorkType> _result = new ArrayList<WorkType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkType _item;
            final Integer _tmpNotificationAfter;
            // Reading with getInt alone would turn NULL into 0, so isNull is checked first to keep
            // null distinct from zero.
            if (_cursor.isNull(_cursorIndexOfNotificationAfter)) {
              _tmpNotificationAfter = null;
            } else {
              _tmpNotificationAfter = _cursor.getInt(_cursorIndexOfNotificationAfter);
            }
            final Integer _tmpForceChangeAfter;
            if (_cursor.isNull(_cursorIndexOfForceChangeAfter)) {
              _tmpForceChangeAfter = null;
            } else {
              _tmpForceChangeAfter = _cursor.getInt(_cursorIndexOfForceChangeAfter);
            }
            final Integer _tmpForceWorkTypeId;
            if (_cursor.isNull(_cursorIndexOfForceWorkTypeId)) {
              _tmpForceWorkTypeId = null;
            } else {
              _tmpForceWorkTypeId = _cursor.getInt(_cursorIndexOfForceWorkTypeId);
            }
            final boolean _tmpIsBreak;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBreak);
            _tmpIsBreak = _tmp != 0;
            final boolean _tmpWhileMoving;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWhileMoving);
            _tmpWhileMoving = _tmp_1 != 0;
            final boolean _tmpWhileStopped;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWhileStopped);
            _tmpWhileStopped = _tmp_2 != 0;
            final boolean _tmpDiscardOnStart;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDiscardOnStart);
            _tmpDiscardOnStart = _tmp_3 != 0;
            final boolean _tmpDiscardOnStop;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDiscardOnStop);
            _tmpDiscardOnStop = _tmp_4 != 0;
            final boolean _tmpMovingDefault;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMovingDefault);
            _tmpMovingDefault = _tmp_5 != 0;
            final boolean _tmpStoppedDefault;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfStoppedDefault);
            _tmpStoppedDefault = _tmp_6 != 0;
            final int _tmpWorkTypeId;
            _tmpWorkTypeId = _cursor.getInt(_cursorIndexOfWorkTypeId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            // The constructor argument order differs from the column order: workTypeId, name and
            // sortKey come first, then the nullable integers and the seven flags.
            _item = new WorkType(_tmpWorkTypeId,_tmpName,_tmpSortKey,_tmpNotificationAfter,_tmpForceChangeAfter,_tmpForceWorkTypeId,_tmpIsBreak,_tmpWhileMoving,_tmpWhileStopped,_tmpDiscardOnStart,_tmpDiscardOnStop,_tmpMovingDefault,_tmpStoppedDefault);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when a column lookup throws.
          _cursor.close();
        }
      }

      // The bound query is shared by every rerun of the Flow, so it cannot be released after one
      // run. It is released only when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow query(final int workTypeId) {
    // A SELECT * without LIMIT; only the first returned row is turned into a WorkType.
    final String _sql = "SELECT * FROM WorkType WHERE workTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id to the only placeholder, at index 1. The value is fixed for the whole life of
    // this Flow.
    _statement.bindLong(_argIndex, workTypeId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WorkType"}, new Callable<WorkType>() {
      @Override
      public WorkType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAfter");
          final int _cursorIndexOfForceChangeAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "forceChangeAfter");
          final int _cursorIndexOfForceWorkTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "forceWorkTypeId");
          final int _cursorIndexOfIsBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "isBreak");
          final int _cursorIndexOfWhileMoving = CursorUtil.getColumnIndexOrThrow(_cursor, "whileMoving");
          final int _cursorIndexOfWhileStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "whileStopped");
          final int _cursorIndexOfDiscardOnStart = CursorUtil.getColumnIndexOrThrow(_cursor, "discardOnStart");
          final int _cursorIndexOfDiscardOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "discardOnStop");
          final int _cursorIndexOfMovingDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "movingDefault");
          final int _cursorIndexOfStoppedDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedDefault");
          final int _cursorIndexOfWorkTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "workTypeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final WorkType _result;
          // moveToFirst is false when no row matches, and that case goes to the null branch below.
          if(_cursor.moveToFirst()) {
            final Integer _tmpNotificationAfter;
            if (_cursor.isNull(_cursorIndexOfNotificationAfter)) {
              _tmpNotificationAfter = null;
            } else {
              _tmpNotificationAfter = _cursor.getInt(_cursorIndexOfNotificationAfter);
            }
            final Integer _tmpForceChangeAfter;
            if (_cursor.isNull(_cursorIndexOfForceChangeAfter)) {
              _tmpForceChangeAfter = null;
            } else {
              _tmpForceChangeAfter = _cursor.getInt(_cursorIndexOfForceChangeAfter);
            }
            final Integer _tmpForceWorkTypeId;
            if (_cursor.isNull(_cursorIndexOfForceWorkTypeId)) {
              _tmpForceWorkTypeId = null;
            } else {
              _tmpForceWorkTypeId = _cursor.getInt(_cursorIndexOfForceWorkTypeId);
            }
            final boolean _tmpIsBreak;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBreak);
            _tmpIsBreak = _tmp != 0;
            final boolean _tmpWhileMoving;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWhileMoving);
            _tmpWhileMoving = _tmp_1 != 0;
            final boolean _tmpWhileStopped;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWhileStopped);
            _tmpWhileStopped = _tmp_2 != 0;
            final boolean _tmpDiscardOnStart;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDiscardOnStart);
            _tmpDiscardOnStart = _tmp_3 != 0;
            final boolean _tmpDiscardOnStop;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDiscardOnStop);
            _tmpDiscardOnStop = _tmp_4 != 0;
            final boolean _tmpMovingDefault;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMovingDefault);
            _tmpMovingDefault = _tmp_5 != 0;
            final boolean _tmpStoppedDefault;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfStoppedDefault);
            _tmpStoppedDefault = _tmp_6 != 0;
            final int _tmpWorkTypeId;
            _tmpWorkTypeId = _cursor.getInt(_cursorIndexOfWorkTypeId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            _result = new WorkType(_tmpWorkTypeId,_tmpName,_tmpSortKey,_tmpNotificationAfter,_tmpForceChangeAfter,_tmpForceWorkTypeId,_tmpIsBreak,_tmpWhileMoving,_tmpWhileStopped,_tmpDiscardOnStart,_tmpDiscardOnStop,_tmpMovingDefault,_tmpStoppedDefault);
          } else {
            // For example, query(7) with no row whose workTypeId is 7 emits null. If such a row is
            // inserted later, the same Flow emits it.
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

  /**
   * No type converters are needed, because every column maps directly to an integer, boolean or
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
