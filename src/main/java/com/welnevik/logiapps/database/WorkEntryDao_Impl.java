/*
 * Implements WorkEntryDao on a RoomDatabase to save, delete, rename the work type of, and observe
 * rows of the WorkEntry table. Each write runs through CoroutinesRoom.execute as a suspend call
 * inside its own transaction, using either an entity adapter or one of two reusable shared
 * statements. queryAll returns a Flow that runs the SELECT again whenever the WorkEntry table
 * changes, and rebuilds each WorkEntry from its columns. The work type is flattened into
 * wt_-prefixed columns of every row, and MotionEvent is stored as its constant name, so the two
 * private switch helpers must list the same constants.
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

import com.welnevik.logiapps.application.MotionEvent;
import com.welnevik.logiapps.application.WorkEntry;
import com.welnevik.logiapps.application.WorkTypeBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class WorkEntryDao_Impl extends WorkEntryDao {
  /**
   * Database that every adapter and statement is bound to; transactions are begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes the whole entity; the bind positions must follow the column order of its INSERT text.
   */
  private final EntityInsertionAdapter<WorkEntry> __insertionAdapterOfWorkEntry;

  private final EntityDeletionOrUpdateAdapter<WorkEntry> __deletionAdapterOfWorkEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkType;

  public WorkEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkEntry = new EntityInsertionAdapter<WorkEntry>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so an entry that was never saved gets a
        // new key instead of colliding with id 0; OR REPLACE makes a save with an existing id
        // overwrite that row.
        return "INSERT OR REPLACE INTO `WorkEntry` (`workEntryId`,`startTime`,`startTimeZoneStr`,`storedWorkTime`,`isActive`,`startLocationLat`,`startLocationLng`,`note`,`ongoingWorkStart`,`isSummary`,`latestEvent`,`wt_workTypeId`,`wt_name`,`wt_sortKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkEntry value) {
        stmt.bindLong(1, value.getWorkEntryId());
        stmt.bindLong(2, value.getStartTime());
        if (value.getStartTimeZoneStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartTimeZoneStr());
        }
        stmt.bindLong(4, value.getStoredWorkTime());
        final int _tmp;
        // Booleans are stored as 1 or 0; reading treats any nonzero value as true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getStartLocationLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartLocationLat());
        }
        if (value.getStartLocationLng() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartLocationLng());
        }
        if (value.getNote() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNote());
        }
        stmt.bindLong(9, value.getOngoingWorkStart());
        final int _tmp_1;
        _tmp_1 = value.isSummary() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final String _tmp_2;
        // Stores the constant name, e.g. START_MOVING as "START_MOVING"; a null latestEvent would
        // make the switch in the helper throw.
        _tmp_2 = __MotionEvent_enumToString(value.getLatestEvent());
        stmt.bindString(11, _tmp_2);
        final WorkTypeBase _tmpWorkType;
        // The work type is copied into wt_workTypeId, wt_name and wt_sortKey of this row rather
        // than referenced, so getWorkType() must not return null.
        _tmpWorkType = value.getWorkType();
        stmt.bindLong(12, _tmpWorkType.getWorkTypeId());
        if (_tmpWorkType.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmpWorkType.getName());
        }
        stmt.bindLong(14, _tmpWorkType.getSortKey());
      }
    };
    this.__deletionAdapterOfWorkEntry = new EntityDeletionOrUpdateAdapter<WorkEntry>(__db) {
      @Override
      protected String createQuery() {
        // Matches only on the key; the entry's other fields are ignored, and an id with no row
        // deletes nothing.
        return "DELETE FROM `WorkEntry` WHERE `workEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkEntry value) {
        stmt.bindLong(1, value.getWorkEntryId());
      }
    };
    // Shared statements are compiled once and reused, so every acquire must be paired with a
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WorkEntry";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames the embedded copy in every entry with that type id; wt_sortKey keeps its old
        // value.
        final String _query = "UPDATE WorkEntry SET wt_name = ? WHERE wt_workTypeId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object save(final WorkEntry workEntry, final Continuation<? super Long> continuation) {
    // The Long returned is the rowid of the inserted or replaced row.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfWorkEntry.insertAndReturnId(workEntry);
          // Without this call, endTransaction rolls back; an exception from the insert skips it,
          // so a failed write is undone.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final WorkEntry workEntry, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWorkEntry.handle(workEntry);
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
        // Acquired outside the transaction and released in the outer finally, so the statement
        // goes back to the pool even if beginning or running the transaction throws.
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
  public Object updateWorkType(final int workTypeId, final String name,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkType.acquire();
        // The name goes to placeholder 1 (wt_name) and the id to 2 (wt_workTypeId); e.g.
        // updateWorkType(3, "Driving") sets wt_name to "Driving" on every row whose wt_workTypeId
        // is 3, and a null name stores NULL.
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, workTypeId);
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
          __preparedStmtOfUpdateWorkType.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<WorkEntry>> queryAll() {
    // Rows are ordered only by the work type's sort key, so entries sharing a key come back in no
    // defined order.
    final String _sql = "SELECT * FROM WorkEntry ORDER BY wt_sortKey";
    // Takes no bind arguments; the query is released in finalize rather than after one run,
    // because the flow can run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the read outside a transaction; naming the WorkEntry table makes any write to it
    // trigger a new query and a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WorkEntry"}, new Callable<List<WorkEntry>>() {
      @Override
      public List<WorkEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * column order does not matter; a missing column
          // throws.
          final int _cursorIndexOfWorkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "workEntryId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZoneStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZoneStr");
          final int _cursorIndexOfStoredWorkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "storedWorkTime");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfStartLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLocationLat");
          final int _cursorIndexOfStartLocationLng = CursorUtil.getColumnIndexOrThrow(_cursor, "startLocationLng");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOngoingWorkStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ongoingWorkStart");
          final int _cursorIndexOfIsSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "isSummary");
          final int _cursorIndexOfLatestEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "latestEvent");
          final int _cursorIndexOfWorkTypeWorkTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wt_workTypeId");
          final int _cursorIndexOfWorkTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "wt_name");
          final int _cursorIndexOfWorkTypeSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "wt_sortKey");
          final List<WorkEntry> _result = new ArrayList<WorkEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkEntry _item;
            final WorkTypeBase _tmpWorkType;
            final int _tmpWorkTypeId;
            _tmpWorkTypeId = _cursor.getInt(_cursorIndexOfWorkTypeWorkTypeId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfWorkTypeName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfWorkTypeName);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfWorkTypeSortKey);
            // WorkEntry needs its work type at construction; every other field is set afterwards.
            _tmpWorkType = new WorkTypeBase(_tmpWorkTypeId,_tmpName,_tmpSortKey);
            _item = new WorkEntry(_tmpWorkType);
            final int _tmpWorkEntryId;
            _tmpWorkEntryId = _cursor.getInt(_cursorIndexOfWorkEntryId);
            _item.setWorkEntryId(_tmpWorkEntryId);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpStartTimeZoneStr;
            if (_cursor.isNull(_cursorIndexOfStartTimeZoneStr)) {
              _tmpStartTimeZoneStr = null;
            } else {
              _tmpStartTimeZoneStr = _cursor.getString(_cursorIndexOfStartTimeZoneStr);
            }
            _item.setStartTimeZoneStr(_tmpStartTimeZoneStr);
            final long _tmpStoredWorkTime;
            _tmpStoredWorkTime = _cursor.getLong(_cursorIndexOfStoredWorkTime);
            _item.setStoredWorkTime(_tmpStoredWorkTime);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            // Any nonzero value counts as true: 1 gives true, 0 gives false.
            _tmpIsActive = _tmp != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpStartLocationLat;
            if (_cursor.isNull(_cursorIndexOfStartLocationLat)) {
              _tmpStartLocationLat = null;
            } else {
              _tmpStartLocationLat = _cursor.getString(_cursorIndexOfStartLocationLat);
            }
            _item.setStartLocationLat(_tmpStartLocationLat);
            final String _tmpStartLocationLng;
            if (_cursor.isNull(_cursorIndexOfStartLocationLng)) {
              _tmpStartLocationLng = null;
            } else {
              _tmpStartLocationLng = _cursor.getString(_cursorIndexOfStartLocationLng);
            }
            _item.setStartLocationLng(_tmpStartLocationLng);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final long _tmpOngoingWorkStart;
            _tmpOngoingWorkStart = _cursor.getLong(_cursorIndexOfOngoingWorkStart);
            _item.setOngoingWorkStart(_tmpOngoingWorkStart);
            final boolean _tmpIsSummary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSummary);
            _tmpIsSummary = _tmp_1 != 0;
            _item.setSummary(_tmpIsSummary);
            final MotionEvent _tmpLatestEvent;
            final String _tmp_2;
            // No null check here, so a NULL latestEvent column reaches the switch and throws.
            _tmp_2 = _cursor.getString(_cursorIndexOfLatestEvent);
            _tmpLatestEvent = __MotionEvent_stringToEnum(_tmp_2);
            _item.setLatestEvent(_tmpLatestEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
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
   * No TypeConverter classes are needed, since MotionEvent is converted by the private helpers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __MotionEvent_enumToString(final MotionEvent _value) {
    switch (_value) {
      case NONE: return "NONE";
      case START_MOVING: return "START_MOVING";
      case STOP_MOVING: return "STOP_MOVING";
      // Reached only by a constant not listed above, so a new MotionEvent constant needs a case
      // here and in the reverse helper.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private MotionEvent __MotionEvent_stringToEnum(final String value) {
    // Matching is exact and case-sensitive: "STOP_MOVING" gives STOP_MOVING, while "stop_moving"
    // throws IllegalArgumentException.
    switch (value) {
      case "NONE": return MotionEvent.NONE;
      case "START_MOVING": return MotionEvent.START_MOVING;
      case "STOP_MOVING": return MotionEvent.STOP_MOVING;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
