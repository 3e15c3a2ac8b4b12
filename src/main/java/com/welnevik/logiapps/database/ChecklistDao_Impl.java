/*
 * Stores, deletes and watches pending checklists in the PendingChecklist table. Each write method
 * hands a Callable to CoroutinesRoom.execute, which runs it as a suspending call inside its own
 * transaction. The two query methods return Flows that re-run their SELECT whenever
 * PendingChecklist changes. Writes go through an insertion adapter or one of two shared delete
 * statements, all built once in the constructor. Every time column passes through the one
 * Converters instance on the way in and on the way out, so stored milliseconds and read-back
 * objects always use the same encoding.
 */
package com.welnevik.logiapps.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welnevik.logiapps.application.PendingChecklist;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the PendingChecklist table. lastPrompt and mandatoryAfter are stored as epoch
 * milliseconds and promptInterval as milliseconds, all through Converters and all nullable.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChecklistDao_Impl extends ChecklistDao {
  // Database that every adapter, shared statement and query in this class runs against; each of
  // them is tied to it in the constructor.
  private final RoomDatabase __db;

  // Writes one whole PendingChecklist row per call. It is built once and reused by every save,
  // binding the entity's fields by position in the column order of its INSERT.
  private final EntityInsertionAdapter<PendingChecklist> __insertionAdapterOfPendingChecklist;

  // The insert binding and both queries use this one instance, so a value written as epoch
  // milliseconds is always read back by the matching reverse converter.
  private final Converters __converters = new Converters();

  // One compiled delete-by-id statement reused across calls. Every acquire must be paired with a
  // release so that the next delete can take it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Nothing touches the database here. Each statement is compiled from its createQuery only when
  // it is first acquired.
  public ChecklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingChecklist = new EntityInsertionAdapter<PendingChecklist>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes save an upsert: a row with the same checklistId is replaced, so saving
        // a checklist again records its new lastPrompt.
        return "INSERT OR REPLACE INTO `PendingChecklist` (`lastPrompt`,`promptInterval`,`mandatoryAfter`,`json`,`checklistId`,`name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PendingChecklist value) {
        // Example: a lastPrompt 1.5 seconds after the epoch binds 1500, while a null lastPrompt
        // binds NULL rather than 0.
        final Long _tmp = __converters.instantToLong(value.getLastPrompt());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // Example: a five-minute promptInterval binds 300000. Any part of the duration below one
        // millisecond is lost by the conversion.
        final Long _tmp_1 = __converters.durationToLong(value.getPromptInterval());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = __converters.instantToLong(value.getMandatoryAfter());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        if (value.getJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJson());
        }
        // checklistId is bound as a number with no null branch, unlike every other column in this
        // row.
        stmt.bindLong(5, value.getChecklistId());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PendingChecklist WHERE checklistId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM PendingChecklist";
        return _query;
      }
    };
  }

  @Override
  public Object save(final PendingChecklist pendingChecklist,
      final Continuation<? super Unit> continuation) {
    // true runs the callable as a transaction on Room's transaction dispatcher. The suspending
    // call completes with Unit once the commit has finished.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // insert back instead of committing it.
        __db.beginTransaction();
        try {
          // insert discards the new row id, which is why save completes with Unit here rather than
          // a Long as CodeOfOriginDao_Impl's save does.
          __insertionAdapterOfPendingChecklist.insert(pendingChecklist);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final int checklistId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The argument is bound right after acquire, and release in the outer finally also covers
        // a failure during the delete. An id with no row deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, checklistId);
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<PendingChecklist>> queryAll() {
    // The query has no ORDER BY, so it fixes no order for the emitted list.
    final String _sql = "SELECT * FROM PendingChecklist";
    // The query takes zero bind arguments. This pooled query object is held for the Flow's whole
    // life and is only given back in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs call() again whenever a write invalidates PendingChecklist, emitting a fresh
    // list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PendingChecklist"}, new Callable<List<PendingChecklist>>() {
      @Override
      public List<PendingChecklist> call() throws Exception {
        // The cursor is closed in the finally, including when getColumnIndexOrThrow throws because
        // a column is missing.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per run, so the position of each column in SELECT *
          // does not matter. A renamed column throws here and fails that emission.
          final int _cursorIndexOfLastPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrompt");
          final int _cursorIndexOfPromptInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "promptInterval");
          final int _cursorIndexOfMandatoryAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatoryAfter");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is presized to the row count. An empty table emits an empty list, not null.
          final List<PendingChecklist> _result = new ArrayList<PendingChecklist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingChecklist _item;
            final Instant _tmpLastPrompt;
            final Long _tmp;
            // Checking isNull before getLong keeps a NULL column as a null Instant instead of
            // reading it as a number.
            if (_cursor.isNull(_cursorIndexOfLastPrompt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastPrompt);
            }
            _tmpLastPrompt = __converters.longToInstant(_tmp);
            final Duration _tmpPromptInterval;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPromptInterval)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPromptInterval);
            }
            _tmpPromptInterval = __converters.longToDuration(_tmp_1);
            final Instant _tmpMandatoryAfter;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMandatoryAfter)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMandatoryAfter);
            }
            _tmpMandatoryAfter = __converters.longToInstant(_tmp_2);
            final String _tmpJson;
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            final int _tmpChecklistId;
            // checklistId is read without a null check because it is a plain int in the entity.
            _tmpChecklistId = _cursor.getInt(_cursorIndexOfChecklistId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The constructor takes checklistId and name first, which is not the column order.
            _item = new PendingChecklist(_tmpChecklistId,_tmpName,_tmpLastPrompt,_tmpPromptInterval,_tmpMandatoryAfter,_tmpJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back only when this callable is garbage-collected, not when a
      // collector of the Flow stops.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<PendingChecklist> query(final int checklistId) {
    final String _sql = "SELECT * FROM PendingChecklist WHERE checklistId = ?";
    // The id is bound once here, and every re-run of the Flow reuses that binding, so one Flow
    // always observes one checklist.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    // Invalidation works per table, so a change to any other checklist also re-runs this query and
    // can emit the same value again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PendingChecklist"}, new Callable<PendingChecklist>() {
      @Override
      public PendingChecklist call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrompt");
          final int _cursorIndexOfPromptInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "promptInterval");
          final int _cursorIndexOfMandatoryAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatoryAfter");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final PendingChecklist _result;
          // Only the first row is read. When no row matches, the Flow emits null.
          if(_cursor.moveToFirst()) {
            final Instant _tmpLastPrompt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastPrompt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastPrompt);
            }
            _tmpLastPrompt = __converters.longToInstant(_tmp);
            final Duration _tmpPromptInterval;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPromptInterval)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPromptInterval);
            }
            _tmpPromptInterval = __converters.longToDuration(_tmp_1);
            final Instant _tmpMandatoryAfter;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMandatoryAfter)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMandatoryAfter);
            }
            _tmpMandatoryAfter = __converters.longToInstant(_tmp_2);
            final String _tmpJson;
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            final int _tmpChecklistId;
            _tmpChecklistId = _cursor.getInt(_cursorIndexOfChecklistId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The constructor takes checklistId and name first, which is not the column order.
            _result = new PendingChecklist(_tmpChecklistId,_tmpName,_tmpLastPrompt,_tmpPromptInterval,_tmpMandatoryAfter,_tmpJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in queryAll, the bound query is released only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The suspending call completes with Unit once the empty table has been committed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally. This hands it back even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Because the delete runs inside the transaction, observers see the table only after
            // the commit, when every row is gone.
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

  // The converter is created directly in this class, so no converter classes need to be supplied
  // from outside and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
