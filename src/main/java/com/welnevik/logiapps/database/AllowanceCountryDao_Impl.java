/*
 * Implements AllowanceCountryDao on a RoomDatabase. The constructor builds an insert adapter, a
 * delete adapter and a shared DELETE statement, all tied to the same database. Each write method
 * passes a Callable to CoroutinesRoom.execute and does its work in its own transaction, which
 * commits only if setTransactionSuccessful is reached before endTransaction. queryAll instead
 * returns a Flow that runs the SELECT again whenever Room invalidates the AllowanceCountry table.
 * Each run turns the cursor rows into new AllowanceCountry objects.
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

import com.welnevik.logiapps.application.AllowanceCountry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AllowanceCountryDao_Impl extends AllowanceCountryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AllowanceCountry> __insertionAdapterOfAllowanceCountry;

  private final EntityDeletionOrUpdateAdapter<AllowanceCountry> __deletionAdapterOfAllowanceCountry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AllowanceCountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllowanceCountry = new EntityInsertionAdapter<AllowanceCountry>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row whose key conflicts is replaced instead of failing, so save works
        // as an upsert; placeholders 1 to 3 follow the column list bound below.
        return "INSERT OR REPLACE INTO `AllowanceCountry` (`allowanceCountryId`,`name`,`sortKey`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AllowanceCountry value) {
        statement.bindLong(1, value.getAllowanceCountryId());
        // A null name is bound as SQL NULL, and queryAll reads it back as null through its isNull
        // check.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getSortKey());
      }
    };
    this.__deletionAdapterOfAllowanceCountry = new EntityDeletionOrUpdateAdapter<AllowanceCountry>(__db) {
      @Override
      protected String createQuery() {
        // Only the primary key is matched, so the other fields of the passed object do not affect
        // which row is deleted.
        return "DELETE FROM `AllowanceCountry` WHERE `allowanceCountryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AllowanceCountry value) {
        statement.bindLong(1, value.getAllowanceCountryId());
      }
    };
    // The DELETE statement is reused across calls; every acquire must be paired with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AllowanceCountry";
        return _query;
      }
    };
  }

  @Override
  public Object save(final AllowanceCountry allowanceCountry,
      final Continuation<? super Long> continuation) {
    // The true argument marks the callable as transactional work for Room.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid of the written row, or -1 if SQLite reports that no
          // row was inserted.
          Long _result = __insertionAdapterOfAllowanceCountry.insertAndReturnId(allowanceCountry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If an exception skips setTransactionSuccessful, endTransaction rolls the insert back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final AllowanceCountry allowanceCountry,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an id that has no row changes nothing and raises no error.
          __deletionAdapterOfAllowanceCountry.handle(allowanceCountry);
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
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the pool even when the transaction throws.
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
  public Flow<List<AllowanceCountry>> queryAll() {
    final String _sql = "SELECT * FROM AllowanceCountry ORDER BY sortKey";
    // The query has no bind arguments. It is acquired once per queryAll call, reused for every
    // emission of the Flow, and released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only invalidations of the listed AllowanceCountry table make the Flow query again; false
    // means the reads run outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"AllowanceCountry"}, new Callable<List<AllowanceCountry>>() {
      @Override
      public List<AllowanceCountry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The columns are looked up by name because the query is SELECT *; a missing column
          // throws instead of reading a wrong index.
          final int _cursorIndexOfAllowanceCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "allowanceCountryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // The list is sized to the row count, and the rows arrive in ascending sortKey order.
          final List<AllowanceCountry> _result = new ArrayList<AllowanceCountry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AllowanceCountry _item;
            final int _tmpAllowanceCountryId;
            _tmpAllowanceCountryId = _cursor.getInt(_cursorIndexOfAllowanceCountryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSortKey;
            _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
            _item = new AllowanceCountry(_tmpAllowanceCountryId,_tmpName,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query object is returned to its pool only when this Callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed because every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
