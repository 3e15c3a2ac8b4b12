/*
 * Maps Site objects to and from the Site table and exposes them as suspending writes and observed
 * reads. save upserts a row, delete removes one by siteId, and deleteAll empties the table, each
 * through CoroutinesRoom.execute inside a transaction. query watches one site by id and queryAll
 * watches every site of one type, both as Flows that re-run their SELECT after any write to Site.
 * The two private helpers at the end convert Site.Type to and from its stored text on every write,
 * every read and the type filter, so all three uses must agree for rows to round-trip.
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

import com.welnevik.logiapps.application.Site;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the Site table. The site type is stored as its constant's name, booleans as 0/1
 * with NULL kept apart from false, and availableUntil as a date string through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteDao_Impl extends SiteDao {
  // Database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  // Reused by every save. It binds the thirteen Site fields by position in the column order of its
  // INSERT.
  private final EntityInsertionAdapter<Site> __insertionAdapterOfSite;

  // This instance converts availableUntil both when binding and when reading, so a date is stored
  // and parsed the same way.
  private final Converters __converters = new Converters();

  // Deletes by siteId and runs inside the transaction that delete opens.
  private final EntityDeletionOrUpdateAdapter<Site> __deletionAdapterOfSite;

  // One compiled DELETE FROM Site, shared across calls. It is acquired and released in pairs by
  // deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // No SQL runs here. Each statement is compiled from its createQuery only when it is first
  // acquired.
  public SiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSite = new EntityInsertionAdapter<Site>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a save with an existing siteId overwrite that row instead of failing,
        // so save also updates. The column order here fixes the bind indexes below.
        return "INSERT OR REPLACE INTO `Site` (`type`,`siteId`,`name`,`streetAddress`,`postalCode`,`city`,`isHousehold`,`businessId`,`siteNumber`,`availableUntil`,`contactPerson`,`email`,`editable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Site value) {
        // type must be non-null, because switching on a null enum throws NullPointerException.
        stmt.bindString(1, __Type_enumToString(value.getType()));
        // siteId is a plain int that is always bound. It is the only column that the delete
        // adapter looks at.
        stmt.bindLong(2, value.getSiteId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStreetAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStreetAddress());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostalCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        // Example: isHousehold false binds 0 and null binds NULL. The reads below turn these back
        // into false and null.
        final Integer _tmp;
        if (value.isHousehold() == null) {
          _tmp = null;
        } else {
          _tmp = value.isHousehold() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBusinessId());
        }
        if (value.getSiteNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSiteNumber());
        }
        // A null date binds NULL. Any other date binds the text form that stringToLocaldate parses
        // back on read.
        final String _tmp_1 = __converters.localdateToString(value.getAvailableUntil());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getContactPerson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContactPerson());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        // editable uses the same three-way mapping as isHousehold: true binds 1, false binds 0 and
        // null binds NULL.
        final Integer _tmp_2;
        if (value.getEditable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getEditable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfSite = new EntityDeletionOrUpdateAdapter<Site>(__db) {
      @Override
      protected String createQuery() {
        // Matches on the primary key only, so the object's other fields are ignored. An id with no
        // row deletes nothing.
        return "DELETE FROM `Site` WHERE `siteId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Site value) {
        // Only the id is bound, so a Site object with stale or changed fields still deletes the
        // row stored under its id.
        stmt.bindLong(1, value.getSiteId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Site";
        return _query;
      }
    };
  }

  @Override
  public Object save(final Site site, final Continuation cont) {
    // The Long result is the row id of the written row, taken from insertAndReturnId.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSite.insertAndReturnId(site);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object delete(final Site site, final Continuation cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of deleted rows is dropped, so delete completes the same way whether or
          // not a row matched.
          __deletionAdapterOfSite.handle(site);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object deleteAll(final Continuation cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in the outer finally even when the transaction throws, so the
        // next caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The delete becomes visible to the Flows only once endTransaction commits it.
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
  public Flow<Site> query(final int id) {
    final String _sql = "SELECT * FROM Site WHERE siteId = ?";
    // The id is bound once here, and every re-run of the Flow reuses that binding, so one Flow
    // always observes one site.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Invalidation works per table, so a change to any site, not just this one, re-runs the query
    // and can emit the same value again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Site"}, new Callable<Site>() {
      @Override
      public Site call() throws Exception {
        // The cursor is closed in the finally even when decoding a column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per run, so their position in SELECT * does not matter.
          // A missing column throws here.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "isHousehold");
          final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
          final int _cursorIndexOfSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "siteNumber");
          final int _cursorIndexOfAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUntil");
          final int _cursorIndexOfContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPerson");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
          final Site _result;
          // Only the first row is read. When no row matches, the Flow emits null.
          if(_cursor.moveToFirst()) {
            final Site.Type _tmpType;
            // There is no isNull check here: whatever text the type column holds goes straight to
            // __Type_stringToEnum, and unknown text throws IllegalArgumentException.
            _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreetAddress;
            if (_cursor.isNull(_cursorIndexOfStreetAddress)) {
              _tmpStreetAddress = null;
            } else {
              _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Boolean _tmpIsHousehold;
            final Integer _tmp;
            // Example: a stored 0 reads as false, 1 or any other non-zero value as true, and NULL
            // as null.
            if (_cursor.isNull(_cursorIndexOfIsHousehold)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsHousehold);
            }
            if (_tmp == null) {
              _tmpIsHousehold = null;
            } else {
              _tmpIsHousehold = _tmp != 0;
            }
            final String _tmpBusinessId;
            if (_cursor.isNull(_cursorIndexOfBusinessId)) {
              _tmpBusinessId = null;
            } else {
              _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            }
            final String _tmpSiteNumber;
            if (_cursor.isNull(_cursorIndexOfSiteNumber)) {
              _tmpSiteNumber = null;
            } else {
              _tmpSiteNumber = _cursor.getString(_cursorIndexOfSiteNumber);
            }
            final LocalDate _tmpAvailableUntil;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailableUntil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAvailableUntil);
            }
            // A stored text that LocalDate.parse rejects throws here and fails the whole emission,
            // not just this field.
            _tmpAvailableUntil = __converters.stringToLocaldate(_tmp_1);
            final String _tmpContactPerson;
            if (_cursor.isNull(_cursorIndexOfContactPerson)) {
              _tmpContactPerson = null;
            } else {
              _tmpContactPerson = _cursor.getString(_cursorIndexOfContactPerson);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final Boolean _tmpEditable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEditable);
            }
            if (_tmp_2 == null) {
              _tmpEditable = null;
            } else {
              _tmpEditable = _tmp_2 != 0;
            }
            // The constructor arguments follow the same order as the INSERT column list.
            _result = new Site(_tmpType,_tmpSiteId,_tmpName,_tmpStreetAddress,_tmpPostalCode,_tmpCity,_tmpIsHousehold,_tmpBusinessId,_tmpSiteNumber,_tmpAvailableUntil,_tmpContactPerson,_tmpEmail,_tmpEditable);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query goes back to the pool only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Site>> queryAll(final Site.Type type) {
    // Only rows whose stored text equals the type's constant name match. The query has no ORDER
    // BY, so it fixes no order for the list.
    final String _sql = "SELECT * FROM Site WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is bound as the same constant name that bind() stores.
    _statement.bindString(_argIndex, __Type_enumToString(type));
    // Any write to Site re-runs this query, including writes to sites of other types.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Site"}, new Callable<List<Site>>() {
      @Override
      public List<Site> call() throws Exception {
        // The cursor is closed in the finally even when a row fails to decode.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "isHousehold");
          final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
          final int _cursorIndexOfSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "siteNumber");
          final int _cursorIndexOfAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUntil");
          final int _cursorIndexOfContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPerson");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
          // An empty result yields an empty list, never null.
          final List<Site> _result = new ArrayList<Site>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Site _item;
            final Site.Type _tmpType;
            // The type is decoded the same way as in query, so one row with unreadable type text
            // fails the whole list.
            _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreetAddress;
            if (_cursor.isNull(_cursorIndexOfStreetAddress)) {
              _tmpStreetAddress = null;
            } else {
              _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Boolean _tmpIsHousehold;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsHousehold)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsHousehold);
            }
            if (_tmp == null) {
              _tmpIsHousehold = null;
            } else {
              // As in query, any non-zero value becomes true and NULL stays null.
              _tmpIsHousehold = _tmp != 0;
            }
            final String _tmpBusinessId;
            if (_cursor.isNull(_cursorIndexOfBusinessId)) {
              _tmpBusinessId = null;
            } else {
              _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            }
            final String _tmpSiteNumber;
            if (_cursor.isNull(_cursorIndexOfSiteNumber)) {
              _tmpSiteNumber = null;
            } else {
              _tmpSiteNumber = _cursor.getString(_cursorIndexOfSiteNumber);
            }
            final LocalDate _tmpAvailableUntil;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailableUntil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAvailableUntil);
            }
            _tmpAvailableUntil = __converters.stringToLocaldate(_tmp_1);
            final String _tmpContactPerson;
            if (_cursor.isNull(_cursorIndexOfContactPerson)) {
              _tmpContactPerson = null;
            } else {
              _tmpContactPerson = _cursor.getString(_cursorIndexOfContactPerson);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final Boolean _tmpEditable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEditable);
            }
            if (_tmp_2 == null) {
              _tmpEditable = null;
            } else {
              _tmpEditable = _tmp_2 != 0;
            }
            // Rows are added in the order the cursor returns them.
            _item = new Site(_tmpType,_tmpSiteId,_tmpName,_tmpStreetAddress,_tmpPostalCode,_tmpCity,_tmpIsHousehold,_tmpBusinessId,_tmpSiteNumber,_tmpAvailableUntil,_tmpContactPerson,_tmpEmail,_tmpEditable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is finalized, not when collection
        // of the Flow stops.
        _statement.release();
      }
    });
  }

  // The converter is created directly in this class and Site.Type is mapped by the two private
  // helpers below, so no converter classes need to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The stored text is the constant's name, for example PICKUP becomes "PICKUP". Renaming a
   * constant makes existing rows unreadable by the reverse mapping.
   */
  private String __Type_enumToString(final Site.Type _value) {
    // The default case catches a Site.Type constant that has no case here, so adding a constant
    // without a matching case makes saving such a site throw IllegalArgumentException.
    switch (_value) {
      case PICKUP: return "PICKUP";
      case RECIPIENT: return "RECIPIENT";
      case HOLDER: return "HOLDER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __Type_enumToString. The text must match a constant's name exactly, including case,
  // so pickup in lower case throws IllegalArgumentException.
  private Site.Type __Type_stringToEnum(final String value) {
    // A NULL type column reaches this switch as null, and switching on a null String throws
    // NullPointerException before the default case is reached.
    switch (value) {
      case "PICKUP": return Site.Type.PICKUP;
      case "RECIPIENT": return Site.Type.RECIPIENT;
      case "HOLDER": return Site.Type.HOLDER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
