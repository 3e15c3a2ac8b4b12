/*
 * Stores and reads shipping documents and their waste rows in a SQLite database through Room,
 * implementing ShippingDocumentDao with fixed SQL over the ShippingDocument and Waste tables.
 * Writes either suspend (save and the two deletes run through CoroutinesRoom.execute) or block the
 * caller (the two coordinate updates), and each one runs inside its own beginTransaction and
 * endTransaction pair. Reads either return a single suspend result or a Flow that Room runs again
 * whenever the watched table changes. Nested sites, the signature and the waste lookup objects are
 * flattened into prefixed columns on write and rebuilt on read. The shared Converters instance
 * turns Instant, LocalDate and BigDecimal values into longs and strings and back.
 */
package com.welnevik.logiapps.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welnevik.logiapps.application.CodeOfOriginBase;
import com.welnevik.logiapps.application.DcodeBase;
import com.welnevik.logiapps.application.PackagingTypeBase;
import com.welnevik.logiapps.application.PhysicalStateBase;
import com.welnevik.logiapps.application.RcodeBase;
import com.welnevik.logiapps.application.ShippingDocument;
import com.welnevik.logiapps.application.Signature;
import com.welnevik.logiapps.application.SiirtoState;
import com.welnevik.logiapps.application.SiteBase;
import com.welnevik.logiapps.application.SludgeHoldingTankTypeBase;
import com.welnevik.logiapps.application.Waste;
import com.welnevik.logiapps.application.WasteClassBase;
import com.welnevik.logiapps.application.WasteOilTypeBase;
import com.welnevik.logiapps.application.WasteType;
import com.welnevik.logiapps.application.WasteUnit;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShippingDocumentDao_Impl implements ShippingDocumentDao {
  // Database handle used by every method. It supplies the transactions, the compiled statements,
  // the pooled query objects and the change tracking that makes the Flow queries run again.
  private final RoomDatabase __db;

  // Binds one ShippingDocument into the 56-parameter insert. It is built once per DAO in the
  // constructor and used only by save.
  private final EntityInsertionAdapter<ShippingDocument> __insertionAdapterOfShippingDocument;

  // One converter instance serves both binding and reading, so Instant, LocalDate and BigDecimal
  // values are encoded and decoded by the same rules. Changing one of its methods changes how rows
  // already on disk decode.
  private final Converters __converters = new Converters();

  // Shared compiled statements, one for each fixed write query. A caller acquires one, binds it
  // and executes it, then releases it in a finally block so the next caller can reuse the same
  // compiled form.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocument;

  // Takes no parameters. It empties the ShippingDocument table in a single statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocuments;

  // Used by updateLoadingCoordinates. It takes three parameters in SQL order: latitude, longitude,
  // then uuid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLoadingCoordinates;

  // Used by updateUnloadingCoordinates. It has the same three-parameter layout as the loading
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnloadingCoordinates;

  // Builds the insert adapter and the four shared statements against the given database. Nothing
  // runs SQL here: each object only supplies its query text for when it is first used.
  public ShippingDocumentDao_Impl(@NonNull RoomDatabase database) {
    this.__db = database;
    // The adapter pairs the INSERT text with a binder that walks the entity's fields in the same
    // order as the column list. Adding a column means changing both together.
    this.__insertionAdapterOfShippingDocument = new EntityInsertionAdapter<ShippingDocument>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column count, placeholder count and bind indices must agree: 17 scalar columns, 3
        // signature columns (18 to 20), and 12 columns for each site, so holder takes 21 to 32,
        // pickup 33 to 44 and recipient 45 to 56, for 56 in all. OR REPLACE deletes any row that
        // conflicts on a key or unique constraint and inserts the new one, so save acts as both
        // insert and overwrite.
        return "INSERT OR REPLACE INTO `ShippingDocument` (`uuid`,`documentId`,`documentBlankId`,`note`,`truckId`,`truckRegNr`,`loadingTimestamp`,`loadingLat`,`loadingLng`,`unloadingTimestamp`,`unloadingLat`,`unloadingLng`,`receiptNumber`,`receiptTimestamp`,`html`,`updatedAt`,`siirtoState`,`recipientSignature_signerName`,`recipientSignature_fileName`,`recipientSignature_base64`,`holder_siteId`,`holder_name`,`holder_streetAddress`,`holder_postalCode`,`holder_city`,`holder_isHousehold`,`holder_businessId`,`holder_siteNumber`,`holder_availableUntil`,`holder_contactPerson`,`holder_email`,`holder_editable`,`pickup_siteId`,`pickup_name`,`pickup_streetAddress`,`pickup_postalCode`,`pickup_city`,`pickup_isHousehold`,`pickup_businessId`,`pickup_siteNumber`,`pickup_availableUntil`,`pickup_contactPerson`,`pickup_email`,`pickup_editable`,`recipient_siteId`,`recipient_name`,`recipient_streetAddress`,`recipient_postalCode`,`recipient_city`,`recipient_isHousehold`,`recipient_businessId`,`recipient_siteNumber`,`recipient_availableUntil`,`recipient_contactPerson`,`recipient_email`,`recipient_editable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, ShippingDocument entity) {
        // Each nullable field binds SQL NULL when absent instead of a default value, so a read
        // restores exactly null. This null-or-bind pattern repeats for every nullable column
        // below.
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          // The uuid goes into parameter 1 as text. The delete, the coordinate updates and the
          // single-document queries all find rows by matching this column.
          statement.bindString(1, entity.getUuid());
        }
        if (entity.getDocumentId() == null) {
          statement.bindNull(2);
        } else {
          // The boxed id is unboxed and widened to long for binding. Reads restore it with getInt,
          // so values are expected to fit an int.
          statement.bindLong(2, entity.getDocumentId());
        }
        if (entity.getDocumentBlankId() == null) {
          statement.bindNull(3);
        } else {
          // The blank id uses the same Integer-to-long binding as documentId, and NULL when
          // absent.
          statement.bindLong(3, entity.getDocumentBlankId());
        }
        if (entity.getNote() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNote());
        }
        if (entity.getTruckId() == null) {
          statement.bindNull(5);
        } else {
          // The truck id binds as a long when present. The registration number beside it is kept
          // separately as text.
          statement.bindLong(5, entity.getTruckId());
        }
        if (entity.getTruckRegNr() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTruckRegNr());
        }
        // The loading Instant goes through Converters.instantToLong. Whenever that returns null,
        // SQL NULL is bound instead of a number.
        final Long _tmp = __converters.instantToLong(entity.getLoadingTimestamp());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        // Coordinates are stored as text, not numbers, so they keep exactly the characters given.
        // The two update methods also write them as text.
        if (entity.getLoadingLat() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLoadingLat());
        }
        if (entity.getLoadingLng() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLoadingLng());
        }
        // The unloading time drives the filter in queryActiveDocuments. While it is NULL, the
        // document stays in that list whatever cutoff is passed.
        final Long _tmp_1 = __converters.instantToLong(entity.getUnloadingTimestamp());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.getUnloadingLat() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getUnloadingLat());
        }
        if (entity.getUnloadingLng() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUnloadingLng());
        }
        // The receipt number is plain text. The receipt time after it uses the same Instant
        // encoding as the other timestamps.
        if (entity.getReceiptNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getReceiptNumber());
        }
        final Long _tmp_2 = __converters.instantToLong(entity.getReceiptTimestamp());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        // The html is stored whole as one text value, so every query that selects all columns
        // loads it along with the rest of the row.
        if (entity.getHtml() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHtml());
        }
        // updatedAt uses the shared Instant encoding. queryUpdatedAt returns it, and the list
        // queries sort by it, newest first, to break ties.
        final Long _tmp_3 = __converters.instantToLong(entity.getUpdatedAt());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        // The sync state is always bound and never NULL. It is written as the constant's name. A
        // null state would make the switch in the helper throw NullPointerException, so every
        // saved document must carry one of the three states.
        statement.bindString(17, __SiirtoState_enumToString(entity.getSiirtoState()));
        // The signature is read once into a local so its three fields go into parameters 18 to 20
        // from the same object.
        final Signature _tmpRecipientSignature = entity.getRecipientSignature();
        if (_tmpRecipientSignature != null) {
          // Inside a present signature, each field is still nullable on its own and binds NULL
          // when absent.
          if (_tmpRecipientSignature.getSignerName() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpRecipientSignature.getSignerName());
          }
          if (_tmpRecipientSignature.getFileName() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpRecipientSignature.getFileName());
          }
          if (_tmpRecipientSignature.getBase64() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpRecipientSignature.getBase64());
          }
        } else {
          // With no signature all three columns are NULL. The readers test for exactly this case
          // to return a null signature.
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
        }
        // Holder, pickup and recipient are flattened with the same twelve fields in the same
        // order, each block shifted by 12: holder from parameter 21, pickup from 33 (21 + 12),
        // recipient from 45 (33 + 12).
        final SiteBase _tmpHolder = entity.getHolder();
        if (_tmpHolder != null) {
          // siteId is a primitive and is bound without a null check. A present site therefore
          // always leaves this column non-NULL, and reads rebuild it as a site even when every
          // other field is null.
          statement.bindLong(21, _tmpHolder.getSiteId());
          if (_tmpHolder.getName() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpHolder.getName());
          }
          if (_tmpHolder.getStreetAddress() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpHolder.getStreetAddress());
          }
          if (_tmpHolder.getPostalCode() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpHolder.getPostalCode());
          }
          if (_tmpHolder.getCity() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpHolder.getCity());
          }
          // The nullable Boolean is kept three-valued: true becomes 1, false becomes 0 and null
          // stays SQL NULL. Reads map any non-zero value back to true.
          final Integer _tmp_4;
          if (_tmpHolder.isHousehold() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpHolder.isHousehold() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            statement.bindNull(26);
          } else {
            statement.bindLong(26, _tmp_4);
          }
          if (_tmpHolder.getBusinessId() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpHolder.getBusinessId());
          }
          if (_tmpHolder.getSiteNumber() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmpHolder.getSiteNumber());
          }
          // The availability date passes through Converters.localdateToString and is stored as
          // text. A null result binds NULL.
          final String _tmp_5 = __converters.localdateToString(_tmpHolder.getAvailableUntil());
          if (_tmp_5 == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmp_5);
          }
          if (_tmpHolder.getContactPerson() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpHolder.getContactPerson());
          }
          if (_tmpHolder.getEmail() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmpHolder.getEmail());
          }
          // The editable flag uses the same three-valued encoding as the household flag, 1 or 0 or
          // NULL.
          final Integer _tmp_6;
          if (_tmpHolder.getEditable() == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _tmpHolder.getEditable() ? 1 : 0;
          }
          if (_tmp_6 == null) {
            statement.bindNull(32);
          } else {
            statement.bindLong(32, _tmp_6);
          }
        } else {
          // With no holder all twelve holder columns are NULL, siteId included. The readers test
          // for exactly this case before returning a null holder, so a null holder round-trips to
          // null.
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
        }
        // The pickup site is bound exactly like the holder, shifted to parameters 33 to 44.
        final SiteBase _tmpPickup = entity.getPickup();
        if (_tmpPickup != null) {
          // The pickup siteId is bound without a null check, as the holder's is, so a present
          // pickup is always recognisable on read.
          statement.bindLong(33, _tmpPickup.getSiteId());
          if (_tmpPickup.getName() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpPickup.getName());
          }
          if (_tmpPickup.getStreetAddress() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpPickup.getStreetAddress());
          }
          if (_tmpPickup.getPostalCode() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpPickup.getPostalCode());
          }
          if (_tmpPickup.getCity() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpPickup.getCity());
          }
          final Integer _tmp_7;
          if (_tmpPickup.isHousehold() == null) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _tmpPickup.isHousehold() ? 1 : 0;
          }
          if (_tmp_7 == null) {
            statement.bindNull(38);
          } else {
            statement.bindLong(38, _tmp_7);
          }
          if (_tmpPickup.getBusinessId() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpPickup.getBusinessId());
          }
          if (_tmpPickup.getSiteNumber() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmpPickup.getSiteNumber());
          }
          // The pickup date uses the same LocalDate text conversion as the holder date.
          final String _tmp_8 = __converters.localdateToString(_tmpPickup.getAvailableUntil());
          if (_tmp_8 == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmp_8);
          }
          if (_tmpPickup.getContactPerson() == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmpPickup.getContactPerson());
          }
          if (_tmpPickup.getEmail() == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmpPickup.getEmail());
          }
          final Integer _tmp_9;
          if (_tmpPickup.getEditable() == null) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _tmpPickup.getEditable() ? 1 : 0;
          }
          if (_tmp_9 == null) {
            statement.bindNull(44);
          } else {
            statement.bindLong(44, _tmp_9);
          }
        } else {
          // With no pickup, parameters 33 through 44 are all NULL.
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
        }
        // The recipient site fills the last twelve parameters, 45 to 56, which ends the
        // 56-parameter list.
        final SiteBase _tmpRecipient = entity.getRecipient();
        if (_tmpRecipient != null) {
          // The recipient siteId always binds when a recipient is present, for the same reason as
          // the other two sites.
          statement.bindLong(45, _tmpRecipient.getSiteId());
          if (_tmpRecipient.getName() == null) {
            statement.bindNull(46);
          } else {
            statement.bindString(46, _tmpRecipient.getName());
          }
          if (_tmpRecipient.getStreetAddress() == null) {
            statement.bindNull(47);
          } else {
            statement.bindString(47, _tmpRecipient.getStreetAddress());
          }
          if (_tmpRecipient.getPostalCode() == null) {
            statement.bindNull(48);
          } else {
            statement.bindString(48, _tmpRecipient.getPostalCode());
          }
          if (_tmpRecipient.getCity() == null) {
            statement.bindNull(49);
          } else {
            statement.bindString(49, _tmpRecipient.getCity());
          }
          final Integer _tmp_10;
          if (_tmpRecipient.isHousehold() == null) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _tmpRecipient.isHousehold() ? 1 : 0;
          }
          if (_tmp_10 == null) {
            statement.bindNull(50);
          } else {
            statement.bindLong(50, _tmp_10);
          }
          if (_tmpRecipient.getBusinessId() == null) {
            statement.bindNull(51);
          } else {
            statement.bindString(51, _tmpRecipient.getBusinessId());
          }
          if (_tmpRecipient.getSiteNumber() == null) {
            statement.bindNull(52);
          } else {
            statement.bindString(52, _tmpRecipient.getSiteNumber());
          }
          final String _tmp_11 = __converters.localdateToString(_tmpRecipient.getAvailableUntil());
          if (_tmp_11 == null) {
            statement.bindNull(53);
          } else {
            statement.bindString(53, _tmp_11);
          }
          if (_tmpRecipient.getContactPerson() == null) {
            statement.bindNull(54);
          } else {
            statement.bindString(54, _tmpRecipient.getContactPerson());
          }
          if (_tmpRecipient.getEmail() == null) {
            statement.bindNull(55);
          } else {
            statement.bindString(55, _tmpRecipient.getEmail());
          }
          final Integer _tmp_12;
          if (_tmpRecipient.getEditable() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpRecipient.getEditable() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            statement.bindNull(56);
          } else {
            statement.bindLong(56, _tmp_12);
          }
        } else {
          // With no recipient, the final twelve parameters are NULL and the statement is complete.
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
        }
      }
    };
    // Deletes one document by uuid. A uuid that matches no row deletes nothing and raises no
    // error.
    this.__preparedStmtOfDeleteDocument = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ShippingDocument WHERE uuid = ?";
        return _query;
      }
    };
    // Clears the whole ShippingDocument table in one statement. It takes no arguments and runs no
    // WHERE test.
    this.__preparedStmtOfDeleteDocuments = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ShippingDocument";
        return _query;
      }
    };
    // Changes only the two loading coordinate columns. Every other field keeps its stored value,
    // updatedAt included, so the sort order of the list queries does not change.
    this.__preparedStmtOfUpdateLoadingCoordinates = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ShippingDocument SET loadingLat = ?, loadingLng = ? WHERE uuid = ?";
        return _query;
      }
    };
    // Counterpart for the unloading coordinates, with parameters in the order latitude, longitude,
    // uuid. The spacing around the first = makes no difference to SQLite.
    this.__preparedStmtOfUpdateUnloadingCoordinates = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ShippingDocument SET unloadingLat= ?, unloadingLng = ? WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Returns no converter classes. Converters is created directly by this DAO, so nothing has to be
  // supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspending upsert of one document. Passing true to CoroutinesRoom.execute marks the block as a
  // transaction, and the continuation p1 resumes with Unit when it finishes or with the exception
  // it throws.
  @Override
  public Object save(final ShippingDocument wasteDocument, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the insert commit fully or not at all.
        // setTransactionSuccessful has to be reached before endTransaction, otherwise
        // endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          // The adapter binds the entity into its own shared statement and executes it. Any SQLite
          // error thrown here skips setTransactionSuccessful and reaches the caller after the
          // rollback.
          __insertionAdapterOfShippingDocument.insert(wasteDocument);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so the database is not left with an open transaction,
          // even when the insert throws.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Suspending delete of the document with the given uuid. A null uuid binds NULL, and since uuid
  // = NULL is never true in SQL, that deletes nothing.
  @Override
  public Object deleteDocument(final String uuid, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrows the shared compiled statement. Binding happens before the transaction opens, and
        // the outer finally hands the statement back whatever happens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocument.acquire();
        int _argIndex = 1;
        if (uuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uuid);
        }
        try {
          // The transaction opens inside the try so the release in the outer finally runs even
          // when beginTransaction itself throws.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of affected rows, but the value is dropped
            // here, so callers cannot tell whether a row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released after the transaction closes so another caller can reuse the compiled
          // statement. While it stays locked, the next acquire has to compile a new one.
          __preparedStmtOfDeleteDocument.release(_stmt);
        }
      }
    }, p1);
  }

  // Suspending delete of every document. It follows the same acquire, transaction, release order
  // as deleteDocument, but has nothing to bind.
  @Override
  public Object deleteDocuments(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocuments.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes all rows in one statement inside the transaction, so a failure part way
            // through leaves the table as it was.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDocuments.release(_stmt);
        }
      }
    }, p0);
  }

  // Blocking update of one document's loading latitude and longitude. It holds the calling thread
  // until the transaction commits, so it is meant for a background thread.
  @Override
  public void updateLoadingCoordinates(final String uuid, final String loadingLat,
      final String loadingLng) {
    // Room throws IllegalStateException here if the call comes from inside a suspending Room
    // transaction, where blocking DAO calls are not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLoadingCoordinates.acquire();
    // Parameters bind by position to match the SQL: 1 is latitude, 2 is longitude, 3 is uuid. A
    // null coordinate writes NULL and clears that column.
    int _argIndex = 1;
    if (loadingLat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loadingLat);
    }
    // The index is set explicitly for each parameter, so the order here must follow the order of
    // the ? marks in the UPDATE text.
    _argIndex = 2;
    if (loadingLng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loadingLng);
    }
    _argIndex = 3;
    // A null uuid binds NULL, which matches no row, so the update changes nothing.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    try {
      // The update runs inside its own transaction even though it is a single statement. Room's
      // table change tracking then sees the write and the document Flows emit again.
      __db.beginTransaction();
      try {
        // Updates no row when no document has this uuid, and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is returned even if binding
      // succeeded but the update threw.
      __preparedStmtOfUpdateLoadingCoordinates.release(_stmt);
    }
  }

  // Blocking counterpart for the unloading coordinates, with the same thread rule, binding order
  // and transaction handling as updateLoadingCoordinates.
  @Override
  public void updateUnloadingCoordinates(final String uuid, final String unloadingLat,
      final String unloadingLng) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnloadingCoordinates.acquire();
    int _argIndex = 1;
    // A null unloading coordinate writes NULL, which clears any earlier value in that column.
    if (unloadingLat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unloadingLat);
    }
    _argIndex = 2;
    if (unloadingLng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unloadingLng);
    }
    _argIndex = 3;
    // The uuid is the third and last parameter, after both coordinates.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    try {
      __db.beginTransaction();
      try {
        // Changes only the unloading columns; unloadingTimestamp is left as it was, so membership
        // in queryActiveDocuments does not change here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateUnloadingCoordinates.release(_stmt);
    }
  }

  // Suspending read of one document's updatedAt. It returns null both when no row has the uuid and
  // when that row's updatedAt is NULL, so a null result alone does not show the document is
  // absent.
  @Override
  public Object queryUpdatedAt(final String uuid, final Continuation<? super Instant> p1) {
    final String _sql = "SELECT updatedAt FROM ShippingDocument WHERE uuid = ?";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // below once this single read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL and matches no row, so the result is null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The cancellation signal lets Room abort the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read that does not need a transaction. The result resumes the continuation p1.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Instant>() {
      @Override
      public Instant call() throws Exception {
        // The query selects only updatedAt, so index 0 is read directly instead of looking the
        // column up by name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Instant _result;
          // moveToFirst is false for an empty result. If several rows matched, only the first
          // would be used.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            // The stored long goes to Converters.longToInstant. A NULL column passes null to it,
            // and the result is whatever the converter returns for null.
            _result = __converters.longToInstant(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released together, because this query runs
          // only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Observable lookup of one document by uuid. The Flow emits when collected and again each time
  // Room reports a change to the ShippingDocument table, emitting null while no row matches.
  @Override
  public Flow queryDocument(final String uuid) {
    final String _sql = "SELECT * FROM ShippingDocument WHERE uuid = ?";
    // The uuid is bound once here and every later run reuses that binding, so the Flow always
    // watches the same uuid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Watches only the ShippingDocument table. Changes to Waste rows do not make this Flow emit.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocument"}, new Callable<ShippingDocument>() {
      @Override
      public ShippingDocument call() throws Exception {
        // Each run opens a new cursor and closes it in finally, while the query object stays alive
        // across runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run and throw if a name is absent from
          // the result, so the names here must match the table's columns exactly.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "truckId");
          final int _cursorIndexOfTruckRegNr = CursorUtil.getColumnIndexOrThrow(_cursor, "truckRegNr");
          final int _cursorIndexOfLoadingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingTimestamp");
          final int _cursorIndexOfLoadingLat = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingLat");
          final int _cursorIndexOfLoadingLng = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingLng");
          final int _cursorIndexOfUnloadingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingTimestamp");
          final int _cursorIndexOfUnloadingLat = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingLat");
          final int _cursorIndexOfUnloadingLng = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingLng");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptNumber");
          final int _cursorIndexOfReceiptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTimestamp");
          final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSiirtoState = CursorUtil.getColumnIndexOrThrow(_cursor, "siirtoState");
          final int _cursorIndexOfRecipientSignatureSignerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_signerName");
          final int _cursorIndexOfRecipientSignatureFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_fileName");
          final int _cursorIndexOfRecipientSignatureBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_base64");
          final int _cursorIndexOfHolderSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteId");
          final int _cursorIndexOfHolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_name");
          final int _cursorIndexOfHolderStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_streetAddress");
          final int _cursorIndexOfHolderPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_postalCode");
          final int _cursorIndexOfHolderCity = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_city");
          final int _cursorIndexOfHolderIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_isHousehold");
          final int _cursorIndexOfHolderBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_businessId");
          final int _cursorIndexOfHolderSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteNumber");
          final int _cursorIndexOfHolderAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_availableUntil");
          final int _cursorIndexOfHolderContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_contactPerson");
          final int _cursorIndexOfHolderEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_email");
          final int _cursorIndexOfHolderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_editable");
          final int _cursorIndexOfPickupSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteId");
          final int _cursorIndexOfPickupName = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_name");
          final int _cursorIndexOfPickupStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_streetAddress");
          final int _cursorIndexOfPickupPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_postalCode");
          final int _cursorIndexOfPickupCity = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_city");
          final int _cursorIndexOfPickupIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_isHousehold");
          final int _cursorIndexOfPickupBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_businessId");
          final int _cursorIndexOfPickupSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteNumber");
          final int _cursorIndexOfPickupAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_availableUntil");
          final int _cursorIndexOfPickupContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_contactPerson");
          final int _cursorIndexOfPickupEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_email");
          final int _cursorIndexOfPickupEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_editable");
          final int _cursorIndexOfRecipientSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteId");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_name");
          final int _cursorIndexOfRecipientStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_streetAddress");
          final int _cursorIndexOfRecipientPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_postalCode");
          final int _cursorIndexOfRecipientCity = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_city");
          final int _cursorIndexOfRecipientIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isHousehold");
          final int _cursorIndexOfRecipientBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_businessId");
          final int _cursorIndexOfRecipientSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteNumber");
          final int _cursorIndexOfRecipientAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_availableUntil");
          final int _cursorIndexOfRecipientContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_contactPerson");
          final int _cursorIndexOfRecipientEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
          final int _cursorIndexOfRecipientEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_editable");
          // The result is null when no row matches, otherwise one fully built document.
          final ShippingDocument _result;
          // Only the first row is mapped. A uuid lookup is meant to find at most one row, and any
          // further rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            // Nullable integers are checked with isNull first, because getInt alone cannot report
            // a NULL column.
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpDocumentBlankId;
            if (_cursor.isNull(_cursorIndexOfDocumentBlankId)) {
              _tmpDocumentBlankId = null;
            } else {
              _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpTruckId;
            if (_cursor.isNull(_cursorIndexOfTruckId)) {
              _tmpTruckId = null;
            } else {
              _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
            }
            final String _tmpTruckRegNr;
            if (_cursor.isNull(_cursorIndexOfTruckRegNr)) {
              _tmpTruckRegNr = null;
            } else {
              _tmpTruckRegNr = _cursor.getString(_cursorIndexOfTruckRegNr);
            }
            // Timestamp columns are read as Long and decoded by Converters.longToInstant, the
            // reverse of the encoding used by save.
            final Instant _tmpLoadingTimestamp;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLoadingTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLoadingTimestamp);
            }
            _tmpLoadingTimestamp = __converters.longToInstant(_tmp);
            final String _tmpLoadingLat;
            if (_cursor.isNull(_cursorIndexOfLoadingLat)) {
              _tmpLoadingLat = null;
            } else {
              _tmpLoadingLat = _cursor.getString(_cursorIndexOfLoadingLat);
            }
            final String _tmpLoadingLng;
            if (_cursor.isNull(_cursorIndexOfLoadingLng)) {
              _tmpLoadingLng = null;
            } else {
              _tmpLoadingLng = _cursor.getString(_cursorIndexOfLoadingLng);
            }
            final Instant _tmpUnloadingTimestamp;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnloadingTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUnloadingTimestamp);
            }
            _tmpUnloadingTimestamp = __converters.longToInstant(_tmp_1);
            final String _tmpUnloadingLat;
            if (_cursor.isNull(_cursorIndexOfUnloadingLat)) {
              _tmpUnloadingLat = null;
            } else {
              _tmpUnloadingLat = _cursor.getString(_cursorIndexOfUnloadingLat);
            }
            final String _tmpUnloadingLng;
            if (_cursor.isNull(_cursorIndexOfUnloadingLng)) {
              _tmpUnloadingLng = null;
            } else {
              _tmpUnloadingLng = _cursor.getString(_cursorIndexOfUnloadingLng);
            }
            final String _tmpReceiptNumber;
            if (_cursor.isNull(_cursorIndexOfReceiptNumber)) {
              _tmpReceiptNumber = null;
            } else {
              _tmpReceiptNumber = _cursor.getString(_cursorIndexOfReceiptNumber);
            }
            final Instant _tmpReceiptTimestamp;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReceiptTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfReceiptTimestamp);
            }
            // The receipt time is decoded the same way; a NULL column reaches the converter as
            // null.
            _tmpReceiptTimestamp = __converters.longToInstant(_tmp_2);
            final String _tmpHtml;
            if (_cursor.isNull(_cursorIndexOfHtml)) {
              _tmpHtml = null;
            } else {
              _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
            }
            final Instant _tmpUpdatedAt;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            // updatedAt decodes with the same converter, matching what queryUpdatedAt returns for
            // this row.
            _tmpUpdatedAt = __converters.longToInstant(_tmp_3);
            // The signature is built when at least one of its three columns is non-NULL. When all
            // three are NULL the document gets a null signature, so a saved Signature whose three
            // fields were all null reads back as null, not as an empty Signature.
            final Signature _tmpRecipientSignature;
            if (!(_cursor.isNull(_cursorIndexOfRecipientSignatureSignerName) && _cursor.isNull(_cursorIndexOfRecipientSignatureFileName) && _cursor.isNull(_cursorIndexOfRecipientSignatureBase64))) {
              final String _tmpSignerName;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureSignerName)) {
                _tmpSignerName = null;
              } else {
                _tmpSignerName = _cursor.getString(_cursorIndexOfRecipientSignatureSignerName);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfRecipientSignatureFileName);
              }
              final String _tmpBase64;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureBase64)) {
                _tmpBase64 = null;
              } else {
                _tmpBase64 = _cursor.getString(_cursorIndexOfRecipientSignatureBase64);
              }
              // Signature arguments go in column order: signer name, file name, base64 data.
              _tmpRecipientSignature = new Signature(_tmpSignerName, _tmpFileName, _tmpBase64);
            } else {
              _tmpRecipientSignature = null;
            }
            // The holder is null only when all twelve holder columns are NULL, which is exactly
            // what the binder writes for an absent holder.
            final SiteBase _tmpHolder;
            if (!(_cursor.isNull(_cursorIndexOfHolderSiteId) && _cursor.isNull(_cursorIndexOfHolderName) && _cursor.isNull(_cursorIndexOfHolderStreetAddress) && _cursor.isNull(_cursorIndexOfHolderPostalCode) && _cursor.isNull(_cursorIndexOfHolderCity) && _cursor.isNull(_cursorIndexOfHolderIsHousehold) && _cursor.isNull(_cursorIndexOfHolderBusinessId) && _cursor.isNull(_cursorIndexOfHolderSiteNumber) && _cursor.isNull(_cursorIndexOfHolderAvailableUntil) && _cursor.isNull(_cursorIndexOfHolderContactPerson) && _cursor.isNull(_cursorIndexOfHolderEmail) && _cursor.isNull(_cursorIndexOfHolderEditable))) {
              final int _tmpHolderSiteId;
              // siteId is read without a null check because the site constructor takes a primitive
              // int.
              _tmpHolderSiteId = _cursor.getInt(_cursorIndexOfHolderSiteId);
              final String _tmpHolderName;
              if (_cursor.isNull(_cursorIndexOfHolderName)) {
                _tmpHolderName = null;
              } else {
                _tmpHolderName = _cursor.getString(_cursorIndexOfHolderName);
              }
              final String _tmpHolderStreetAddress;
              if (_cursor.isNull(_cursorIndexOfHolderStreetAddress)) {
                _tmpHolderStreetAddress = null;
              } else {
                _tmpHolderStreetAddress = _cursor.getString(_cursorIndexOfHolderStreetAddress);
              }
              final String _tmpHolderPostalCode;
              if (_cursor.isNull(_cursorIndexOfHolderPostalCode)) {
                _tmpHolderPostalCode = null;
              } else {
                _tmpHolderPostalCode = _cursor.getString(_cursorIndexOfHolderPostalCode);
              }
              final String _tmpHolderCity;
              if (_cursor.isNull(_cursorIndexOfHolderCity)) {
                _tmpHolderCity = null;
              } else {
                _tmpHolderCity = _cursor.getString(_cursorIndexOfHolderCity);
              }
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfHolderIsHousehold)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfHolderIsHousehold);
              }
              // The stored flag decodes three ways: NULL gives null, 0 gives false and any other
              // value gives true, so a stored 2 reads as true.
              final Boolean _tmp_5;
              if (_tmp_4 == null) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _tmp_4 != 0;
              }
              final String _tmpHolderBusinessId;
              if (_cursor.isNull(_cursorIndexOfHolderBusinessId)) {
                _tmpHolderBusinessId = null;
              } else {
                _tmpHolderBusinessId = _cursor.getString(_cursorIndexOfHolderBusinessId);
              }
              final String _tmpHolderSiteNumber;
              if (_cursor.isNull(_cursorIndexOfHolderSiteNumber)) {
                _tmpHolderSiteNumber = null;
              } else {
                _tmpHolderSiteNumber = _cursor.getString(_cursorIndexOfHolderSiteNumber);
              }
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfHolderAvailableUntil)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfHolderAvailableUntil);
              }
              // The text date is decoded by Converters.stringToLocaldate, the reverse of the
              // localdateToString call made when saving.
              final LocalDate _tmpHolderAvailableUntil = __converters.stringToLocaldate(_tmp_6);
              final String _tmpHolderContactPerson;
              if (_cursor.isNull(_cursorIndexOfHolderContactPerson)) {
                _tmpHolderContactPerson = null;
              } else {
                _tmpHolderContactPerson = _cursor.getString(_cursorIndexOfHolderContactPerson);
              }
              final String _tmpHolderEmail;
              if (_cursor.isNull(_cursorIndexOfHolderEmail)) {
                _tmpHolderEmail = null;
              } else {
                _tmpHolderEmail = _cursor.getString(_cursorIndexOfHolderEmail);
              }
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfHolderEditable)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfHolderEditable);
              }
              // The editable flag decodes by the same three-way rule as the household flag.
              final Boolean _tmp_8;
              if (_tmp_7 == null) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _tmp_7 != 0;
              }
              // Positional constructor in this order: siteId, name, street address, postal code,
              // city, household flag, business id, site number, availability date, contact person,
              // email, editable flag. Swapping two arguments of the same type still compiles but
              // puts data in the wrong field.
              _tmpHolder = new SiteBase(_tmpHolderSiteId, _tmpHolderName, _tmpHolderStreetAddress, _tmpHolderPostalCode, _tmpHolderCity, _tmp_5, _tmpHolderBusinessId, _tmpHolderSiteNumber, _tmpHolderAvailableUntil, _tmpHolderContactPerson, _tmpHolderEmail, _tmp_8);
            } else {
              _tmpHolder = null;
            }
            // The pickup is decoded with the same all-NULL test and field order as the holder,
            // from its pickup_ columns.
            final SiteBase _tmpPickup;
            if (!(_cursor.isNull(_cursorIndexOfPickupSiteId) && _cursor.isNull(_cursorIndexOfPickupName) && _cursor.isNull(_cursorIndexOfPickupStreetAddress) && _cursor.isNull(_cursorIndexOfPickupPostalCode) && _cursor.isNull(_cursorIndexOfPickupCity) && _cursor.isNull(_cursorIndexOfPickupIsHousehold) && _cursor.isNull(_cursorIndexOfPickupBusinessId) && _cursor.isNull(_cursorIndexOfPickupSiteNumber) && _cursor.isNull(_cursorIndexOfPickupAvailableUntil) && _cursor.isNull(_cursorIndexOfPickupContactPerson) && _cursor.isNull(_cursorIndexOfPickupEmail) && _cursor.isNull(_cursorIndexOfPickupEditable))) {
              final int _tmpPickupSiteId;
              _tmpPickupSiteId = _cursor.getInt(_cursorIndexOfPickupSiteId);
              final String _tmpPickupName;
              if (_cursor.isNull(_cursorIndexOfPickupName)) {
                _tmpPickupName = null;
              } else {
                _tmpPickupName = _cursor.getString(_cursorIndexOfPickupName);
              }
              final String _tmpPickupStreetAddress;
              if (_cursor.isNull(_cursorIndexOfPickupStreetAddress)) {
                _tmpPickupStreetAddress = null;
              } else {
                _tmpPickupStreetAddress = _cursor.getString(_cursorIndexOfPickupStreetAddress);
              }
              final String _tmpPickupPostalCode;
              if (_cursor.isNull(_cursorIndexOfPickupPostalCode)) {
                _tmpPickupPostalCode = null;
              } else {
                _tmpPickupPostalCode = _cursor.getString(_cursorIndexOfPickupPostalCode);
              }
              final String _tmpPickupCity;
              if (_cursor.isNull(_cursorIndexOfPickupCity)) {
                _tmpPickupCity = null;
              } else {
                _tmpPickupCity = _cursor.getString(_cursorIndexOfPickupCity);
              }
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfPickupIsHousehold)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfPickupIsHousehold);
              }
              final Boolean _tmp_10;
              if (_tmp_9 == null) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _tmp_9 != 0;
              }
              final String _tmpPickupBusinessId;
              if (_cursor.isNull(_cursorIndexOfPickupBusinessId)) {
                _tmpPickupBusinessId = null;
              } else {
                _tmpPickupBusinessId = _cursor.getString(_cursorIndexOfPickupBusinessId);
              }
              final String _tmpPickupSiteNumber;
              if (_cursor.isNull(_cursorIndexOfPickupSiteNumber)) {
                _tmpPickupSiteNumber = null;
              } else {
                _tmpPickupSiteNumber = _cursor.getString(_cursorIndexOfPickupSiteNumber);
              }
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfPickupAvailableUntil)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfPickupAvailableUntil);
              }
              // The pickup date uses the same text-to-LocalDate conversion as the holder.
              final LocalDate _tmpPickupAvailableUntil = __converters.stringToLocaldate(_tmp_11);
              final String _tmpPickupContactPerson;
              if (_cursor.isNull(_cursorIndexOfPickupContactPerson)) {
                _tmpPickupContactPerson = null;
              } else {
                _tmpPickupContactPerson = _cursor.getString(_cursorIndexOfPickupContactPerson);
              }
              final String _tmpPickupEmail;
              if (_cursor.isNull(_cursorIndexOfPickupEmail)) {
                _tmpPickupEmail = null;
              } else {
                _tmpPickupEmail = _cursor.getString(_cursorIndexOfPickupEmail);
              }
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfPickupEditable)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfPickupEditable);
              }
              final Boolean _tmp_13;
              if (_tmp_12 == null) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _tmp_12 != 0;
              }
              // Same constructor order as the holder's, filled from the pickup values.
              _tmpPickup = new SiteBase(_tmpPickupSiteId, _tmpPickupName, _tmpPickupStreetAddress, _tmpPickupPostalCode, _tmpPickupCity, _tmp_10, _tmpPickupBusinessId, _tmpPickupSiteNumber, _tmpPickupAvailableUntil, _tmpPickupContactPerson, _tmpPickupEmail, _tmp_13);
            } else {
              _tmpPickup = null;
            }
            // The recipient is decoded the same way from its recipient_ columns, and is null only
            // when all twelve are NULL.
            final SiteBase _tmpRecipient;
            if (!(_cursor.isNull(_cursorIndexOfRecipientSiteId) && _cursor.isNull(_cursorIndexOfRecipientName) && _cursor.isNull(_cursorIndexOfRecipientStreetAddress) && _cursor.isNull(_cursorIndexOfRecipientPostalCode) && _cursor.isNull(_cursorIndexOfRecipientCity) && _cursor.isNull(_cursorIndexOfRecipientIsHousehold) && _cursor.isNull(_cursorIndexOfRecipientBusinessId) && _cursor.isNull(_cursorIndexOfRecipientSiteNumber) && _cursor.isNull(_cursorIndexOfRecipientAvailableUntil) && _cursor.isNull(_cursorIndexOfRecipientContactPerson) && _cursor.isNull(_cursorIndexOfRecipientEmail) && _cursor.isNull(_cursorIndexOfRecipientEditable))) {
              final int _tmpRecipientSiteId;
              _tmpRecipientSiteId = _cursor.getInt(_cursorIndexOfRecipientSiteId);
              final String _tmpRecipientName;
              if (_cursor.isNull(_cursorIndexOfRecipientName)) {
                _tmpRecipientName = null;
              } else {
                _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
              }
              final String _tmpRecipientStreetAddress;
              if (_cursor.isNull(_cursorIndexOfRecipientStreetAddress)) {
                _tmpRecipientStreetAddress = null;
              } else {
                _tmpRecipientStreetAddress = _cursor.getString(_cursorIndexOfRecipientStreetAddress);
              }
              final String _tmpRecipientPostalCode;
              if (_cursor.isNull(_cursorIndexOfRecipientPostalCode)) {
                _tmpRecipientPostalCode = null;
              } else {
                _tmpRecipientPostalCode = _cursor.getString(_cursorIndexOfRecipientPostalCode);
              }
              final String _tmpRecipientCity;
              if (_cursor.isNull(_cursorIndexOfRecipientCity)) {
                _tmpRecipientCity = null;
              } else {
                _tmpRecipientCity = _cursor.getString(_cursorIndexOfRecipientCity);
              }
              final Integer _tmp_14;
              if (_cursor.isNull(_cursorIndexOfRecipientIsHousehold)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfRecipientIsHousehold);
              }
              final Boolean _tmp_15;
              if (_tmp_14 == null) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _tmp_14 != 0;
              }
              final String _tmpRecipientBusinessId;
              if (_cursor.isNull(_cursorIndexOfRecipientBusinessId)) {
                _tmpRecipientBusinessId = null;
              } else {
                _tmpRecipientBusinessId = _cursor.getString(_cursorIndexOfRecipientBusinessId);
              }
              final String _tmpRecipientSiteNumber;
              if (_cursor.isNull(_cursorIndexOfRecipientSiteNumber)) {
                _tmpRecipientSiteNumber = null;
              } else {
                _tmpRecipientSiteNumber = _cursor.getString(_cursorIndexOfRecipientSiteNumber);
              }
              final String _tmp_16;
              if (_cursor.isNull(_cursorIndexOfRecipientAvailableUntil)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getString(_cursorIndexOfRecipientAvailableUntil);
              }
              final LocalDate _tmpRecipientAvailableUntil = __converters.stringToLocaldate(_tmp_16);
              final String _tmpRecipientContactPerson;
              if (_cursor.isNull(_cursorIndexOfRecipientContactPerson)) {
                _tmpRecipientContactPerson = null;
              } else {
                _tmpRecipientContactPerson = _cursor.getString(_cursorIndexOfRecipientContactPerson);
              }
              final String _tmpRecipientEmail;
              if (_cursor.isNull(_cursorIndexOfRecipientEmail)) {
                _tmpRecipientEmail = null;
              } else {
                _tmpRecipientEmail = _cursor.getString(_cursorIndexOfRecipientEmail);
              }
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfRecipientEditable)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfRecipientEditable);
              }
              final Boolean _tmp_18;
              if (_tmp_17 == null) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _tmp_17 != 0;
              }
              // Same constructor order again, filled from the recipient values.
              _tmpRecipient = new SiteBase(_tmpRecipientSiteId, _tmpRecipientName, _tmpRecipientStreetAddress, _tmpRecipientPostalCode, _tmpRecipientCity, _tmp_15, _tmpRecipientBusinessId, _tmpRecipientSiteNumber, _tmpRecipientAvailableUntil, _tmpRecipientContactPerson, _tmpRecipientEmail, _tmp_18);
            } else {
              _tmpRecipient = null;
            }
            // Constructor order differs from column order: the three sites come right after
            // documentBlankId, the signature comes before html, and siirtoState is not a
            // constructor argument.
            _result = new ShippingDocument(_tmpUuid,_tmpDocumentId,_tmpDocumentBlankId,_tmpHolder,_tmpPickup,_tmpRecipient,_tmpNote,_tmpTruckId,_tmpTruckRegNr,_tmpLoadingTimestamp,_tmpLoadingLat,_tmpLoadingLng,_tmpUnloadingTimestamp,_tmpUnloadingLat,_tmpUnloadingLng,_tmpReceiptNumber,_tmpReceiptTimestamp,_tmpRecipientSignature,_tmpHtml,_tmpUpdatedAt);
            // siirtoState is set after construction. The stored text must be one of the three
            // names the helper knows; any other value throws IllegalArgumentException, and this
            // emission fails with it.
            _result.setSiirtoState(__SiirtoState_stringToEnum(_cursor.getString(_cursorIndexOfSiirtoState)));
          } else {
            // No matching row makes the Flow emit null, for example after deleteDocument removes
            // the document being watched.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object cannot be released after each run, because the Flow may run it again
      // after any later table change. It is released only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of documents with no unloading time yet, or unloaded after the given instant.
  // Rows whose unloadingTimestamp is NULL match whatever the cutoff.
  @Override
  public Flow queryActiveDocuments(final Instant skipUnloadedBeforeTimestamp) {
    // Ordering traced: documentId IS NULL is 1 for an absent id and 0 otherwise, and DESC puts 1
    // first, so unnumbered documents lead. Numbered ones follow by id from high to low, and ties,
    // including all unnumbered rows, go newest updatedAt first. Ids null, 7 and 12 come out as
    // null, 12, 7.
    final String _sql = "SELECT * FROM ShippingDocument WHERE unloadingTimestamp IS NULL OR (unloadingTimestamp > ?) ORDER BY documentId IS NULL DESC, documentId DESC, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The cutoff uses the same Instant encoding as the stored unloadingTimestamp, so like values
    // are compared. A null cutoff binds NULL, and unloadingTimestamp > NULL is never true, so only
    // documents with no unloading time are returned.
    final Long _tmp = __converters.instantToLong(skipUnloadedBeforeTimestamp);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The cutoff is fixed when the Flow is created. Time passing alone never runs the query again;
    // only a ShippingDocument change does.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocument"}, new Callable<List<ShippingDocument>>() {
      @Override
      public List<ShippingDocument> call() throws Exception {
        // Each run of the query gets a new cursor over the current table contents, closed in the
        // finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "truckId");
          final int _cursorIndexOfTruckRegNr = CursorUtil.getColumnIndexOrThrow(_cursor, "truckRegNr");
          final int _cursorIndexOfLoadingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingTimestamp");
          final int _cursorIndexOfLoadingLat = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingLat");
          final int _cursorIndexOfLoadingLng = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingLng");
          final int _cursorIndexOfUnloadingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingTimestamp");
          final int _cursorIndexOfUnloadingLat = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingLat");
          final int _cursorIndexOfUnloadingLng = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingLng");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptNumber");
          final int _cursorIndexOfReceiptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTimestamp");
          final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSiirtoState = CursorUtil.getColumnIndexOrThrow(_cursor, "siirtoState");
          final int _cursorIndexOfRecipientSignatureSignerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_signerName");
          final int _cursorIndexOfRecipientSignatureFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_fileName");
          final int _cursorIndexOfRecipientSignatureBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_base64");
          final int _cursorIndexOfHolderSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteId");
          final int _cursorIndexOfHolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_name");
          final int _cursorIndexOfHolderStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_streetAddress");
          final int _cursorIndexOfHolderPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_postalCode");
          final int _cursorIndexOfHolderCity = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_city");
          final int _cursorIndexOfHolderIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_isHousehold");
          final int _cursorIndexOfHolderBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_businessId");
          final int _cursorIndexOfHolderSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteNumber");
          final int _cursorIndexOfHolderAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_availableUntil");
          final int _cursorIndexOfHolderContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_contactPerson");
          final int _cursorIndexOfHolderEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_email");
          final int _cursorIndexOfHolderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_editable");
          final int _cursorIndexOfPickupSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteId");
          final int _cursorIndexOfPickupName = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_name");
          final int _cursorIndexOfPickupStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_streetAddress");
          final int _cursorIndexOfPickupPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_postalCode");
          final int _cursorIndexOfPickupCity = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_city");
          final int _cursorIndexOfPickupIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_isHousehold");
          final int _cursorIndexOfPickupBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_businessId");
          final int _cursorIndexOfPickupSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteNumber");
          final int _cursorIndexOfPickupAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_availableUntil");
          final int _cursorIndexOfPickupContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_contactPerson");
          final int _cursorIndexOfPickupEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_email");
          final int _cursorIndexOfPickupEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_editable");
          final int _cursorIndexOfRecipientSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteId");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_name");
          final int _cursorIndexOfRecipientStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_streetAddress");
          final int _cursorIndexOfRecipientPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_postalCode");
          final int _cursorIndexOfRecipientCity = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_city");
          final int _cursorIndexOfRecipientIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isHousehold");
          final int _cursorIndexOfRecipientBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_businessId");
          final int _cursorIndexOfRecipientSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteNumber");
          final int _cursorIndexOfRecipientAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_availableUntil");
          final int _cursorIndexOfRecipientContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_contactPerson");
          final int _cursorIndexOfRecipientEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
          final int _cursorIndexOfRecipientEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_editable");
          // The list is sized to the cursor's row count. An empty table gives an empty list, never
          // null.
          final List<ShippingDocument> _result = new ArrayList<ShippingDocument>(_cursor.getCount());
          // Every row is mapped in cursor order, so the list keeps the SQL ordering.
          while (_cursor.moveToNext()) {
            final ShippingDocument _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpDocumentBlankId;
            if (_cursor.isNull(_cursorIndexOfDocumentBlankId)) {
              _tmpDocumentBlankId = null;
            } else {
              _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpTruckId;
            if (_cursor.isNull(_cursorIndexOfTruckId)) {
              _tmpTruckId = null;
            } else {
              _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
            }
            final String _tmpTruckRegNr;
            if (_cursor.isNull(_cursorIndexOfTruckRegNr)) {
              _tmpTruckRegNr = null;
            } else {
              _tmpTruckRegNr = _cursor.getString(_cursorIndexOfTruckRegNr);
            }
            final Instant _tmpLoadingTimestamp;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLoadingTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLoadingTimestamp);
            }
            _tmpLoadingTimestamp = __converters.longToInstant(_tmp_1);
            final String _tmpLoadingLat;
            if (_cursor.isNull(_cursorIndexOfLoadingLat)) {
              _tmpLoadingLat = null;
            } else {
              _tmpLoadingLat = _cursor.getString(_cursorIndexOfLoadingLat);
            }
            final String _tmpLoadingLng;
            if (_cursor.isNull(_cursorIndexOfLoadingLng)) {
              _tmpLoadingLng = null;
            } else {
              _tmpLoadingLng = _cursor.getString(_cursorIndexOfLoadingLng);
            }
            final Instant _tmpUnloadingTimestamp;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnloadingTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUnloadingTimestamp);
            }
            _tmpUnloadingTimestamp = __converters.longToInstant(_tmp_2);
            final String _tmpUnloadingLat;
            if (_cursor.isNull(_cursorIndexOfUnloadingLat)) {
              _tmpUnloadingLat = null;
            } else {
              _tmpUnloadingLat = _cursor.getString(_cursorIndexOfUnloadingLat);
            }
            final String _tmpUnloadingLng;
            if (_cursor.isNull(_cursorIndexOfUnloadingLng)) {
              _tmpUnloadingLng = null;
            } else {
              _tmpUnloadingLng = _cursor.getString(_cursorIndexOfUnloadingLng);
            }
            final String _tmpReceiptNumber;
            if (_cursor.isNull(_cursorIndexOfReceiptNumber)) {
              _tmpReceiptNumber = null;
            } else {
              _tmpReceiptNumber = _cursor.getString(_cursorIndexOfReceiptNumber);
            }
            final Instant _tmpReceiptTimestamp;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfReceiptTimestamp)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfReceiptTimestamp);
            }
            _tmpReceiptTimestamp = __converters.longToInstant(_tmp_3);
            final String _tmpHtml;
            if (_cursor.isNull(_cursorIndexOfHtml)) {
              _tmpHtml = null;
            } else {
              _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
            }
            final Instant _tmpUpdatedAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __converters.longToInstant(_tmp_4);
            final Signature _tmpRecipientSignature;
            // The signature follows the same all-NULL rule as in queryDocument, so a row with
            // three NULL signature columns has no signature.
            if (!(_cursor.isNull(_cursorIndexOfRecipientSignatureSignerName) && _cursor.isNull(_cursorIndexOfRecipientSignatureFileName) && _cursor.isNull(_cursorIndexOfRecipientSignatureBase64))) {
              final String _tmpSignerName;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureSignerName)) {
                _tmpSignerName = null;
              } else {
                _tmpSignerName = _cursor.getString(_cursorIndexOfRecipientSignatureSignerName);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfRecipientSignatureFileName);
              }
              final String _tmpBase64;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureBase64)) {
                _tmpBase64 = null;
              } else {
                _tmpBase64 = _cursor.getString(_cursorIndexOfRecipientSignatureBase64);
              }
              _tmpRecipientSignature = new Signature(_tmpSignerName, _tmpFileName, _tmpBase64);
            } else {
              _tmpRecipientSignature = null;
            }
            final SiteBase _tmpHolder;
            // Each site is null only when its twelve columns are all NULL, as in queryDocument.
            if (!(_cursor.isNull(_cursorIndexOfHolderSiteId) && _cursor.isNull(_cursorIndexOfHolderName) && _cursor.isNull(_cursorIndexOfHolderStreetAddress) && _cursor.isNull(_cursorIndexOfHolderPostalCode) && _cursor.isNull(_cursorIndexOfHolderCity) && _cursor.isNull(_cursorIndexOfHolderIsHousehold) && _cursor.isNull(_cursorIndexOfHolderBusinessId) && _cursor.isNull(_cursorIndexOfHolderSiteNumber) && _cursor.isNull(_cursorIndexOfHolderAvailableUntil) && _cursor.isNull(_cursorIndexOfHolderContactPerson) && _cursor.isNull(_cursorIndexOfHolderEmail) && _cursor.isNull(_cursorIndexOfHolderEditable))) {
              final int _tmpHolderSiteId;
              _tmpHolderSiteId = _cursor.getInt(_cursorIndexOfHolderSiteId);
              final String _tmpHolderName;
              if (_cursor.isNull(_cursorIndexOfHolderName)) {
                _tmpHolderName = null;
              } else {
                _tmpHolderName = _cursor.getString(_cursorIndexOfHolderName);
              }
              final String _tmpHolderStreetAddress;
              if (_cursor.isNull(_cursorIndexOfHolderStreetAddress)) {
                _tmpHolderStreetAddress = null;
              } else {
                _tmpHolderStreetAddress = _cursor.getString(_cursorIndexOfHolderStreetAddress);
              }
              final String _tmpHolderPostalCode;
              if (_cursor.isNull(_cursorIndexOfHolderPostalCode)) {
                _tmpHolderPostalCode = null;
              } else {
                _tmpHolderPostalCode = _cursor.getString(_cursorIndexOfHolderPostalCode);
              }
              final String _tmpHolderCity;
              if (_cursor.isNull(_cursorIndexOfHolderCity)) {
                _tmpHolderCity = null;
              } else {
                _tmpHolderCity = _cursor.getString(_cursorIndexOfHolderCity);
              }
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfHolderIsHousehold)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfHolderIsHousehold);
              }
              final Boolean _tmp_6;
              if (_tmp_5 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_5 != 0;
              }
              final String _tmpHolderBusinessId;
              if (_cursor.isNull(_cursorIndexOfHolderBusinessId)) {
                _tmpHolderBusinessId = null;
              } else {
                _tmpHolderBusinessId = _cursor.getString(_cursorIndexOfHolderBusinessId);
              }
              final String _tmpHolderSiteNumber;
              if (_cursor.isNull(_cursorIndexOfHolderSiteNumber)) {
                _tmpHolderSiteNumber = null;
              } else {
                _tmpHolderSiteNumber = _cursor.getString(_cursorIndexOfHolderSiteNumber);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfHolderAvailableUntil)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfHolderAvailableUntil);
              }
              final LocalDate _tmpHolderAvailableUntil = __converters.stringToLocaldate(_tmp_7);
              final String _tmpHolderContactPerson;
              if (_cursor.isNull(_cursorIndexOfHolderContactPerson)) {
                _tmpHolderContactPerson = null;
              } else {
                _tmpHolderContactPerson = _cursor.getString(_cursorIndexOfHolderContactPerson);
              }
              final String _tmpHolderEmail;
              if (_cursor.isNull(_cursorIndexOfHolderEmail)) {
                _tmpHolderEmail = null;
              } else {
                _tmpHolderEmail = _cursor.getString(_cursorIndexOfHolderEmail);
              }
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfHolderEditable)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfHolderEditable);
              }
              final Boolean _tmp_9;
              if (_tmp_8 == null) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _tmp_8 != 0;
              }
              // Holder built with the shared twelve-argument order, starting with siteId.
              _tmpHolder = new SiteBase(_tmpHolderSiteId, _tmpHolderName, _tmpHolderStreetAddress, _tmpHolderPostalCode, _tmpHolderCity, _tmp_6, _tmpHolderBusinessId, _tmpHolderSiteNumber, _tmpHolderAvailableUntil, _tmpHolderContactPerson, _tmpHolderEmail, _tmp_9);
            } else {
              _tmpHolder = null;
            }
            final SiteBase _tmpPickup;
            if (!(_cursor.isNull(_cursorIndexOfPickupSiteId) && _cursor.isNull(_cursorIndexOfPickupName) && _cursor.isNull(_cursorIndexOfPickupStreetAddress) && _cursor.isNull(_cursorIndexOfPickupPostalCode) && _cursor.isNull(_cursorIndexOfPickupCity) && _cursor.isNull(_cursorIndexOfPickupIsHousehold) && _cursor.isNull(_cursorIndexOfPickupBusinessId) && _cursor.isNull(_cursorIndexOfPickupSiteNumber) && _cursor.isNull(_cursorIndexOfPickupAvailableUntil) && _cursor.isNull(_cursorIndexOfPickupContactPerson) && _cursor.isNull(_cursorIndexOfPickupEmail) && _cursor.isNull(_cursorIndexOfPickupEditable))) {
              final int _tmpPickupSiteId;
              _tmpPickupSiteId = _cursor.getInt(_cursorIndexOfPickupSiteId);
              final String _tmpPickupName;
              if (_cursor.isNull(_cursorIndexOfPickupName)) {
                _tmpPickupName = null;
              } else {
                _tmpPickupName = _cursor.getString(_cursorIndexOfPickupName);
              }
              final String _tmpPickupStreetAddress;
              if (_cursor.isNull(_cursorIndexOfPickupStreetAddress)) {
                _tmpPickupStreetAddress = null;
              } else {
                _tmpPickupStreetAddress = _cursor.getString(_cursorIndexOfPickupStreetAddress);
              }
              final String _tmpPickupPostalCode;
              if (_cursor.isNull(_cursorIndexOfPickupPostalCode)) {
                _tmpPickupPostalCode = null;
              } else {
                _tmpPickupPostalCode = _cursor.getString(_cursorIndexOfPickupPostalCode);
              }
              final String _tmpPickupCity;
              if (_cursor.isNull(_cursorIndexOfPickupCity)) {
                _tmpPickupCity = null;
              } else {
                _tmpPickupCity = _cursor.getString(_cursorIndexOfPickupCity);
              }
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfPickupIsHousehold)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfPickupIsHousehold);
              }
              final Boolean _tmp_11;
              if (_tmp_10 == null) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _tmp_10 != 0;
              }
              final String _tmpPickupBusinessId;
              if (_cursor.isNull(_cursorIndexOfPickupBusinessId)) {
                _tmpPickupBusinessId = null;
              } else {
                _tmpPickupBusinessId = _cursor.getString(_cursorIndexOfPickupBusinessId);
              }
              final String _tmpPickupSiteNumber;
              if (_cursor.isNull(_cursorIndexOfPickupSiteNumber)) {
                _tmpPickupSiteNumber = null;
              } else {
                _tmpPickupSiteNumber = _cursor.getString(_cursorIndexOfPickupSiteNumber);
              }
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfPickupAvailableUntil)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfPickupAvailableUntil);
              }
              final LocalDate _tmpPickupAvailableUntil = __converters.stringToLocaldate(_tmp_12);
              final String _tmpPickupContactPerson;
              if (_cursor.isNull(_cursorIndexOfPickupContactPerson)) {
                _tmpPickupContactPerson = null;
              } else {
                _tmpPickupContactPerson = _cursor.getString(_cursorIndexOfPickupContactPerson);
              }
              final String _tmpPickupEmail;
              if (_cursor.isNull(_cursorIndexOfPickupEmail)) {
                _tmpPickupEmail = null;
              } else {
                _tmpPickupEmail = _cursor.getString(_cursorIndexOfPickupEmail);
              }
              final Integer _tmp_13;
              if (_cursor.isNull(_cursorIndexOfPickupEditable)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getInt(_cursorIndexOfPickupEditable);
              }
              final Boolean _tmp_14;
              if (_tmp_13 == null) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _tmp_13 != 0;
              }
              // The pickup is built in the same argument order from its own decoded values.
              _tmpPickup = new SiteBase(_tmpPickupSiteId, _tmpPickupName, _tmpPickupStreetAddress, _tmpPickupPostalCode, _tmpPickupCity, _tmp_11, _tmpPickupBusinessId, _tmpPickupSiteNumber, _tmpPickupAvailableUntil, _tmpPickupContactPerson, _tmpPickupEmail, _tmp_14);
            } else {
              _tmpPickup = null;
            }
            final SiteBase _tmpRecipient;
            if (!(_cursor.isNull(_cursorIndexOfRecipientSiteId) && _cursor.isNull(_cursorIndexOfRecipientName) && _cursor.isNull(_cursorIndexOfRecipientStreetAddress) && _cursor.isNull(_cursorIndexOfRecipientPostalCode) && _cursor.isNull(_cursorIndexOfRecipientCity) && _cursor.isNull(_cursorIndexOfRecipientIsHousehold) && _cursor.isNull(_cursorIndexOfRecipientBusinessId) && _cursor.isNull(_cursorIndexOfRecipientSiteNumber) && _cursor.isNull(_cursorIndexOfRecipientAvailableUntil) && _cursor.isNull(_cursorIndexOfRecipientContactPerson) && _cursor.isNull(_cursorIndexOfRecipientEmail) && _cursor.isNull(_cursorIndexOfRecipientEditable))) {
              final int _tmpRecipientSiteId;
              _tmpRecipientSiteId = _cursor.getInt(_cursorIndexOfRecipientSiteId);
              final String _tmpRecipientName;
              if (_cursor.isNull(_cursorIndexOfRecipientName)) {
                _tmpRecipientName = null;
              } else {
                _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
              }
              final String _tmpRecipientStreetAddress;
              if (_cursor.isNull(_cursorIndexOfRecipientStreetAddress)) {
                _tmpRecipientStreetAddress = null;
              } else {
                _tmpRecipientStreetAddress = _cursor.getString(_cursorIndexOfRecipientStreetAddress);
              }
              final String _tmpRecipientPostalCode;
              if (_cursor.isNull(_cursorIndexOfRecipientPostalCode)) {
                _tmpRecipientPostalCode = null;
              } else {
                _tmpRecipientPostalCode = _cursor.getString(_cursorIndexOfRecipientPostalCode);
              }
              final String _tmpRecipientCity;
              if (_cursor.isNull(_cursorIndexOfRecipientCity)) {
                _tmpRecipientCity = null;
              } else {
                _tmpRecipientCity = _cursor.getString(_cursorIndexOfRecipientCity);
              }
              final Integer _tmp_15;
              if (_cursor.isNull(_cursorIndexOfRecipientIsHousehold)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getInt(_cursorIndexOfRecipientIsHousehold);
              }
              final Boolean _tmp_16;
              if (_tmp_15 == null) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _tmp_15 != 0;
              }
              final String _tmpRecipientBusinessId;
              if (_cursor.isNull(_cursorIndexOfRecipientBusinessId)) {
                _tmpRecipientBusinessId = null;
              } else {
                _tmpRecipientBusinessId = _cursor.getString(_cursorIndexOfRecipientBusinessId);
              }
              final String _tmpRecipientSiteNumber;
              if (_cursor.isNull(_cursorIndexOfRecipientSiteNumber)) {
                _tmpRecipientSiteNumber = null;
              } else {
                _tmpRecipientSiteNumber = _cursor.getString(_cursorIndexOfRecipientSiteNumber);
              }
              final String _tmp_17;
              if (_cursor.isNull(_cursorIndexOfRecipientAvailableUntil)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getString(_cursorIndexOfRecipientAvailableUntil);
              }
              final LocalDate _tmpRecipientAvailableUntil = __converters.stringToLocaldate(_tmp_17);
              final String _tmpRecipientContactPerson;
              if (_cursor.isNull(_cursorIndexOfRecipientContactPerson)) {
                _tmpRecipientContactPerson = null;
              } else {
                _tmpRecipientContactPerson = _cursor.getString(_cursorIndexOfRecipientContactPerson);
              }
              final String _tmpRecipientEmail;
              if (_cursor.isNull(_cursorIndexOfRecipientEmail)) {
                _tmpRecipientEmail = null;
              } else {
                _tmpRecipientEmail = _cursor.getString(_cursorIndexOfRecipientEmail);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfRecipientEditable)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfRecipientEditable);
              }
              final Boolean _tmp_19;
              if (_tmp_18 == null) {
                _tmp_19 = null;
              } else {
                _tmp_19 = _tmp_18 != 0;
              }
              // The recipient is built last of the three sites, in the same argument order.
              _tmpRecipient = new SiteBase(_tmpRecipientSiteId, _tmpRecipientName, _tmpRecipientStreetAddress, _tmpRecipientPostalCode, _tmpRecipientCity, _tmp_16, _tmpRecipientBusinessId, _tmpRecipientSiteNumber, _tmpRecipientAvailableUntil, _tmpRecipientContactPerson, _tmpRecipientEmail, _tmp_19);
            } else {
              _tmpRecipient = null;
            }
            // A new document is built for every row, so no instance is shared between rows or
            // between emissions.
            _item = new ShippingDocument(_tmpUuid,_tmpDocumentId,_tmpDocumentBlankId,_tmpHolder,_tmpPickup,_tmpRecipient,_tmpNote,_tmpTruckId,_tmpTruckRegNr,_tmpLoadingTimestamp,_tmpLoadingLat,_tmpLoadingLng,_tmpUnloadingTimestamp,_tmpUnloadingLat,_tmpUnloadingLng,_tmpReceiptNumber,_tmpReceiptTimestamp,_tmpRecipientSignature,_tmpHtml,_tmpUpdatedAt);
            // The state is applied per row. One row with unknown state text throws and fails the
            // whole emission, not just that row.
            _item.setSiirtoState(__SiirtoState_stringToEnum(_cursor.getString(_cursorIndexOfSiirtoState)));
            _result.add(_item);
          }
          // Returns the list to Room, which emits it to collectors of the Flow.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection of the callable, as in queryDocument, because the Flow can
      // run the query again at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of the documents whose uuid is in the given list, in the same order as
  // queryActiveDocuments. The SQL text is built once, for the list's size at call time.
  @Override
  public Flow queryDocuments(final List<String> uuids) {
    // Builds the text piece by piece; for three uuids it becomes SELECT * FROM ShippingDocument
    // WHERE uuid IN (?,?,?) followed by the ORDER BY clause.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ShippingDocument WHERE uuid IN (");
    // The list is read here, so changes made to it after this call do not reach the Flow. A null
    // list throws NullPointerException at size().
    final int _inputSize = uuids.size();
    // appendPlaceholders writes one ? per element, separated by commas. With an empty list the SQL
    // becomes uuid IN (), which SQLite accepts and which matches no row, so the Flow emits empty
    // lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY documentId IS NULL DESC, documentId DESC, updatedAt DESC");
    final String _sql = _stringBuilder.toString();
    // One argument per uuid and none besides, so three uuids give three bound arguments. A very
    // long list can exceed SQLite's limit on bound parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments bind in list order starting at 1. A null entry binds NULL, which matches nothing,
    // and a repeated uuid still returns its row once, since IN only tests membership.
    for (String _item : uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs again on any ShippingDocument change, keeping the uuid bindings made above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocument"}, new Callable<List<ShippingDocument>>() {
      @Override
      public List<ShippingDocument> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, the same as in the other document queries.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTruckId = CursorUtil.getColumnIndexOrThrow(_cursor, "truckId");
          final int _cursorIndexOfTruckRegNr = CursorUtil.getColumnIndexOrThrow(_cursor, "truckRegNr");
          final int _cursorIndexOfLoadingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingTimestamp");
          final int _cursorIndexOfLoadingLat = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingLat");
          final int _cursorIndexOfLoadingLng = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingLng");
          final int _cursorIndexOfUnloadingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingTimestamp");
          final int _cursorIndexOfUnloadingLat = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingLat");
          final int _cursorIndexOfUnloadingLng = CursorUtil.getColumnIndexOrThrow(_cursor, "unloadingLng");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptNumber");
          final int _cursorIndexOfReceiptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTimestamp");
          final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSiirtoState = CursorUtil.getColumnIndexOrThrow(_cursor, "siirtoState");
          final int _cursorIndexOfRecipientSignatureSignerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_signerName");
          final int _cursorIndexOfRecipientSignatureFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_fileName");
          final int _cursorIndexOfRecipientSignatureBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignature_base64");
          final int _cursorIndexOfHolderSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteId");
          final int _cursorIndexOfHolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_name");
          final int _cursorIndexOfHolderStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_streetAddress");
          final int _cursorIndexOfHolderPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_postalCode");
          final int _cursorIndexOfHolderCity = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_city");
          final int _cursorIndexOfHolderIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_isHousehold");
          final int _cursorIndexOfHolderBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_businessId");
          final int _cursorIndexOfHolderSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_siteNumber");
          final int _cursorIndexOfHolderAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_availableUntil");
          final int _cursorIndexOfHolderContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_contactPerson");
          final int _cursorIndexOfHolderEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_email");
          final int _cursorIndexOfHolderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "holder_editable");
          final int _cursorIndexOfPickupSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteId");
          final int _cursorIndexOfPickupName = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_name");
          final int _cursorIndexOfPickupStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_streetAddress");
          final int _cursorIndexOfPickupPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_postalCode");
          final int _cursorIndexOfPickupCity = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_city");
          final int _cursorIndexOfPickupIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_isHousehold");
          final int _cursorIndexOfPickupBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_businessId");
          final int _cursorIndexOfPickupSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_siteNumber");
          final int _cursorIndexOfPickupAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_availableUntil");
          final int _cursorIndexOfPickupContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_contactPerson");
          final int _cursorIndexOfPickupEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_email");
          final int _cursorIndexOfPickupEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_editable");
          final int _cursorIndexOfRecipientSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteId");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_name");
          final int _cursorIndexOfRecipientStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_streetAddress");
          final int _cursorIndexOfRecipientPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_postalCode");
          final int _cursorIndexOfRecipientCity = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_city");
          final int _cursorIndexOfRecipientIsHousehold = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isHousehold");
          final int _cursorIndexOfRecipientBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_businessId");
          final int _cursorIndexOfRecipientSiteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_siteNumber");
          final int _cursorIndexOfRecipientAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_availableUntil");
          final int _cursorIndexOfRecipientContactPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_contactPerson");
          final int _cursorIndexOfRecipientEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
          final int _cursorIndexOfRecipientEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_editable");
          // Sized to the row count; no match gives an empty list.
          final List<ShippingDocument> _result = new ArrayList<ShippingDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShippingDocument _item_1;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpDocumentBlankId;
            if (_cursor.isNull(_cursorIndexOfDocumentBlankId)) {
              _tmpDocumentBlankId = null;
            } else {
              _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpTruckId;
            if (_cursor.isNull(_cursorIndexOfTruckId)) {
              _tmpTruckId = null;
            } else {
              _tmpTruckId = _cursor.getInt(_cursorIndexOfTruckId);
            }
            final String _tmpTruckRegNr;
            if (_cursor.isNull(_cursorIndexOfTruckRegNr)) {
              _tmpTruckRegNr = null;
            } else {
              _tmpTruckRegNr = _cursor.getString(_cursorIndexOfTruckRegNr);
            }
            final Instant _tmpLoadingTimestamp;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLoadingTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLoadingTimestamp);
            }
            _tmpLoadingTimestamp = __converters.longToInstant(_tmp_1);
            final String _tmpLoadingLat;
            if (_cursor.isNull(_cursorIndexOfLoadingLat)) {
              _tmpLoadingLat = null;
            } else {
              _tmpLoadingLat = _cursor.getString(_cursorIndexOfLoadingLat);
            }
            final String _tmpLoadingLng;
            if (_cursor.isNull(_cursorIndexOfLoadingLng)) {
              _tmpLoadingLng = null;
            } else {
              _tmpLoadingLng = _cursor.getString(_cursorIndexOfLoadingLng);
            }
            final Instant _tmpUnloadingTimestamp;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnloadingTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUnloadingTimestamp);
            }
            _tmpUnloadingTimestamp = __converters.longToInstant(_tmp_2);
            final String _tmpUnloadingLat;
            if (_cursor.isNull(_cursorIndexOfUnloadingLat)) {
              _tmpUnloadingLat = null;
            } else {
              _tmpUnloadingLat = _cursor.getString(_cursorIndexOfUnloadingLat);
            }
            final String _tmpUnloadingLng;
            if (_cursor.isNull(_cursorIndexOfUnloadingLng)) {
              _tmpUnloadingLng = null;
            } else {
              _tmpUnloadingLng = _cursor.getString(_cursorIndexOfUnloadingLng);
            }
            final String _tmpReceiptNumber;
            if (_cursor.isNull(_cursorIndexOfReceiptNumber)) {
              _tmpReceiptNumber = null;
            } else {
              _tmpReceiptNumber = _cursor.getString(_cursorIndexOfReceiptNumber);
            }
            final Instant _tmpReceiptTimestamp;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfReceiptTimestamp)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfReceiptTimestamp);
            }
            _tmpReceiptTimestamp = __converters.longToInstant(_tmp_3);
            final String _tmpHtml;
            if (_cursor.isNull(_cursorIndexOfHtml)) {
              _tmpHtml = null;
            } else {
              _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
            }
            final Instant _tmpUpdatedAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __converters.longToInstant(_tmp_4);
            final Signature _tmpRecipientSignature;
            // The signature is rebuilt only if any of its three columns holds a value.
            if (!(_cursor.isNull(_cursorIndexOfRecipientSignatureSignerName) && _cursor.isNull(_cursorIndexOfRecipientSignatureFileName) && _cursor.isNull(_cursorIndexOfRecipientSignatureBase64))) {
              final String _tmpSignerName;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureSignerName)) {
                _tmpSignerName = null;
              } else {
                _tmpSignerName = _cursor.getString(_cursorIndexOfRecipientSignatureSignerName);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfRecipientSignatureFileName);
              }
              final String _tmpBase64;
              if (_cursor.isNull(_cursorIndexOfRecipientSignatureBase64)) {
                _tmpBase64 = null;
              } else {
                _tmpBase64 = _cursor.getString(_cursorIndexOfRecipientSignatureBase64);
              }
              _tmpRecipientSignature = new Signature(_tmpSignerName, _tmpFileName, _tmpBase64);
            } else {
              _tmpRecipientSignature = null;
            }
            final SiteBase _tmpHolder;
            // The holder's all-NULL test covers all twelve columns, siteId included.
            if (!(_cursor.isNull(_cursorIndexOfHolderSiteId) && _cursor.isNull(_cursorIndexOfHolderName) && _cursor.isNull(_cursorIndexOfHolderStreetAddress) && _cursor.isNull(_cursorIndexOfHolderPostalCode) && _cursor.isNull(_cursorIndexOfHolderCity) && _cursor.isNull(_cursorIndexOfHolderIsHousehold) && _cursor.isNull(_cursorIndexOfHolderBusinessId) && _cursor.isNull(_cursorIndexOfHolderSiteNumber) && _cursor.isNull(_cursorIndexOfHolderAvailableUntil) && _cursor.isNull(_cursorIndexOfHolderContactPerson) && _cursor.isNull(_cursorIndexOfHolderEmail) && _cursor.isNull(_cursorIndexOfHolderEditable))) {
              final int _tmpHolderSiteId;
              _tmpHolderSiteId = _cursor.getInt(_cursorIndexOfHolderSiteId);
              final String _tmpHolderName;
              if (_cursor.isNull(_cursorIndexOfHolderName)) {
                _tmpHolderName = null;
              } else {
                _tmpHolderName = _cursor.getString(_cursorIndexOfHolderName);
              }
              final String _tmpHolderStreetAddress;
              if (_cursor.isNull(_cursorIndexOfHolderStreetAddress)) {
                _tmpHolderStreetAddress = null;
              } else {
                _tmpHolderStreetAddress = _cursor.getString(_cursorIndexOfHolderStreetAddress);
              }
              final String _tmpHolderPostalCode;
              if (_cursor.isNull(_cursorIndexOfHolderPostalCode)) {
                _tmpHolderPostalCode = null;
              } else {
                _tmpHolderPostalCode = _cursor.getString(_cursorIndexOfHolderPostalCode);
              }
              final String _tmpHolderCity;
              if (_cursor.isNull(_cursorIndexOfHolderCity)) {
                _tmpHolderCity = null;
              } else {
                _tmpHolderCity = _cursor.getString(_cursorIndexOfHolderCity);
              }
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfHolderIsHousehold)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfHolderIsHousehold);
              }
              final Boolean _tmp_6;
              if (_tmp_5 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_5 != 0;
              }
              final String _tmpHolderBusinessId;
              if (_cursor.isNull(_cursorIndexOfHolderBusinessId)) {
                _tmpHolderBusinessId = null;
              } else {
                _tmpHolderBusinessId = _cursor.getString(_cursorIndexOfHolderBusinessId);
              }
              final String _tmpHolderSiteNumber;
              if (_cursor.isNull(_cursorIndexOfHolderSiteNumber)) {
                _tmpHolderSiteNumber = null;
              } else {
                _tmpHolderSiteNumber = _cursor.getString(_cursorIndexOfHolderSiteNumber);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfHolderAvailableUntil)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfHolderAvailableUntil);
              }
              final LocalDate _tmpHolderAvailableUntil = __converters.stringToLocaldate(_tmp_7);
              final String _tmpHolderContactPerson;
              if (_cursor.isNull(_cursorIndexOfHolderContactPerson)) {
                _tmpHolderContactPerson = null;
              } else {
                _tmpHolderContactPerson = _cursor.getString(_cursorIndexOfHolderContactPerson);
              }
              final String _tmpHolderEmail;
              if (_cursor.isNull(_cursorIndexOfHolderEmail)) {
                _tmpHolderEmail = null;
              } else {
                _tmpHolderEmail = _cursor.getString(_cursorIndexOfHolderEmail);
              }
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfHolderEditable)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfHolderEditable);
              }
              final Boolean _tmp_9;
              if (_tmp_8 == null) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _tmp_8 != 0;
              }
              // The holder's constructor arguments follow the shared order, with the decoded flags
              // in the household and editable slots.
              _tmpHolder = new SiteBase(_tmpHolderSiteId, _tmpHolderName, _tmpHolderStreetAddress, _tmpHolderPostalCode, _tmpHolderCity, _tmp_6, _tmpHolderBusinessId, _tmpHolderSiteNumber, _tmpHolderAvailableUntil, _tmpHolderContactPerson, _tmpHolderEmail, _tmp_9);
            } else {
              _tmpHolder = null;
            }
            final SiteBase _tmpPickup;
            if (!(_cursor.isNull(_cursorIndexOfPickupSiteId) && _cursor.isNull(_cursorIndexOfPickupName) && _cursor.isNull(_cursorIndexOfPickupStreetAddress) && _cursor.isNull(_cursorIndexOfPickupPostalCode) && _cursor.isNull(_cursorIndexOfPickupCity) && _cursor.isNull(_cursorIndexOfPickupIsHousehold) && _cursor.isNull(_cursorIndexOfPickupBusinessId) && _cursor.isNull(_cursorIndexOfPickupSiteNumber) && _cursor.isNull(_cursorIndexOfPickupAvailableUntil) && _cursor.isNull(_cursorIndexOfPickupContactPerson) && _cursor.isNull(_cursorIndexOfPickupEmail) && _cursor.isNull(_cursorIndexOfPickupEditable))) {
              final int _tmpPickupSiteId;
              _tmpPickupSiteId = _cursor.getInt(_cursorIndexOfPickupSiteId);
              final String _tmpPickupName;
              if (_cursor.isNull(_cursorIndexOfPickupName)) {
                _tmpPickupName = null;
              } else {
                _tmpPickupName = _cursor.getString(_cursorIndexOfPickupName);
              }
              final String _tmpPickupStreetAddress;
              if (_cursor.isNull(_cursorIndexOfPickupStreetAddress)) {
                _tmpPickupStreetAddress = null;
              } else {
                _tmpPickupStreetAddress = _cursor.getString(_cursorIndexOfPickupStreetAddress);
              }
              final String _tmpPickupPostalCode;
              if (_cursor.isNull(_cursorIndexOfPickupPostalCode)) {
                _tmpPickupPostalCode = null;
              } else {
                _tmpPickupPostalCode = _cursor.getString(_cursorIndexOfPickupPostalCode);
              }
              final String _tmpPickupCity;
              if (_cursor.isNull(_cursorIndexOfPickupCity)) {
                _tmpPickupCity = null;
              } else {
                _tmpPickupCity = _cursor.getString(_cursorIndexOfPickupCity);
              }
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfPickupIsHousehold)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfPickupIsHousehold);
              }
              final Boolean _tmp_11;
              if (_tmp_10 == null) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _tmp_10 != 0;
              }
              final String _tmpPickupBusinessId;
              if (_cursor.isNull(_cursorIndexOfPickupBusinessId)) {
                _tmpPickupBusinessId = null;
              } else {
                _tmpPickupBusinessId = _cursor.getString(_cursorIndexOfPickupBusinessId);
              }
              final String _tmpPickupSiteNumber;
              if (_cursor.isNull(_cursorIndexOfPickupSiteNumber)) {
                _tmpPickupSiteNumber = null;
              } else {
                _tmpPickupSiteNumber = _cursor.getString(_cursorIndexOfPickupSiteNumber);
              }
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfPickupAvailableUntil)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfPickupAvailableUntil);
              }
              final LocalDate _tmpPickupAvailableUntil = __converters.stringToLocaldate(_tmp_12);
              final String _tmpPickupContactPerson;
              if (_cursor.isNull(_cursorIndexOfPickupContactPerson)) {
                _tmpPickupContactPerson = null;
              } else {
                _tmpPickupContactPerson = _cursor.getString(_cursorIndexOfPickupContactPerson);
              }
              final String _tmpPickupEmail;
              if (_cursor.isNull(_cursorIndexOfPickupEmail)) {
                _tmpPickupEmail = null;
              } else {
                _tmpPickupEmail = _cursor.getString(_cursorIndexOfPickupEmail);
              }
              final Integer _tmp_13;
              if (_cursor.isNull(_cursorIndexOfPickupEditable)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getInt(_cursorIndexOfPickupEditable);
              }
              final Boolean _tmp_14;
              if (_tmp_13 == null) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _tmp_13 != 0;
              }
              _tmpPickup = new SiteBase(_tmpPickupSiteId, _tmpPickupName, _tmpPickupStreetAddress, _tmpPickupPostalCode, _tmpPickupCity, _tmp_11, _tmpPickupBusinessId, _tmpPickupSiteNumber, _tmpPickupAvailableUntil, _tmpPickupContactPerson, _tmpPickupEmail, _tmp_14);
            } else {
              _tmpPickup = null;
            }
            final SiteBase _tmpRecipient;
            if (!(_cursor.isNull(_cursorIndexOfRecipientSiteId) && _cursor.isNull(_cursorIndexOfRecipientName) && _cursor.isNull(_cursorIndexOfRecipientStreetAddress) && _cursor.isNull(_cursorIndexOfRecipientPostalCode) && _cursor.isNull(_cursorIndexOfRecipientCity) && _cursor.isNull(_cursorIndexOfRecipientIsHousehold) && _cursor.isNull(_cursorIndexOfRecipientBusinessId) && _cursor.isNull(_cursorIndexOfRecipientSiteNumber) && _cursor.isNull(_cursorIndexOfRecipientAvailableUntil) && _cursor.isNull(_cursorIndexOfRecipientContactPerson) && _cursor.isNull(_cursorIndexOfRecipientEmail) && _cursor.isNull(_cursorIndexOfRecipientEditable))) {
              final int _tmpRecipientSiteId;
              _tmpRecipientSiteId = _cursor.getInt(_cursorIndexOfRecipientSiteId);
              final String _tmpRecipientName;
              if (_cursor.isNull(_cursorIndexOfRecipientName)) {
                _tmpRecipientName = null;
              } else {
                _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
              }
              final String _tmpRecipientStreetAddress;
              if (_cursor.isNull(_cursorIndexOfRecipientStreetAddress)) {
                _tmpRecipientStreetAddress = null;
              } else {
                _tmpRecipientStreetAddress = _cursor.getString(_cursorIndexOfRecipientStreetAddress);
              }
              final String _tmpRecipientPostalCode;
              if (_cursor.isNull(_cursorIndexOfRecipientPostalCode)) {
                _tmpRecipientPostalCode = null;
              } else {
                _tmpRecipientPostalCode = _cursor.getString(_cursorIndexOfRecipientPostalCode);
              }
              final String _tmpRecipientCity;
              if (_cursor.isNull(_cursorIndexOfRecipientCity)) {
                _tmpRecipientCity = null;
              } else {
                _tmpRecipientCity = _cursor.getString(_cursorIndexOfRecipientCity);
              }
              final Integer _tmp_15;
              if (_cursor.isNull(_cursorIndexOfRecipientIsHousehold)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getInt(_cursorIndexOfRecipientIsHousehold);
              }
              final Boolean _tmp_16;
              if (_tmp_15 == null) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _tmp_15 != 0;
              }
              final String _tmpRecipientBusinessId;
              if (_cursor.isNull(_cursorIndexOfRecipientBusinessId)) {
                _tmpRecipientBusinessId = null;
              } else {
                _tmpRecipientBusinessId = _cursor.getString(_cursorIndexOfRecipientBusinessId);
              }
              final String _tmpRecipientSiteNumber;
              if (_cursor.isNull(_cursorIndexOfRecipientSiteNumber)) {
                _tmpRecipientSiteNumber = null;
              } else {
                _tmpRecipientSiteNumber = _cursor.getString(_cursorIndexOfRecipientSiteNumber);
              }
              final String _tmp_17;
              if (_cursor.isNull(_cursorIndexOfRecipientAvailableUntil)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getString(_cursorIndexOfRecipientAvailableUntil);
              }
              final LocalDate _tmpRecipientAvailableUntil = __converters.stringToLocaldate(_tmp_17);
              final String _tmpRecipientContactPerson;
              if (_cursor.isNull(_cursorIndexOfRecipientContactPerson)) {
                _tmpRecipientContactPerson = null;
              } else {
                _tmpRecipientContactPerson = _cursor.getString(_cursorIndexOfRecipientContactPerson);
              }
              final String _tmpRecipientEmail;
              if (_cursor.isNull(_cursorIndexOfRecipientEmail)) {
                _tmpRecipientEmail = null;
              } else {
                _tmpRecipientEmail = _cursor.getString(_cursorIndexOfRecipientEmail);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfRecipientEditable)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfRecipientEditable);
              }
              final Boolean _tmp_19;
              if (_tmp_18 == null) {
                _tmp_19 = null;
              } else {
                _tmp_19 = _tmp_18 != 0;
              }
              _tmpRecipient = new SiteBase(_tmpRecipientSiteId, _tmpRecipientName, _tmpRecipientStreetAddress, _tmpRecipientPostalCode, _tmpRecipientCity, _tmp_16, _tmpRecipientBusinessId, _tmpRecipientSiteNumber, _tmpRecipientAvailableUntil, _tmpRecipientContactPerson, _tmpRecipientEmail, _tmp_19);
            } else {
              _tmpRecipient = null;
            }
            // Each row becomes a new document with the same constructor order as the other list
            // query.
            _item_1 = new ShippingDocument(_tmpUuid,_tmpDocumentId,_tmpDocumentBlankId,_tmpHolder,_tmpPickup,_tmpRecipient,_tmpNote,_tmpTruckId,_tmpTruckRegNr,_tmpLoadingTimestamp,_tmpLoadingLat,_tmpLoadingLng,_tmpUnloadingTimestamp,_tmpUnloadingLat,_tmpUnloadingLng,_tmpReceiptNumber,_tmpReceiptTimestamp,_tmpRecipientSignature,_tmpHtml,_tmpUpdatedAt);
            // The state text is validated per row by the helper, and unknown text fails the
            // emission.
            _item_1.setSiirtoState(__SiirtoState_stringToEnum(_cursor.getString(_cursorIndexOfSiirtoState)));
            _result.add(_item_1);
          }
          // The list is returned in SQL order, which sorts by documentId and updatedAt, not by the
          // order of the uuids passed in.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the callable is garbage collected, because the Flow keeps using the same
      // bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of uuids for documents that have a documentId. Rows with NULL documentId are
  // left out. There is no ORDER BY, so the order is whatever SQLite returns.
  @Override
  public Flow querySavedDocumentUuids() {
    final String _sql = "SELECT uuid FROM ShippingDocument WHERE documentId IS NOT NULL";
    // There are no arguments, so nothing is bound. The query object is kept for the life of the
    // Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the ShippingDocument table, so saving a document that now has a documentId adds its
    // uuid on the next emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingDocument"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; no matching document gives an empty list.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The uuid is read at position 0, the only selected column. A NULL uuid would appear
            // as a null entry in the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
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

  // Observable list of the waste rows that belong to one document uuid. It watches only the Waste
  // table, so a change to the document itself does not run it again.
  @Override
  public Flow queryWastes(final String documentUuid) {
    final String _sql = "SELECT * FROM Waste WHERE documentUuid = ?";
    // The document uuid is bound once, so the Flow always lists wastes for that same document.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null documentUuid binds NULL, which matches no row, so the Flow emits empty lists.
    if (documentUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentUuid);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Waste"}, new Callable<List<Waste>>() {
      @Override
      public List<Waste> call() throws Exception {
        // Each run opens a new cursor; the finally below closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Waste rows flatten ten lookup objects into prefixed columns: type_, shtt_, oil_,
          // unit_, class_, coo_, dcode_, rcode_, ps_ and pt_. Each name looked up here must exist
          // in the Waste table, or the run throws.
          final int _cursorIndexOfWasteId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteId");
          final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfRowNr = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNr");
          final int _cursorIndexOfOtherSludgeHoldingTankType = CursorUtil.getColumnIndexOrThrow(_cursor, "otherSludgeHoldingTankType");
          final int _cursorIndexOfOtherOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOrigin");
          final int _cursorIndexOfOtherPhysicalState = CursorUtil.getColumnIndexOrThrow(_cursor, "otherPhysicalState");
          final int _cursorIndexOfOtherPackagingType = CursorUtil.getColumnIndexOrThrow(_cursor, "otherPackagingType");
          final int _cursorIndexOfComposition = CursorUtil.getColumnIndexOrThrow(_cursor, "composition");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfWasteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_wasteTypeId");
          final int _cursorIndexOfWasteTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "type_description");
          final int _cursorIndexOfWasteTypeEwc = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ewc");
          final int _cursorIndexOfWasteTypeHazardous = CursorUtil.getColumnIndexOrThrow(_cursor, "type_hazardous");
          final int _cursorIndexOfWasteTypeDefaultUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_defaultUnitId");
          final int _cursorIndexOfWasteTypeIsWasteOil = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isWasteOil");
          final int _cursorIndexOfWasteTypeIsSludge = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isSludge");
          final int _cursorIndexOfSludgeHoldingTankTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_sludgeHoldingTankTypeId");
          final int _cursorIndexOfSludgeHoldingTankTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_text");
          final int _cursorIndexOfWasteOilTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_wasteOilTypeId");
          final int _cursorIndexOfWasteOilTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_text");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_unitId");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_name");
          final int _cursorIndexOfUnitMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_maxValue");
          final int _cursorIndexOfWasteClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_wasteClassId");
          final int _cursorIndexOfWasteClassText = CursorUtil.getColumnIndexOrThrow(_cursor, "class_text");
          final int _cursorIndexOfCodeOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_codeOfOriginId");
          final int _cursorIndexOfCodeOfOriginText = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_text");
          final int _cursorIndexOfDcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_dcodeId");
          final int _cursorIndexOfDcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_text");
          final int _cursorIndexOfRcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_rcodeId");
          final int _cursorIndexOfRcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_text");
          final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_physicalStateId");
          final int _cursorIndexOfPsText = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_text");
          final int _cursorIndexOfPtId = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_packagingTypeId");
          final int _cursorIndexOfPtText = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_text");
          // Sized to the number of matching rows; a document with no wastes gives an empty list.
          final List<Waste> _result = new ArrayList<Waste>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Waste _item;
            final long _tmpWasteId;
            // wasteId and rowNr are read as primitives with no NULL check, because the Waste
            // constructor takes them as long and int.
            _tmpWasteId = _cursor.getLong(_cursorIndexOfWasteId);
            final String _tmpDocumentUuid;
            if (_cursor.isNull(_cursorIndexOfDocumentUuid)) {
              _tmpDocumentUuid = null;
            } else {
              _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
            }
            // The blank id stays nullable and is checked with isNull before reading.
            final Integer _tmpDocumentBlankId;
            if (_cursor.isNull(_cursorIndexOfDocumentBlankId)) {
              _tmpDocumentBlankId = null;
            } else {
              _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            }
            final int _tmpRowNr;
            _tmpRowNr = _cursor.getInt(_cursorIndexOfRowNr);
            final WasteType _tmpWasteType;
            // The waste type is built when any of its seven columns is non-NULL, and is null only
            // when all seven are NULL.
            if (!(_cursor.isNull(_cursorIndexOfWasteTypeId) && _cursor.isNull(_cursorIndexOfWasteTypeDescription) && _cursor.isNull(_cursorIndexOfWasteTypeEwc) && _cursor.isNull(_cursorIndexOfWasteTypeHazardous) && _cursor.isNull(_cursorIndexOfWasteTypeDefaultUnitId) && _cursor.isNull(_cursorIndexOfWasteTypeIsWasteOil) && _cursor.isNull(_cursorIndexOfWasteTypeIsSludge))) {
              final int _tmpWasteTypeId;
              _tmpWasteTypeId = _cursor.getInt(_cursorIndexOfWasteTypeId);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfWasteTypeDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfWasteTypeDescription);
              }
              final String _tmpEwc;
              if (_cursor.isNull(_cursorIndexOfWasteTypeEwc)) {
                _tmpEwc = null;
              } else {
                _tmpEwc = _cursor.getString(_cursorIndexOfWasteTypeEwc);
              }
              // hazardous and defaultUnitId are primitives in WasteType and are read without a
              // NULL check. hazardous is true for any non-zero stored value.
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWasteTypeHazardous);
              final boolean _tmpHazardous = _tmp != 0;
              final int _tmpDefaultUnitId;
              _tmpDefaultUnitId = _cursor.getInt(_cursorIndexOfWasteTypeDefaultUnitId);
              // isWasteOil and isSludge stay three-valued: NULL gives null, 0 gives false and
              // anything else gives true.
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfWasteTypeIsWasteOil)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfWasteTypeIsWasteOil);
              }
              final Boolean _tmp_2;
              if (_tmp_1 == null) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _tmp_1 != 0;
              }
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfWasteTypeIsSludge)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfWasteTypeIsSludge);
              }
              final Boolean _tmp_4;
              if (_tmp_3 == null) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _tmp_3 != 0;
              }
              // Constructor order: id, description, EWC code, hazardous, default unit id,
              // waste-oil flag, sludge flag.
              _tmpWasteType = new WasteType(_tmpWasteTypeId, _tmpDescription, _tmpEwc, _tmpHazardous, _tmpDefaultUnitId, _tmp_2, _tmp_4);
            } else {
              _tmpWasteType = null;
            }
            final SludgeHoldingTankTypeBase _tmpSludgeHoldingTankType;
            // Each two-column lookup, an id and a text, is null only when both columns are NULL. A
            // row with text but a NULL id still produces an object.
            if (!(_cursor.isNull(_cursorIndexOfSludgeHoldingTankTypeId) && _cursor.isNull(_cursorIndexOfSludgeHoldingTankTypeText))) {
              final int _tmpSludgeHoldingTankTypeId;
              _tmpSludgeHoldingTankTypeId = _cursor.getInt(_cursorIndexOfSludgeHoldingTankTypeId);
              final String _tmpSludgeHoldingTankTypeText;
              if (_cursor.isNull(_cursorIndexOfSludgeHoldingTankTypeText)) {
                _tmpSludgeHoldingTankTypeText = null;
              } else {
                _tmpSludgeHoldingTankTypeText = _cursor.getString(_cursorIndexOfSludgeHoldingTankTypeText);
              }
              _tmpSludgeHoldingTankType = new SludgeHoldingTankTypeBase(_tmpSludgeHoldingTankTypeId, _tmpSludgeHoldingTankTypeText);
            } else {
              _tmpSludgeHoldingTankType = null;
            }
            final WasteOilTypeBase _tmpWasteOilType;
            // The waste-oil type follows the same two-column rule with its oil_ columns.
            if (!(_cursor.isNull(_cursorIndexOfWasteOilTypeId) && _cursor.isNull(_cursorIndexOfWasteOilTypeText))) {
              final int _tmpWasteOilTypeId;
              _tmpWasteOilTypeId = _cursor.getInt(_cursorIndexOfWasteOilTypeId);
              final String _tmpWasteOilTypeText;
              if (_cursor.isNull(_cursorIndexOfWasteOilTypeText)) {
                _tmpWasteOilTypeText = null;
              } else {
                _tmpWasteOilTypeText = _cursor.getString(_cursorIndexOfWasteOilTypeText);
              }
              _tmpWasteOilType = new WasteOilTypeBase(_tmpWasteOilTypeId, _tmpWasteOilTypeText);
            } else {
              _tmpWasteOilType = null;
            }
            final WasteUnit _tmpUnit;
            // The unit has three columns. Its maximum value is stored as text and decoded to
            // BigDecimal by Converters.stringToBigdecimal.
            if (!(_cursor.isNull(_cursorIndexOfUnitId) && _cursor.isNull(_cursorIndexOfUnitName) && _cursor.isNull(_cursorIndexOfUnitMaxValue))) {
              final int _tmpUnitId;
              _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
              final String _tmpUnitName;
              if (_cursor.isNull(_cursorIndexOfUnitName)) {
                _tmpUnitName = null;
              } else {
                _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
              }
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUnitMaxValue)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfUnitMaxValue);
              }
              final BigDecimal _tmpUnitMaxValue = __converters.stringToBigdecimal(_tmp_5);
              // Unit constructor order: id, name, maximum value.
              _tmpUnit = new WasteUnit(_tmpUnitId, _tmpUnitName, _tmpUnitMaxValue);
            } else {
              _tmpUnit = null;
            }
            final WasteClassBase _tmpWasteClass;
            // The waste class, code of origin, D code, R code, physical state and packaging type
            // below all use the same two-column rule.
            if (!(_cursor.isNull(_cursorIndexOfWasteClassId) && _cursor.isNull(_cursorIndexOfWasteClassText))) {
              final int _tmpWasteClassId;
              _tmpWasteClassId = _cursor.getInt(_cursorIndexOfWasteClassId);
              final String _tmpWasteClassText;
              if (_cursor.isNull(_cursorIndexOfWasteClassText)) {
                _tmpWasteClassText = null;
              } else {
                _tmpWasteClassText = _cursor.getString(_cursorIndexOfWasteClassText);
              }
              _tmpWasteClass = new WasteClassBase(_tmpWasteClassId, _tmpWasteClassText);
            } else {
              _tmpWasteClass = null;
            }
            final CodeOfOriginBase _tmpCodeOfOrigin;
            if (!(_cursor.isNull(_cursorIndexOfCodeOfOriginId) && _cursor.isNull(_cursorIndexOfCodeOfOriginText))) {
              final int _tmpCodeOfOriginId;
              _tmpCodeOfOriginId = _cursor.getInt(_cursorIndexOfCodeOfOriginId);
              final String _tmpCodeOfOriginText;
              if (_cursor.isNull(_cursorIndexOfCodeOfOriginText)) {
                _tmpCodeOfOriginText = null;
              } else {
                _tmpCodeOfOriginText = _cursor.getString(_cursorIndexOfCodeOfOriginText);
              }
              _tmpCodeOfOrigin = new CodeOfOriginBase(_tmpCodeOfOriginId, _tmpCodeOfOriginText);
            } else {
              _tmpCodeOfOrigin = null;
            }
            final DcodeBase _tmpDcode;
            if (!(_cursor.isNull(_cursorIndexOfDcodeId) && _cursor.isNull(_cursorIndexOfDcodeText))) {
              final int _tmpDcodeId;
              _tmpDcodeId = _cursor.getInt(_cursorIndexOfDcodeId);
              final String _tmpDcodeText;
              if (_cursor.isNull(_cursorIndexOfDcodeText)) {
                _tmpDcodeText = null;
              } else {
                _tmpDcodeText = _cursor.getString(_cursorIndexOfDcodeText);
              }
              _tmpDcode = new DcodeBase(_tmpDcodeId, _tmpDcodeText);
            } else {
              _tmpDcode = null;
            }
            final RcodeBase _tmpRcode;
            if (!(_cursor.isNull(_cursorIndexOfRcodeId) && _cursor.isNull(_cursorIndexOfRcodeText))) {
              final int _tmpRcodeId;
              _tmpRcodeId = _cursor.getInt(_cursorIndexOfRcodeId);
              final String _tmpRcodeText;
              if (_cursor.isNull(_cursorIndexOfRcodeText)) {
                _tmpRcodeText = null;
              } else {
                _tmpRcodeText = _cursor.getString(_cursorIndexOfRcodeText);
              }
              _tmpRcode = new RcodeBase(_tmpRcodeId, _tmpRcodeText);
            } else {
              _tmpRcode = null;
            }
            final PhysicalStateBase _tmpPhysicalState;
            if (!(_cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPsText))) {
              final int _tmpPsId;
              _tmpPsId = _cursor.getInt(_cursorIndexOfPsId);
              final String _tmpPsText;
              if (_cursor.isNull(_cursorIndexOfPsText)) {
                _tmpPsText = null;
              } else {
                _tmpPsText = _cursor.getString(_cursorIndexOfPsText);
              }
              _tmpPhysicalState = new PhysicalStateBase(_tmpPsId, _tmpPsText);
            } else {
              _tmpPhysicalState = null;
            }
            final PackagingTypeBase _tmpPackagingType;
            if (!(_cursor.isNull(_cursorIndexOfPtId) && _cursor.isNull(_cursorIndexOfPtText))) {
              final int _tmpPtId;
              _tmpPtId = _cursor.getInt(_cursorIndexOfPtId);
              final String _tmpPtText;
              if (_cursor.isNull(_cursorIndexOfPtText)) {
                _tmpPtText = null;
              } else {
                _tmpPtText = _cursor.getString(_cursorIndexOfPtText);
              }
              _tmpPackagingType = new PackagingTypeBase(_tmpPtId, _tmpPtText);
            } else {
              _tmpPackagingType = null;
            }
            // The constructor takes only id, document uuid, blank id and row number. Every other
            // field is filled through the setters below.
            _item = new Waste(_tmpWasteId,_tmpDocumentUuid,_tmpDocumentBlankId,_tmpRowNr);
            // The free-text other fields are copied as they are, NULL becoming null.
            if (_cursor.isNull(_cursorIndexOfOtherSludgeHoldingTankType)) {
              _item.setOtherSludgeHoldingTankType(null);
            } else {
              _item.setOtherSludgeHoldingTankType(_cursor.getString(_cursorIndexOfOtherSludgeHoldingTankType));
            }
            if (_cursor.isNull(_cursorIndexOfOtherOrigin)) {
              _item.setOtherOrigin(null);
            } else {
              _item.setOtherOrigin(_cursor.getString(_cursorIndexOfOtherOrigin));
            }
            if (_cursor.isNull(_cursorIndexOfOtherPhysicalState)) {
              _item.setOtherPhysicalState(null);
            } else {
              _item.setOtherPhysicalState(_cursor.getString(_cursorIndexOfOtherPhysicalState));
            }
            if (_cursor.isNull(_cursorIndexOfOtherPackagingType)) {
              _item.setOtherPackagingType(null);
            } else {
              _item.setOtherPackagingType(_cursor.getString(_cursorIndexOfOtherPackagingType));
            }
            if (_cursor.isNull(_cursorIndexOfComposition)) {
              _item.setComposition(null);
            } else {
              _item.setComposition(_cursor.getString(_cursorIndexOfComposition));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAmount);
            }
            // The amount is stored as text and decoded by the same converter as the unit's maximum
            // value.
            _item.setAmount(__converters.stringToBigdecimal(_tmp_6));
            // Lookup objects are attached after the scalar fields, and each may be null under the
            // all-NULL tests above.
            _item.setWasteType(_tmpWasteType);
            _item.setSludgeHoldingTankType(_tmpSludgeHoldingTankType);
            _item.setWasteOilType(_tmpWasteOilType);
            _item.setUnit(_tmpUnit);
            _item.setWasteClass(_tmpWasteClass);
            _item.setCodeOfOrigin(_tmpCodeOfOrigin);
            _item.setDcode(_tmpDcode);
            _item.setRcode(_tmpRcode);
            _item.setPhysicalState(_tmpPhysicalState);
            _item.setPackagingType(_tmpPackagingType);
            // Each row gives a new Waste, added in cursor order; the SQL has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection of the callable, as in the document Flows, since this query
      // may run many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending one-shot read of a single waste row by its id, returning null when no row matches.
  // The mapping is the same as in queryWastes, applied to one row.
  @Override
  public Object queryWaste(final int wasteId, final Continuation<? super Waste> p1) {
    final String _sql = "SELECT * FROM Waste WHERE wasteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; wasteId is read back as a long.
    _statement.bindLong(_argIndex, wasteId);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read with no transaction and no table watching: the result resumes p1 once and the query
    // is not run again.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Waste>() {
      @Override
      public Waste call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups match queryWastes exactly, so both methods have to change together when
          // the Waste columns change.
          final int _cursorIndexOfWasteId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteId");
          final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
          final int _cursorIndexOfDocumentBlankId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBlankId");
          final int _cursorIndexOfRowNr = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNr");
          final int _cursorIndexOfOtherSludgeHoldingTankType = CursorUtil.getColumnIndexOrThrow(_cursor, "otherSludgeHoldingTankType");
          final int _cursorIndexOfOtherOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOrigin");
          final int _cursorIndexOfOtherPhysicalState = CursorUtil.getColumnIndexOrThrow(_cursor, "otherPhysicalState");
          final int _cursorIndexOfOtherPackagingType = CursorUtil.getColumnIndexOrThrow(_cursor, "otherPackagingType");
          final int _cursorIndexOfComposition = CursorUtil.getColumnIndexOrThrow(_cursor, "composition");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfWasteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_wasteTypeId");
          final int _cursorIndexOfWasteTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "type_description");
          final int _cursorIndexOfWasteTypeEwc = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ewc");
          final int _cursorIndexOfWasteTypeHazardous = CursorUtil.getColumnIndexOrThrow(_cursor, "type_hazardous");
          final int _cursorIndexOfWasteTypeDefaultUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_defaultUnitId");
          final int _cursorIndexOfWasteTypeIsWasteOil = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isWasteOil");
          final int _cursorIndexOfWasteTypeIsSludge = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isSludge");
          final int _cursorIndexOfSludgeHoldingTankTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_sludgeHoldingTankTypeId");
          final int _cursorIndexOfSludgeHoldingTankTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_text");
          final int _cursorIndexOfWasteOilTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_wasteOilTypeId");
          final int _cursorIndexOfWasteOilTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_text");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_unitId");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_name");
          final int _cursorIndexOfUnitMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_maxValue");
          final int _cursorIndexOfWasteClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_wasteClassId");
          final int _cursorIndexOfWasteClassText = CursorUtil.getColumnIndexOrThrow(_cursor, "class_text");
          final int _cursorIndexOfCodeOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_codeOfOriginId");
          final int _cursorIndexOfCodeOfOriginText = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_text");
          final int _cursorIndexOfDcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_dcodeId");
          final int _cursorIndexOfDcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_text");
          final int _cursorIndexOfRcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_rcodeId");
          final int _cursorIndexOfRcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_text");
          final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_physicalStateId");
          final int _cursorIndexOfPsText = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_text");
          final int _cursorIndexOfPtId = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_packagingTypeId");
          final int _cursorIndexOfPtText = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_text");
          final Waste _result;
          // Only the first row is used. An empty result gives null.
          if (_cursor.moveToFirst()) {
            final long _tmpWasteId;
            _tmpWasteId = _cursor.getLong(_cursorIndexOfWasteId);
            final String _tmpDocumentUuid;
            if (_cursor.isNull(_cursorIndexOfDocumentUuid)) {
              _tmpDocumentUuid = null;
            } else {
              _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
            }
            final Integer _tmpDocumentBlankId;
            if (_cursor.isNull(_cursorIndexOfDocumentBlankId)) {
              _tmpDocumentBlankId = null;
            } else {
              _tmpDocumentBlankId = _cursor.getInt(_cursorIndexOfDocumentBlankId);
            }
            final int _tmpRowNr;
            // The row number is read as a primitive with no NULL check, as in queryWastes.
            _tmpRowNr = _cursor.getInt(_cursorIndexOfRowNr);
            final WasteType _tmpWasteType;
            if (!(_cursor.isNull(_cursorIndexOfWasteTypeId) && _cursor.isNull(_cursorIndexOfWasteTypeDescription) && _cursor.isNull(_cursorIndexOfWasteTypeEwc) && _cursor.isNull(_cursorIndexOfWasteTypeHazardous) && _cursor.isNull(_cursorIndexOfWasteTypeDefaultUnitId) && _cursor.isNull(_cursorIndexOfWasteTypeIsWasteOil) && _cursor.isNull(_cursorIndexOfWasteTypeIsSludge))) {
              final int _tmpWasteTypeId;
              _tmpWasteTypeId = _cursor.getInt(_cursorIndexOfWasteTypeId);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfWasteTypeDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfWasteTypeDescription);
              }
              final String _tmpEwc;
              if (_cursor.isNull(_cursorIndexOfWasteTypeEwc)) {
                _tmpEwc = null;
              } else {
                _tmpEwc = _cursor.getString(_cursorIndexOfWasteTypeEwc);
              }
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWasteTypeHazardous);
              final boolean _tmpHazardous = _tmp != 0;
              final int _tmpDefaultUnitId;
              _tmpDefaultUnitId = _cursor.getInt(_cursorIndexOfWasteTypeDefaultUnitId);
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfWasteTypeIsWasteOil)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfWasteTypeIsWasteOil);
              }
              final Boolean _tmp_2;
              if (_tmp_1 == null) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _tmp_1 != 0;
              }
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfWasteTypeIsSludge)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfWasteTypeIsSludge);
              }
              final Boolean _tmp_4;
              if (_tmp_3 == null) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _tmp_3 != 0;
              }
              // Same WasteType constructor order as in the list query.
              _tmpWasteType = new WasteType(_tmpWasteTypeId, _tmpDescription, _tmpEwc, _tmpHazardous, _tmpDefaultUnitId, _tmp_2, _tmp_4);
            } else {
              _tmpWasteType = null;
            }
            final SludgeHoldingTankTypeBase _tmpSludgeHoldingTankType;
            if (!(_cursor.isNull(_cursorIndexOfSludgeHoldingTankTypeId) && _cursor.isNull(_cursorIndexOfSludgeHoldingTankTypeText))) {
              final int _tmpSludgeHoldingTankTypeId;
              _tmpSludgeHoldingTankTypeId = _cursor.getInt(_cursorIndexOfSludgeHoldingTankTypeId);
              final String _tmpSludgeHoldingTankTypeText;
              if (_cursor.isNull(_cursorIndexOfSludgeHoldingTankTypeText)) {
                _tmpSludgeHoldingTankTypeText = null;
              } else {
                _tmpSludgeHoldingTankTypeText = _cursor.getString(_cursorIndexOfSludgeHoldingTankTypeText);
              }
              _tmpSludgeHoldingTankType = new SludgeHoldingTankTypeBase(_tmpSludgeHoldingTankTypeId, _tmpSludgeHoldingTankTypeText);
            } else {
              _tmpSludgeHoldingTankType = null;
            }
            final WasteOilTypeBase _tmpWasteOilType;
            if (!(_cursor.isNull(_cursorIndexOfWasteOilTypeId) && _cursor.isNull(_cursorIndexOfWasteOilTypeText))) {
              final int _tmpWasteOilTypeId;
              _tmpWasteOilTypeId = _cursor.getInt(_cursorIndexOfWasteOilTypeId);
              final String _tmpWasteOilTypeText;
              if (_cursor.isNull(_cursorIndexOfWasteOilTypeText)) {
                _tmpWasteOilTypeText = null;
              } else {
                _tmpWasteOilTypeText = _cursor.getString(_cursorIndexOfWasteOilTypeText);
              }
              _tmpWasteOilType = new WasteOilTypeBase(_tmpWasteOilTypeId, _tmpWasteOilTypeText);
            } else {
              _tmpWasteOilType = null;
            }
            final WasteUnit _tmpUnit;
            if (!(_cursor.isNull(_cursorIndexOfUnitId) && _cursor.isNull(_cursorIndexOfUnitName) && _cursor.isNull(_cursorIndexOfUnitMaxValue))) {
              final int _tmpUnitId;
              _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
              final String _tmpUnitName;
              if (_cursor.isNull(_cursorIndexOfUnitName)) {
                _tmpUnitName = null;
              } else {
                _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
              }
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUnitMaxValue)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfUnitMaxValue);
              }
              final BigDecimal _tmpUnitMaxValue = __converters.stringToBigdecimal(_tmp_5);
              // The unit is rebuilt with its decoded maximum value, or is null when all three unit
              // columns are NULL.
              _tmpUnit = new WasteUnit(_tmpUnitId, _tmpUnitName, _tmpUnitMaxValue);
            } else {
              _tmpUnit = null;
            }
            final WasteClassBase _tmpWasteClass;
            if (!(_cursor.isNull(_cursorIndexOfWasteClassId) && _cursor.isNull(_cursorIndexOfWasteClassText))) {
              final int _tmpWasteClassId;
              _tmpWasteClassId = _cursor.getInt(_cursorIndexOfWasteClassId);
              final String _tmpWasteClassText;
              if (_cursor.isNull(_cursorIndexOfWasteClassText)) {
                _tmpWasteClassText = null;
              } else {
                _tmpWasteClassText = _cursor.getString(_cursorIndexOfWasteClassText);
              }
              _tmpWasteClass = new WasteClassBase(_tmpWasteClassId, _tmpWasteClassText);
            } else {
              _tmpWasteClass = null;
            }
            final CodeOfOriginBase _tmpCodeOfOrigin;
            if (!(_cursor.isNull(_cursorIndexOfCodeOfOriginId) && _cursor.isNull(_cursorIndexOfCodeOfOriginText))) {
              final int _tmpCodeOfOriginId;
              _tmpCodeOfOriginId = _cursor.getInt(_cursorIndexOfCodeOfOriginId);
              final String _tmpCodeOfOriginText;
              if (_cursor.isNull(_cursorIndexOfCodeOfOriginText)) {
                _tmpCodeOfOriginText = null;
              } else {
                _tmpCodeOfOriginText = _cursor.getString(_cursorIndexOfCodeOfOriginText);
              }
              _tmpCodeOfOrigin = new CodeOfOriginBase(_tmpCodeOfOriginId, _tmpCodeOfOriginText);
            } else {
              _tmpCodeOfOrigin = null;
            }
            final DcodeBase _tmpDcode;
            if (!(_cursor.isNull(_cursorIndexOfDcodeId) && _cursor.isNull(_cursorIndexOfDcodeText))) {
              final int _tmpDcodeId;
              _tmpDcodeId = _cursor.getInt(_cursorIndexOfDcodeId);
              final String _tmpDcodeText;
              if (_cursor.isNull(_cursorIndexOfDcodeText)) {
                _tmpDcodeText = null;
              } else {
                _tmpDcodeText = _cursor.getString(_cursorIndexOfDcodeText);
              }
              _tmpDcode = new DcodeBase(_tmpDcodeId, _tmpDcodeText);
            } else {
              _tmpDcode = null;
            }
            final RcodeBase _tmpRcode;
            if (!(_cursor.isNull(_cursorIndexOfRcodeId) && _cursor.isNull(_cursorIndexOfRcodeText))) {
              final int _tmpRcodeId;
              _tmpRcodeId = _cursor.getInt(_cursorIndexOfRcodeId);
              final String _tmpRcodeText;
              if (_cursor.isNull(_cursorIndexOfRcodeText)) {
                _tmpRcodeText = null;
              } else {
                _tmpRcodeText = _cursor.getString(_cursorIndexOfRcodeText);
              }
              _tmpRcode = new RcodeBase(_tmpRcodeId, _tmpRcodeText);
            } else {
              _tmpRcode = null;
            }
            final PhysicalStateBase _tmpPhysicalState;
            if (!(_cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPsText))) {
              final int _tmpPsId;
              _tmpPsId = _cursor.getInt(_cursorIndexOfPsId);
              final String _tmpPsText;
              if (_cursor.isNull(_cursorIndexOfPsText)) {
                _tmpPsText = null;
              } else {
                _tmpPsText = _cursor.getString(_cursorIndexOfPsText);
              }
              _tmpPhysicalState = new PhysicalStateBase(_tmpPsId, _tmpPsText);
            } else {
              _tmpPhysicalState = null;
            }
            final PackagingTypeBase _tmpPackagingType;
            if (!(_cursor.isNull(_cursorIndexOfPtId) && _cursor.isNull(_cursorIndexOfPtText))) {
              final int _tmpPtId;
              _tmpPtId = _cursor.getInt(_cursorIndexOfPtId);
              final String _tmpPtText;
              if (_cursor.isNull(_cursorIndexOfPtText)) {
                _tmpPtText = null;
              } else {
                _tmpPtText = _cursor.getString(_cursorIndexOfPtText);
              }
              _tmpPackagingType = new PackagingTypeBase(_tmpPtId, _tmpPtText);
            } else {
              _tmpPackagingType = null;
            }
            // Built from the four constructor fields, then completed through setters, as in
            // queryWastes.
            _result = new Waste(_tmpWasteId,_tmpDocumentUuid,_tmpDocumentBlankId,_tmpRowNr);
            if (_cursor.isNull(_cursorIndexOfOtherSludgeHoldingTankType)) {
              _result.setOtherSludgeHoldingTankType(null);
            } else {
              _result.setOtherSludgeHoldingTankType(_cursor.getString(_cursorIndexOfOtherSludgeHoldingTankType));
            }
            if (_cursor.isNull(_cursorIndexOfOtherOrigin)) {
              _result.setOtherOrigin(null);
            } else {
              _result.setOtherOrigin(_cursor.getString(_cursorIndexOfOtherOrigin));
            }
            if (_cursor.isNull(_cursorIndexOfOtherPhysicalState)) {
              _result.setOtherPhysicalState(null);
            } else {
              _result.setOtherPhysicalState(_cursor.getString(_cursorIndexOfOtherPhysicalState));
            }
            if (_cursor.isNull(_cursorIndexOfOtherPackagingType)) {
              _result.setOtherPackagingType(null);
            } else {
              _result.setOtherPackagingType(_cursor.getString(_cursorIndexOfOtherPackagingType));
            }
            if (_cursor.isNull(_cursorIndexOfComposition)) {
              _result.setComposition(null);
            } else {
              _result.setComposition(_cursor.getString(_cursorIndexOfComposition));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAmount);
            }
            // The amount is decoded with the shared BigDecimal converter; a NULL column passes
            // null.
            _result.setAmount(__converters.stringToBigdecimal(_tmp_6));
            // The lookups are attached last and may each be null.
            _result.setWasteType(_tmpWasteType);
            _result.setSludgeHoldingTankType(_tmpSludgeHoldingTankType);
            _result.setWasteOilType(_tmpWasteOilType);
            _result.setUnit(_tmpUnit);
            _result.setWasteClass(_tmpWasteClass);
            _result.setCodeOfOrigin(_tmpCodeOfOrigin);
            _result.setDcode(_tmpDcode);
            _result.setRcode(_tmpRcode);
            _result.setPhysicalState(_tmpPhysicalState);
            _result.setPackagingType(_tmpPackagingType);
          } else {
            // No row with that id, so the continuation resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query released together, since this read runs only
          // once.
          _statement.release();
        }
      }
    }, p1);
  }

  // Maps each SiirtoState constant to its name for the siirtoState column. The text must stay
  // spelled exactly as in the cases of __SiirtoState_stringToEnum, because reads compare it by
  // exact, case-sensitive match.
  private String __SiirtoState_enumToString(@NonNull final SiirtoState _value) {
    switch (_value) {
      case NOT_SENDING: return "NOT_SENDING";
      case PENDING: return "PENDING";
      case SENT: return "SENT";
      // Reached only by a constant with no case here, so adding a state needs a new case in both
      // helpers.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of __SiirtoState_enumToString, applied to every document read. A value such as sent in
  // lower case matches no case and throws.
  private SiirtoState __SiirtoState_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "NOT_SENDING": return SiirtoState.NOT_SENDING;
      case "PENDING": return SiirtoState.PENDING;
      case "SENT": return SiirtoState.SENT;
      // Unknown text throws IllegalArgumentException. Inside the Flow queries, that ends the
      // emission with this error.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
