/*
 * Stores ShippingDocumentBlank records in the ShippingDocumentBlank table through Room, and
 * exposes them as Kotlin suspend calls and Flows. Each record is flattened into one 40-column row:
 * four columns of its own, then three groups of twelve columns, one per SiteBase, with the
 * prefixes holder_, pickup_ and recipient_. Writes go through the insertion adapter or one of two
 * reusable DELETE statements, and each write runs inside its own transaction. Reads run a SELECT,
 * rebuild the objects column by column, and are run again whenever Room reports a change to the
 * table. One Converters instance turns LocalDate values into text and back, so the write and read
 * sides must keep the same column layout and the same converter pair.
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

import com.welnevik.logiapps.application.ShippingDocumentBlank;
import com.welnevik.logiapps.application.SiteBase;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements every ShippingDocumentBlankDao operation against one RoomDatabase. The three write
 * methods are suspend functions, which is why each one takes a Continuation and returns Object.
 * The three read methods return cold Flows that query again after each change to the
 * ShippingDocumentBlank table. The instance keeps no per-call state of its own; the adapter and
 * the two shared statements are built once in the constructor and then reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShippingDocumentBlankDao_Impl implements ShippingDocumentBlankDao {
  // Used for transactions, for running queries and as the coroutine context source in
  // CoroutinesRoom. Every statement and adapter below is bound to this same database.
  private final RoomDatabase __db;

  // Turns one ShippingDocumentBlank into a single INSERT OR REPLACE execution. It is built once
  // and reused by save.
  private final EntityInsertionAdapter<ShippingDocumentBlank> __insertionAdapterOfShippingDocumentBlank;

  // Created here rather than supplied from outside, which is why getRequiredConverters can return
  // an empty list. The same instance converts the document dates and the three availableUntil
  // dates on both the write and read paths.
  private final Converters __converters = new Converters();

  // Holds a reusable DELETE for one documentBlankId. acquire and release must always be paired
  // around each use, or the shared statement cannot be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentBlank;

  // Holds a reusable DELETE with no WHERE clause, which clears the whole table. It needs no bound
  // arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentBlanks;

  // Builds the adapter and both shared statements against the given database. Their SQL is only
  // read through createQuery, so nothing runs against the database during construction.
  public ShippingDocumentBlankDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL below with a bind method. The placeholder positions in
    // bind must match the column order in the SQL exactly, and a mismatch would silently store
    // values in the wrong columns.
    this.__insertionAdapterOfShippingDocumentBlank = new EntityInsertionAdapter<ShippingDocumentBlank>(__db) {
      @Override
      protected String createQuery() {
        // Forty columns and forty placeholders, in this layout: 1 id, 2 additionalInfo, 3
        // startDate, 4 endDate, 5–16 holder, 17–28 pickup, 29–40 recipient. The twelve fields of
        // each site group always come in the same order. OR REPLACE makes SQLite delete any
        // existing row that breaks a uniqueness constraint before it inserts, so saving twice
        // overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `ShippingDocumentBlank` (`documentBlankId`,`additionalInfo`,`startDate`,`endDate`,`holder_siteId`,`holder_name`,`holder_streetAddress`,`holder_postalCode`,`holder_city`,`holder_isHousehold`,`holder_businessId`,`holder_siteNumber`,`holder_availableUntil`,`holder_contactPerson`,`holder_email`,`holder_editable`,`pickup_siteId`,`pickup_name`,`pickup_streetAddress`,`pickup_postalCode`,`pickup_city`,`pickup_isHousehold`,`pickup_businessId`,`pickup_siteNumber`,`pickup_availableUntil`,`pickup_contactPerson`,`pickup_email`,`pickup_editable`,`recipient_siteId`,`recipient_name`,`recipient_streetAddress`,`recipient_postalCode`,`recipient_city`,`recipient_isHousehold`,`recipient_businessId`,`recipient_siteNumber`,`recipient_availableUntil`,`recipient_contactPerson`,`recipient_email`,`recipient_editable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all forty placeholders for one value. Every position is set on every path, either to
      // a value or to NULL, so nothing is left over from the previous binding of the reused
      // statement.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ShippingDocumentBlank value) {
        // The id is a primitive int, so it is bound without a null check and widened to long.
        stmt.bindLong(1, value.getDocumentBlankId());
        // Nullable strings follow one pattern throughout: NULL when absent, otherwise the text as
        // given. An empty string is stored as an empty string, not as NULL.
        if (value.getAdditionalInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdditionalInfo());
        }
        // Dates are bound as whatever text the converter produces. When the converter returns
        // null, the column gets NULL.
        final String _tmp = __converters.localdateToString(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = __converters.localdateToString(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // A non-null holder fills positions 5–16. A null holder leaves all twelve NULL, and the
        // read side relies on that all-NULL pattern to give back null.
        final SiteBase _tmpHolder = value.getHolder();
        if (_tmpHolder != null) {
          // siteId is bound without a null check, so a present holder always leaves a non-null
          // holder_siteId. On read, that makes the all-NULL test false, and the holder comes back
          // as an object, even when every other field was null.
          stmt.bindLong(5, _tmpHolder.getSiteId());
          if (_tmpHolder.getName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHolder.getName());
          }
          if (_tmpHolder.getStreetAddress() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpHolder.getStreetAddress());
          }
          if (_tmpHolder.getPostalCode() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHolder.getPostalCode());
          }
          if (_tmpHolder.getCity() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpHolder.getCity());
          }
          // A nullable Boolean is stored in three states: true becomes 1, false becomes 0, and
          // null becomes NULL. Going through an Integer keeps the null case apart from false.
          final Integer _tmp_2;
          if (_tmpHolder.isHousehold() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpHolder.isHousehold() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmp_2);
          }
          if (_tmpHolder.getBusinessId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpHolder.getBusinessId());
          }
          if (_tmpHolder.getSiteNumber() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpHolder.getSiteNumber());
          }
          // Bound at position 13, the ninth field of the holder group (5 + 8).
          final String _tmp_3 = __converters.localdateToString(_tmpHolder.getAvailableUntil());
          if (_tmp_3 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_3);
          }
          if (_tmpHolder.getContactPerson() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpHolder.getContactPerson());
          }
          if (_tmpHolder.getEmail() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpHolder.getEmail());
          }
          // Same three-state mapping as isHousehold, ending in position 16, the last of the holder
          // group.
          final Integer _tmp_4;
          if (_tmpHolder.getEditable() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpHolder.getEditable() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_4);
          }
        } else {
          // Clears all twelve holder positions, so a missing holder cannot be mistaken for a site
          // whose id is 0.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The pickup group is the holder logic shifted by twelve positions. Field k of the group
        // goes to position 16 + k; for example, name (k = 2) goes to 18.
        final SiteBase _tmpPickup = value.getPickup();
        if (_tmpPickup != null) {
          // Pickup siteId is always bound when pickup is present, for the same reason as the
          // holder siteId.
          stmt.bindLong(17, _tmpPickup.getSiteId());
          if (_tmpPickup.getName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpPickup.getName());
          }
          if (_tmpPickup.getStreetAddress() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpPickup.getStreetAddress());
          }
          if (_tmpPickup.getPostalCode() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPickup.getPostalCode());
          }
          if (_tmpPickup.getCity() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPickup.getCity());
          }
          // Pickup isHousehold: 1, 0 or NULL at position 22.
          final Integer _tmp_5;
          if (_tmpPickup.isHousehold() == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmpPickup.isHousehold() ? 1 : 0;
          }
          if (_tmp_5 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_5);
          }
          if (_tmpPickup.getBusinessId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPickup.getBusinessId());
          }
          if (_tmpPickup.getSiteNumber() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPickup.getSiteNumber());
          }
          // Pickup availableUntil goes to position 25 (17 + 8) as converter text or NULL.
          final String _tmp_6 = __converters.localdateToString(_tmpPickup.getAvailableUntil());
          if (_tmp_6 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmp_6);
          }
          if (_tmpPickup.getContactPerson() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpPickup.getContactPerson());
          }
          if (_tmpPickup.getEmail() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpPickup.getEmail());
          }
          // Pickup editable: 1, 0 or NULL at position 28, which closes the pickup group.
          final Integer _tmp_7;
          if (_tmpPickup.getEditable() == null) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _tmpPickup.getEditable() ? 1 : 0;
          }
          if (_tmp_7 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmp_7);
          }
        } else {
          // With no pickup, positions 17–28 are all NULL, and the read side will then build no
          // pickup object.
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // The recipient group starts at 29. Field k goes to position 28 + k, so email (k = 11)
        // lands at 39 and editable at 40.
        final SiteBase _tmpRecipient = value.getRecipient();
        if (_tmpRecipient != null) {
          // Recipient siteId is always non-NULL when a recipient exists.
          stmt.bindLong(29, _tmpRecipient.getSiteId());
          if (_tmpRecipient.getName() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpRecipient.getName());
          }
          if (_tmpRecipient.getStreetAddress() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpRecipient.getStreetAddress());
          }
          if (_tmpRecipient.getPostalCode() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpRecipient.getPostalCode());
          }
          if (_tmpRecipient.getCity() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpRecipient.getCity());
          }
          final Integer _tmp_8;
          if (_tmpRecipient.isHousehold() == null) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _tmpRecipient.isHousehold() ? 1 : 0;
          }
          if (_tmp_8 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmp_8);
          }
          if (_tmpRecipient.getBusinessId() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpRecipient.getBusinessId());
          }
          if (_tmpRecipient.getSiteNumber() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpRecipient.getSiteNumber());
          }
          // Recipient availableUntil goes to position 37 through the shared converter.
          final String _tmp_9 = __converters.localdateToString(_tmpRecipient.getAvailableUntil());
          if (_tmp_9 == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_9);
          }
          if (_tmpRecipient.getContactPerson() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpRecipient.getContactPerson());
          }
          if (_tmpRecipient.getEmail() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpRecipient.getEmail());
          }
          // Recipient editable fills the last placeholder, 40.
          final Integer _tmp_10;
          if (_tmpRecipient.getEditable() == null) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _tmpRecipient.getEditable() ? 1 : 0;
          }
          if (_tmp_10 == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindLong(40, _tmp_10);
          }
        } else {
          // With no recipient, positions 29–40 are NULL, which completes all forty bindings.
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
      }
    };
    // The single placeholder is filled with the id in deleteDocumentBlank. If no row matches, the
    // statement deletes nothing and does not fail.
    this.__preparedStmtOfDeleteDocumentBlank = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShippingDocumentBlank WHERE documentBlankId = ?";
        return _query;
      }
    };
    // Removes every row. The Flows below then run again and emit an empty list, or null for a
    // single-item query.
    this.__preparedStmtOfDeleteDocumentBlanks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShippingDocumentBlank";
        return _query;
      }
    };
  }

  // A suspend insert-or-replace of one record. It completes with Unit once the transaction has
  // committed, and an exception from the insert propagates to the caller.
  @Override
  public Object save(final ShippingDocumentBlank wasteDocumentBlank,
      final Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable in a transactional context. It
    // suspends the caller instead of blocking the calling thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction wraps the single insert, so Room's invalidation tracking sees
        // the write as one committed change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfShippingDocumentBlank.insert(wasteDocumentBlank);
          // Marks the work as committed. If insert throws first, this is skipped, and
          // endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always ends the transaction, whether it succeeded or not, so the connection is never
          // left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row whose documentBlankId equals the argument. For example, 42 runs DELETE ...
  // WHERE documentBlankId = 42, and an id that is not in the table changes nothing.
  @Override
  public Object deleteDocumentBlank(final int documentBlankId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared statement. Every acquire is matched by the release in the outer finally
        // below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentBlank.acquire();
        int _argIndex = 1;
        // The int id is bound as a long to the only placeholder, index 1.
        _stmt.bindLong(_argIndex, documentBlankId);
        try {
          // The transaction is nested inside the release block. Even if beginTransaction or the
          // delete throws, the shared statement is still returned.
          __db.beginTransaction();
          try {
            // Runs the DELETE. The affected-row count is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Gives the statement back for reuse by later calls. Without this, later calls could not
          // reuse it.
          __preparedStmtOfDeleteDocumentBlank.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table inside a transaction. It uses the same acquire, transaction and release
  // nesting as deleteDocumentBlank, but binds nothing.
  @Override
  public Object deleteDocumentBlanks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments need binding, because the statement has no placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentBlanks.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes all rows in one statement. Observers of the table are notified once after
            // the commit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Always returns the shared statement, even when the delete throws.
          __preparedStmtOfDeleteDocumentBlanks.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the matching record, or null when no row has that id. It emits again after every change
  // to the ShippingDocumentBlank table.
  @Override
  public Flow<ShippingDocumentBlank> queryDocumentBlank(final int documentBlankId) {
    final String _sql = "SELECT * FROM ShippingDocumentBlank WHERE documentBlankId = ?";
    // Takes a pooled query with room for one argument. It is returned to the pool only in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here. Every re-run of the Flow reuses this same binding, so each Flow
    // always watches the id it was created for.
    _statement.bindLong(_argIndex, documentBlankId);
    // The false flag means the query runs without a wrapping transaction. The table-name array
    // tells Room which invalidations should trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocumentBlank"},
        new Callable<ShippingDocumentBlank>() {
      @Override
      public ShippingDocumentBlank call() throws Exception {
        // Runs the bound SELECT and returns a cursor that must be closed. The finally block at the
        // end of call guarantees that.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name instead of assumed. A missing column throws, so
          // a table without these names fails loudly instead of reading the wrong data.
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          // Indices without a suffix belong to the holder group, _1 to pickup and _2 to recipient.
          // The same suffixes are used in the row-building code below.
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_name");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_streetAddress");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_city");
          final int _cursorIndexOfIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_isHousehold");
          final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_businessId");
          final int _cursorIndexOfSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteNumber");
          final int _cursorIndexOfAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_availableUntil");
          final int _cursorIndexOfContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_contactPerson");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_email");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_editable");
          final int _cursorIndexOfSiteId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteId");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_name");
          final int _cursorIndexOfStreetAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_streetAddress");
          final int _cursorIndexOfPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_postalCode");
          final int _cursorIndexOfCity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_city");
          final int _cursorIndexOfIsHousehold_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_isHousehold");
          final int _cursorIndexOfBusinessId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_businessId");
          final int _cursorIndexOfSiteNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteNumber");
          final int _cursorIndexOfAvailableUntil_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_availableUntil");
          final int _cursorIndexOfContactPerson_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_contactPerson");
          final int _cursorIndexOfEmail_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_email");
          final int _cursorIndexOfEditable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_editable");
          final int _cursorIndexOfSiteId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteId");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_name");
          final int _cursorIndexOfStreetAddress_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_streetAddress");
          final int _cursorIndexOfPostalCode_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_postalCode");
          final int _cursorIndexOfCity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_city");
          final int _cursorIndexOfIsHousehold_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isHousehold");
          final int _cursorIndexOfBusinessId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_businessId");
          final int _cursorIndexOfSiteNumber_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteNumber");
          final int _cursorIndexOfAvailableUntil_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_availableUntil");
          final int _cursorIndexOfContactPerson_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_contactPerson");
          final int _cursorIndexOfEmail_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
          final int _cursorIndexOfEditable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_editable");
          final ShippingDocumentBlank _result;
          // Only the first row is read. If the cursor is empty, the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpDocumentBlankId;
            // The id is read without a null check, matching the primitive int it came from.
            _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            final String _tmpAdditionalInfo;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final String _tmp;
            // A NULL date column gives a null string to the converter. A non-NULL column gives the
            // stored text.
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartDate);
            }
            final LocalDate _tmpStartDate;
            // Whatever stringToLocaldate returns for the text or for null becomes the start date.
            _tmpStartDate = __converters.stringToLocaldate(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
            }
            final LocalDate _tmpEndDate;
            _tmpEndDate = __converters.stringToLocaldate(_tmp_1);
            final SiteBase _tmpHolder;
            // The holder is rebuilt only if at least one of its twelve columns is non-NULL. If all
            // twelve are NULL, as written by bind for a null holder, the holder is null.
            if (!(_cursor.isNull(_cursorIndexOfSiteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreetAddress) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsHousehold) && _cursor.isNull(_cursorIndexOfBusinessId) && _cursor.isNull(_cursorIndexOfSiteNumber) && _cursor.isNull(_cursorIndexOfAvailableUntil) && _cursor.isNull(_cursorIndexOfContactPerson) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfEditable))) {
              final int _tmpSiteId;
              // siteId is read with getInt and no null check. bind always writes it when a holder
              // exists.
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
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfIsHousehold)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHousehold);
              }
              // Any non-zero integer becomes true, 0 becomes false, and NULL stays null. For
              // example, a stored 2 reads back as true.
              _tmpIsHousehold = _tmp_2 == null ? null : _tmp_2 != 0;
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
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfAvailableUntil)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfAvailableUntil);
              }
              final LocalDate _tmpAvailableUntil;
              // The holder availableUntil goes through the same converter used when it was
              // written.
              _tmpAvailableUntil = __converters.stringToLocaldate(_tmp_3);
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
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEditable)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfEditable);
              }
              _tmpEditable = _tmp_4 == null ? null : _tmp_4 != 0;
              // The constructor arguments are in the same order as the group's columns: siteId,
              // name, streetAddress, postalCode, city, isHousehold, businessId, siteNumber,
              // availableUntil, contactPerson, email, editable.
              _tmpHolder = new SiteBase(_tmpSiteId,_tmpName,_tmpStreetAddress,_tmpPostalCode,_tmpCity,_tmpIsHousehold,_tmpBusinessId,_tmpSiteNumber,_tmpAvailableUntil,_tmpContactPerson,_tmpEmail,_tmpEditable);
            } else  {
              // All twelve holder columns were NULL, so no holder object is created.
              _tmpHolder = null;
            }
            final SiteBase _tmpPickup;
            // The same all-NULL test on the pickup columns, the _1 indices, decides whether a
            // pickup object is rebuilt.
            if (!(_cursor.isNull(_cursorIndexOfSiteId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStreetAddress_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfCity_1) && _cursor.isNull(_cursorIndexOfIsHousehold_1) && _cursor.isNull(_cursorIndexOfBusinessId_1) && _cursor.isNull(_cursorIndexOfSiteNumber_1) && _cursor.isNull(_cursorIndexOfAvailableUntil_1) && _cursor.isNull(_cursorIndexOfContactPerson_1) && _cursor.isNull(_cursorIndexOfEmail_1) && _cursor.isNull(_cursorIndexOfEditable_1))) {
              final int _tmpSiteId_1;
              _tmpSiteId_1 = _cursor.getInt(_cursorIndexOfSiteId_1);
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpStreetAddress_1;
              if (_cursor.isNull(_cursorIndexOfStreetAddress_1)) {
                _tmpStreetAddress_1 = null;
              } else {
                _tmpStreetAddress_1 = _cursor.getString(_cursorIndexOfStreetAddress_1);
              }
              final String _tmpPostalCode_1;
              if (_cursor.isNull(_cursorIndexOfPostalCode_1)) {
                _tmpPostalCode_1 = null;
              } else {
                _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
              }
              final String _tmpCity_1;
              if (_cursor.isNull(_cursorIndexOfCity_1)) {
                _tmpCity_1 = null;
              } else {
                _tmpCity_1 = _cursor.getString(_cursorIndexOfCity_1);
              }
              final Boolean _tmpIsHousehold_1;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsHousehold_1)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsHousehold_1);
              }
              _tmpIsHousehold_1 = _tmp_5 == null ? null : _tmp_5 != 0;
              final String _tmpBusinessId_1;
              if (_cursor.isNull(_cursorIndexOfBusinessId_1)) {
                _tmpBusinessId_1 = null;
              } else {
                _tmpBusinessId_1 = _cursor.getString(_cursorIndexOfBusinessId_1);
              }
              final String _tmpSiteNumber_1;
              if (_cursor.isNull(_cursorIndexOfSiteNumber_1)) {
                _tmpSiteNumber_1 = null;
              } else {
                _tmpSiteNumber_1 = _cursor.getString(_cursorIndexOfSiteNumber_1);
              }
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfAvailableUntil_1)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfAvailableUntil_1);
              }
              final LocalDate _tmpAvailableUntil_1;
              _tmpAvailableUntil_1 = __converters.stringToLocaldate(_tmp_6);
              final String _tmpContactPerson_1;
              if (_cursor.isNull(_cursorIndexOfContactPerson_1)) {
                _tmpContactPerson_1 = null;
              } else {
                _tmpContactPerson_1 = _cursor.getString(_cursorIndexOfContactPerson_1);
              }
              final String _tmpEmail_1;
              if (_cursor.isNull(_cursorIndexOfEmail_1)) {
                _tmpEmail_1 = null;
              } else {
                _tmpEmail_1 = _cursor.getString(_cursorIndexOfEmail_1);
              }
              final Boolean _tmpEditable_1;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfEditable_1)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfEditable_1);
              }
              _tmpEditable_1 = _tmp_7 == null ? null : _tmp_7 != 0;
              // Builds the pickup from its twelve columns in the group order.
              _tmpPickup = new SiteBase(_tmpSiteId_1,_tmpName_1,_tmpStreetAddress_1,_tmpPostalCode_1,_tmpCity_1,_tmpIsHousehold_1,_tmpBusinessId_1,_tmpSiteNumber_1,_tmpAvailableUntil_1,_tmpContactPerson_1,_tmpEmail_1,_tmpEditable_1);
            } else  {
              _tmpPickup = null;
            }
            final SiteBase _tmpRecipient;
            // The same all-NULL test on the recipient columns, the _2 indices. A recipient whose
            // columns are all NULL comes back as null.
            if (!(_cursor.isNull(_cursorIndexOfSiteId_2) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStreetAddress_2) && _cursor.isNull(_cursorIndexOfPostalCode_2) && _cursor.isNull(_cursorIndexOfCity_2) && _cursor.isNull(_cursorIndexOfIsHousehold_2) && _cursor.isNull(_cursorIndexOfBusinessId_2) && _cursor.isNull(_cursorIndexOfSiteNumber_2) && _cursor.isNull(_cursorIndexOfAvailableUntil_2) && _cursor.isNull(_cursorIndexOfContactPerson_2) && _cursor.isNull(_cursorIndexOfEmail_2) && _cursor.isNull(_cursorIndexOfEditable_2))) {
              final int _tmpSiteId_2;
              _tmpSiteId_2 = _cursor.getInt(_cursorIndexOfSiteId_2);
              final String _tmpName_2;
              if (_cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              }
              final String _tmpStreetAddress_2;
              if (_cursor.isNull(_cursorIndexOfStreetAddress_2)) {
                _tmpStreetAddress_2 = null;
              } else {
                _tmpStreetAddress_2 = _cursor.getString(_cursorIndexOfStreetAddress_2);
              }
              final String _tmpPostalCode_2;
              if (_cursor.isNull(_cursorIndexOfPostalCode_2)) {
                _tmpPostalCode_2 = null;
              } else {
                _tmpPostalCode_2 = _cursor.getString(_cursorIndexOfPostalCode_2);
              }
              final String _tmpCity_2;
              if (_cursor.isNull(_cursorIndexOfCity_2)) {
                _tmpCity_2 = null;
              } else {
                _tmpCity_2 = _cursor.getString(_cursorIndexOfCity_2);
              }
              final Boolean _tmpIsHousehold_2;
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfIsHousehold_2)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsHousehold_2);
              }
              _tmpIsHousehold_2 = _tmp_8 == null ? null : _tmp_8 != 0;
              final String _tmpBusinessId_2;
              if (_cursor.isNull(_cursorIndexOfBusinessId_2)) {
                _tmpBusinessId_2 = null;
              } else {
                _tmpBusinessId_2 = _cursor.getString(_cursorIndexOfBusinessId_2);
              }
              final String _tmpSiteNumber_2;
              if (_cursor.isNull(_cursorIndexOfSiteNumber_2)) {
                _tmpSiteNumber_2 = null;
              } else {
                _tmpSiteNumber_2 = _cursor.getString(_cursorIndexOfSiteNumber_2);
              }
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfAvailableUntil_2)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfAvailableUntil_2);
              }
              final LocalDate _tmpAvailableUntil_2;
              _tmpAvailableUntil_2 = __converters.stringToLocaldate(_tmp_9);
              final String _tmpContactPerson_2;
              if (_cursor.isNull(_cursorIndexOfContactPerson_2)) {
                _tmpContactPerson_2 = null;
              } else {
                _tmpContactPerson_2 = _cursor.getString(_cursorIndexOfContactPerson_2);
              }
              final String _tmpEmail_2;
              if (_cursor.isNull(_cursorIndexOfEmail_2)) {
                _tmpEmail_2 = null;
              } else {
                _tmpEmail_2 = _cursor.getString(_cursorIndexOfEmail_2);
              }
              final Boolean _tmpEditable_2;
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfEditable_2)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfEditable_2);
              }
              _tmpEditable_2 = _tmp_10 == null ? null : _tmp_10 != 0;
              // Builds the recipient from its twelve columns in the group order.
              _tmpRecipient = new SiteBase(_tmpSiteId_2,_tmpName_2,_tmpStreetAddress_2,_tmpPostalCode_2,_tmpCity_2,_tmpIsHousehold_2,_tmpBusinessId_2,_tmpSiteNumber_2,_tmpAvailableUntil_2,_tmpContactPerson_2,_tmpEmail_2,_tmpEditable_2);
            } else  {
              _tmpRecipient = null;
            }
            // The constructor takes the three sites before additionalInfo and the dates. That
            // differs from the column order, so arguments must be passed by meaning, not by column
            // position.
            _result = new ShippingDocumentBlank(_tmpDocumentBlankId,_tmpHolder,_tmpPickup,_tmpRecipient,_tmpAdditionalInfo,_tmpStartDate,_tmpEndDate);
          } else {
            // An empty result emits null instead of throwing, so collectors must handle a missing
            // record.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor on every path, including when a column lookup or a converter throws.
          _cursor.close();
        }
      }

      // Returns the pooled query only once the callable is garbage-collected. As long as the Flow
      // can still run, the bound statement stays valid.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every record, highest documentBlankId first, and emits again after each change to the
  // table. An empty table emits an empty list.
  @Override
  public Flow<List<ShippingDocumentBlank>> queryDocumentBlanks() {
    // Sorts descending. Stored ids 3, 7 and 5 come out as 7, 5, 3.
    final String _sql = "SELECT * FROM ShippingDocumentBlank ORDER BY documentBlankId DESC";
    // Zero arguments: the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocumentBlank"},
        new Callable<List<ShippingDocumentBlank>>() {
      @Override
      public List<ShippingDocumentBlank> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_name");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_streetAddress");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_city");
          final int _cursorIndexOfIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_isHousehold");
          final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_businessId");
          final int _cursorIndexOfSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteNumber");
          final int _cursorIndexOfAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_availableUntil");
          final int _cursorIndexOfContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_contactPerson");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_email");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_editable");
          final int _cursorIndexOfSiteId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteId");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_name");
          final int _cursorIndexOfStreetAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_streetAddress");
          final int _cursorIndexOfPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_postalCode");
          final int _cursorIndexOfCity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_city");
          final int _cursorIndexOfIsHousehold_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_isHousehold");
          final int _cursorIndexOfBusinessId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_businessId");
          final int _cursorIndexOfSiteNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteNumber");
          final int _cursorIndexOfAvailableUntil_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_availableUntil");
          final int _cursorIndexOfContactPerson_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_contactPerson");
          final int _cursorIndexOfEmail_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_email");
          final int _cursorIndexOfEditable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_editable");
          final int _cursorIndexOfSiteId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteId");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_name");
          final int _cursorIndexOfStreetAddress_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_streetAddress");
          final int _cursorIndexOfPostalCode_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_postalCode");
          final int _cursorIndexOfCity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_city");
          final int _cursorIndexOfIsHousehold_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isHousehold");
          final int _cursorIndexOfBusinessId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_businessId");
          final int _cursorIndexOfSiteNumber_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteNumber");
          final int _cursorIndexOfAvailableUntil_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_availableUntil");
          final int _cursorIndexOfContactPerson_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_contactPerson");
          final int _cursorIndexOfEmail_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
          final int _cursorIndexOfEditable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_editable");
          // The list is sized to the cursor's row count up front, so adding the rows does not need
          // to grow it.
          final List<ShippingDocumentBlank> _result = new ArrayList<ShippingDocumentBlank>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, including the first, is visited
          // exactly once.
          while(_cursor.moveToNext()) {
            final ShippingDocumentBlank _item;
            final int _tmpDocumentBlankId;
            _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            final String _tmpAdditionalInfo;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartDate);
            }
            final LocalDate _tmpStartDate;
            _tmpStartDate = __converters.stringToLocaldate(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
            }
            final LocalDate _tmpEndDate;
            _tmpEndDate = __converters.stringToLocaldate(_tmp_1);
            final SiteBase _tmpHolder;
            // The same null rules as the single-record query apply to each row: a site group with
            // all twelve columns NULL becomes a null holder.
            if (!(_cursor.isNull(_cursorIndexOfSiteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreetAddress) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsHousehold) && _cursor.isNull(_cursorIndexOfBusinessId) && _cursor.isNull(_cursorIndexOfSiteNumber) && _cursor.isNull(_cursorIndexOfAvailableUntil) && _cursor.isNull(_cursorIndexOfContactPerson) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfEditable))) {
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
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfIsHousehold)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHousehold);
              }
              _tmpIsHousehold = _tmp_2 == null ? null : _tmp_2 != 0;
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
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfAvailableUntil)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfAvailableUntil);
              }
              final LocalDate _tmpAvailableUntil;
              _tmpAvailableUntil = __converters.stringToLocaldate(_tmp_3);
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
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEditable)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfEditable);
              }
              _tmpEditable = _tmp_4 == null ? null : _tmp_4 != 0;
              _tmpHolder = new SiteBase(_tmpSiteId,_tmpName,_tmpStreetAddress,_tmpPostalCode,_tmpCity,_tmpIsHousehold,_tmpBusinessId,_tmpSiteNumber,_tmpAvailableUntil,_tmpContactPerson,_tmpEmail,_tmpEditable);
            } else  {
              _tmpHolder = null;
            }
            final SiteBase _tmpPickup;
            // Pickup for this row: built only if at least one pickup_ column is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfSiteId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfStreetAddress_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfCity_1) && _cursor.isNull(_cursorIndexOfIsHousehold_1) && _cursor.isNull(_cursorIndexOfBusinessId_1) && _cursor.isNull(_cursorIndexOfSiteNumber_1) && _cursor.isNull(_cursorIndexOfAvailableUntil_1) && _cursor.isNull(_cursorIndexOfContactPerson_1) && _cursor.isNull(_cursorIndexOfEmail_1) && _cursor.isNull(_cursorIndexOfEditable_1))) {
              final int _tmpSiteId_1;
              _tmpSiteId_1 = _cursor.getInt(_cursorIndexOfSiteId_1);
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpStreetAddress_1;
              if (_cursor.isNull(_cursorIndexOfStreetAddress_1)) {
                _tmpStreetAddress_1 = null;
              } else {
                _tmpStreetAddress_1 = _cursor.getString(_cursorIndexOfStreetAddress_1);
              }
              final String _tmpPostalCode_1;
              if (_cursor.isNull(_cursorIndexOfPostalCode_1)) {
                _tmpPostalCode_1 = null;
              } else {
                _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
              }
              final String _tmpCity_1;
              if (_cursor.isNull(_cursorIndexOfCity_1)) {
                _tmpCity_1 = null;
              } else {
                _tmpCity_1 = _cursor.getString(_cursorIndexOfCity_1);
              }
              final Boolean _tmpIsHousehold_1;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsHousehold_1)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsHousehold_1);
              }
              _tmpIsHousehold_1 = _tmp_5 == null ? null : _tmp_5 != 0;
              final String _tmpBusinessId_1;
              if (_cursor.isNull(_cursorIndexOfBusinessId_1)) {
                _tmpBusinessId_1 = null;
              } else {
                _tmpBusinessId_1 = _cursor.getString(_cursorIndexOfBusinessId_1);
              }
              final String _tmpSiteNumber_1;
              if (_cursor.isNull(_cursorIndexOfSiteNumber_1)) {
                _tmpSiteNumber_1 = null;
              } else {
                _tmpSiteNumber_1 = _cursor.getString(_cursorIndexOfSiteNumber_1);
              }
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfAvailableUntil_1)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfAvailableUntil_1);
              }
              final LocalDate _tmpAvailableUntil_1;
              _tmpAvailableUntil_1 = __converters.stringToLocaldate(_tmp_6);
              final String _tmpContactPerson_1;
              if (_cursor.isNull(_cursorIndexOfContactPerson_1)) {
                _tmpContactPerson_1 = null;
              } else {
                _tmpContactPerson_1 = _cursor.getString(_cursorIndexOfContactPerson_1);
              }
              final String _tmpEmail_1;
              if (_cursor.isNull(_cursorIndexOfEmail_1)) {
                _tmpEmail_1 = null;
              } else {
                _tmpEmail_1 = _cursor.getString(_cursorIndexOfEmail_1);
              }
              final Boolean _tmpEditable_1;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfEditable_1)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfEditable_1);
              }
              _tmpEditable_1 = _tmp_7 == null ? null : _tmp_7 != 0;
              _tmpPickup = new SiteBase(_tmpSiteId_1,_tmpName_1,_tmpStreetAddress_1,_tmpPostalCode_1,_tmpCity_1,_tmpIsHousehold_1,_tmpBusinessId_1,_tmpSiteNumber_1,_tmpAvailableUntil_1,_tmpContactPerson_1,_tmpEmail_1,_tmpEditable_1);
            } else  {
              _tmpPickup = null;
            }
            final SiteBase _tmpRecipient;
            // Recipient for this row: built only if at least one recipient_ column is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfSiteId_2) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfStreetAddress_2) && _cursor.isNull(_cursorIndexOfPostalCode_2) && _cursor.isNull(_cursorIndexOfCity_2) && _cursor.isNull(_cursorIndexOfIsHousehold_2) && _cursor.isNull(_cursorIndexOfBusinessId_2) && _cursor.isNull(_cursorIndexOfSiteNumber_2) && _cursor.isNull(_cursorIndexOfAvailableUntil_2) && _cursor.isNull(_cursorIndexOfContactPerson_2) && _cursor.isNull(_cursorIndexOfEmail_2) && _cursor.isNull(_cursorIndexOfEditable_2))) {
              final int _tmpSiteId_2;
              _tmpSiteId_2 = _cursor.getInt(_cursorIndexOfSiteId_2);
              final String _tmpName_2;
              if (_cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              }
              final String _tmpStreetAddress_2;
              if (_cursor.isNull(_cursorIndexOfStreetAddress_2)) {
                _tmpStreetAddress_2 = null;
              } else {
                _tmpStreetAddress_2 = _cursor.getString(_cursorIndexOfStreetAddress_2);
              }
              final String _tmpPostalCode_2;
              if (_cursor.isNull(_cursorIndexOfPostalCode_2)) {
                _tmpPostalCode_2 = null;
              } else {
                _tmpPostalCode_2 = _cursor.getString(_cursorIndexOfPostalCode_2);
              }
              final String _tmpCity_2;
              if (_cursor.isNull(_cursorIndexOfCity_2)) {
                _tmpCity_2 = null;
              } else {
                _tmpCity_2 = _cursor.getString(_cursorIndexOfCity_2);
              }
              final Boolean _tmpIsHousehold_2;
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfIsHousehold_2)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsHousehold_2);
              }
              _tmpIsHousehold_2 = _tmp_8 == null ? null : _tmp_8 != 0;
              final String _tmpBusinessId_2;
              if (_cursor.isNull(_cursorIndexOfBusinessId_2)) {
                _tmpBusinessId_2 = null;
              } else {
                _tmpBusinessId_2 = _cursor.getString(_cursorIndexOfBusinessId_2);
              }
              final String _tmpSiteNumber_2;
              if (_cursor.isNull(_cursorIndexOfSiteNumber_2)) {
                _tmpSiteNumber_2 = null;
              } else {
                _tmpSiteNumber_2 = _cursor.getString(_cursorIndexOfSiteNumber_2);
              }
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfAvailableUntil_2)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfAvailableUntil_2);
              }
              final LocalDate _tmpAvailableUntil_2;
              _tmpAvailableUntil_2 = __converters.stringToLocaldate(_tmp_9);
              final String _tmpContactPerson_2;
              if (_cursor.isNull(_cursorIndexOfContactPerson_2)) {
                _tmpContactPerson_2 = null;
              } else {
                _tmpContactPerson_2 = _cursor.getString(_cursorIndexOfContactPerson_2);
              }
              final String _tmpEmail_2;
              if (_cursor.isNull(_cursorIndexOfEmail_2)) {
                _tmpEmail_2 = null;
              } else {
                _tmpEmail_2 = _cursor.getString(_cursorIndexOfEmail_2);
              }
              final Boolean _tmpEditable_2;
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfEditable_2)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfEditable_2);
              }
              _tmpEditable_2 = _tmp_10 == null ? null : _tmp_10 != 0;
              _tmpRecipient = new SiteBase(_tmpSiteId_2,_tmpName_2,_tmpStreetAddress_2,_tmpPostalCode_2,_tmpCity_2,_tmpIsHousehold_2,_tmpBusinessId_2,_tmpSiteNumber_2,_tmpAvailableUntil_2,_tmpContactPerson_2,_tmpEmail_2,_tmpEditable_2);
            } else  {
              _tmpRecipient = null;
            }
            // Uses the same argument order as the single-record query: id, the three sites,
            // additionalInfo, startDate, endDate.
            _item = new ShippingDocumentBlank(_tmpDocumentBlankId,_tmpHolder,_tmpPickup,_tmpRecipient,_tmpAdditionalInfo,_tmpStartDate,_tmpEndDate);
            // Rows are added in cursor order, so the list keeps the descending id order from the
            // SQL.
            _result.add(_item);
          }
          // Returns a new list on each run, and the Flow emits it as the next value.
          return _result;
        } finally {
          // The cursor is closed even if building a row throws partway through the loop.
          _cursor.close();
        }
      }

      // Returns the unparameterised pooled query once nothing refers to the callable any more.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits only the id column of every row, in no guaranteed order because the query has no ORDER
  // BY. It emits again on each table change.
  @Override
  public Flow<List<Integer>> queryDocumentBlankIds() {
    // SQLite matches column names without regard to case, so DocumentBlankId selects the
    // documentBlankId column.
    final String _sql = "SELECT DocumentBlankId FROM ShippingDocumentBlank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocumentBlank"},
        new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count and holds boxed Integers, so a NULL can be kept as
          // a null element.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // With a single-column SELECT, that column is at index 0, so no name lookup is needed.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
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

  // Returns an empty list because Converters is instantiated directly in the field above, so Room
  // does not need to be given a converter instance for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
