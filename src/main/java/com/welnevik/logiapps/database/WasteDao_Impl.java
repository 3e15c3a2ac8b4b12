/*
 * Stores and loads the waste rows of a document, and the hpcode and popcode rows attached to each
 * waste, in a Room database. Each suspending method hands a Callable to CoroutinesRoom.execute.
 * Writes open their own transaction inside that Callable, and reads map a cursor into new objects.
 * A Waste is written as one flat row of 36 columns: its own scalar fields, then a prefixed column
 * group for each of its ten nested objects. A group is bound as all NULL when its object is null,
 * and it reads back as null only when every column in the group is NULL. BigDecimal values pass
 * through one shared Converters instance as strings in both directions, and the insert adapters
 * and delete statements are built once in the constructor and then reused.
 */
package com.welnevik.logiapps.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welnevik.logiapps.application.CodeOfOriginBase;
import com.welnevik.logiapps.application.DcodeBase;
import com.welnevik.logiapps.application.PackagingTypeBase;
import com.welnevik.logiapps.application.PhysicalStateBase;
import com.welnevik.logiapps.application.RcodeBase;
import com.welnevik.logiapps.application.SludgeHoldingTankTypeBase;
import com.welnevik.logiapps.application.Waste;
import com.welnevik.logiapps.application.WasteClassBase;
import com.welnevik.logiapps.application.WasteHpcode;
import com.welnevik.logiapps.application.WasteOilTypeBase;
import com.welnevik.logiapps.application.WastePopcode;
import com.welnevik.logiapps.application.WasteType;
import com.welnevik.logiapps.application.WasteUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WasteDao_Impl implements WasteDao {
  // The database that every adapter, shared statement and query runs against. Its
  // beginTransaction, setTransactionSuccessful and endTransaction calls wrap each write below.
  private final RoomDatabase __db;

  // Insert adapter for Waste rows. The save(Waste) overload uses it, and its bind method fixes the
  // meaning of placeholders 1 to 36.
  private final EntityInsertionAdapter __insertionAdapterOfWaste;

  // Insert adapter for WasteHpcode rows, used only by save(WasteHpcode).
  private final EntityInsertionAdapter __insertionAdapterOfWasteHpcode;

  // Insert adapter for WastePopcode rows, used only by save(WastePopcode).
  private final EntityInsertionAdapter __insertionAdapterOfWastePopcode;

  // One Converters instance serves both directions. The bind code turns amount and unit maxValue
  // into strings with bigdecimalToString, and the read code turns them back with
  // stringToBigdecimal, so the two must stay inverse for values to survive a round trip.
  private final Converters __converters = new Converters();

  // Reusable DELETE of every Waste row, used by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable DELETE filtered by documentUuid, used by delete.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable DELETE filtered by documentBlankId, used by deleteWastes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWastes;

  // Builds all three insert adapters and all three shared delete statements up front. Each one is
  // a SharedSQLiteStatement, which compiles its createQuery text only when the statement is first
  // acquired. Building them here therefore costs no database work.
  public WasteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaste = new EntityInsertionAdapter<Waste>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row whose key clashes with a stored row replaces that row, so
        // save works as both insert and update. nullif(?, 0) turns a wasteId of 0 into NULL, so an
        // unsaved Waste does not claim key 0 and the key is left to SQLite. The column order here
        // is what gives bind its indexes 1 to 36, so adding or moving a column means changing both
        // in step.
        return "INSERT OR REPLACE INTO `Waste` (`wasteId`,`documentUuid`,`documentBlankId`,`rowNr`,`otherSludgeHoldingTankType`,`otherOrigin`,`otherPhysicalState`,`otherPackagingType`,`composition`,`amount`,`type_wasteTypeId`,`type_description`,`type_ewc`,`type_hazardous`,`type_defaultUnitId`,`type_isWasteOil`,`type_isSludge`,`shtt_sludgeHoldingTankTypeId`,`shtt_text`,`oil_wasteOilTypeId`,`oil_text`,`unit_unitId`,`unit_name`,`unit_maxValue`,`class_wasteClassId`,`class_text`,`coo_codeOfOriginId`,`coo_text`,`dcode_dcodeId`,`dcode_text`,`rcode_rcodeId`,`rcode_text`,`ps_physicalStateId`,`ps_text`,`pt_packagingTypeId`,`pt_text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Waste value) {
        // wasteId is a primitive and is bound as it is. A value of 0 reaches the table as NULL
        // because of nullif in the INSERT text.
        stmt.bindLong(1, value.getWasteId());
        if (value.getDocumentUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDocumentUuid());
        }
        // documentBlankId is a nullable Integer. deleteWastes and queryWastes(int) match on this
        // column, and a NULL here is never matched by either.
        if (value.getDocumentBlankId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDocumentBlankId());
        }
        // rowNr is a primitive int and is always bound, even when it is 0.
        stmt.bindLong(4, value.getRowNr());
        if (value.getOtherSludgeHoldingTankType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOtherSludgeHoldingTankType());
        }
        if (value.getOtherOrigin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOtherOrigin());
        }
        if (value.getOtherPhysicalState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOtherPhysicalState());
        }
        if (value.getOtherPackagingType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOtherPackagingType());
        }
        if (value.getComposition() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComposition());
        }
        // Amount is stored as the converter's string form. When the converter returns null, the
        // column gets NULL, which the read side turns back into a string of null before calling
        // stringToBigdecimal.
        final String _tmp;
        _tmp = __converters.bigdecimalToString(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // The waste type fills columns 11 to 17. The read side treats the type as absent only when
        // all seven of these columns are NULL.
        final WasteType _tmpWasteType = value.getWasteType();
        if (_tmpWasteType != null) {
          stmt.bindLong(11, _tmpWasteType.getWasteTypeId());
          if (_tmpWasteType.getDescription() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpWasteType.getDescription());
          }
          if (_tmpWasteType.getEwc() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpWasteType.getEwc());
          }
          final int _tmp_1;
          // The primitive hazardous flag is stored as 1 for true and 0 for false, so it is never
          // NULL while a type is present.
          _tmp_1 = _tmpWasteType.getHazardous() ? 1 : 0;
          stmt.bindLong(14, _tmp_1);
          // The default unit id is bound from a primitive and has no NULL case inside a present
          // type.
          stmt.bindLong(15, _tmpWasteType.getDefaultUnitId());
          // isWasteOil is a three-state Boolean: null binds NULL, TRUE binds 1, FALSE binds 0. The
          // reader keeps NULL apart from 0, so all three states survive a round trip.
          final Integer _tmp_2;
          if (_tmpWasteType.isWasteOil() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpWasteType.isWasteOil() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_2);
          }
          // isSludge follows the same three-state mapping as isWasteOil, on column 17.
          final Integer _tmp_3;
          if (_tmpWasteType.isSludge() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmpWasteType.isSludge() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmp_3);
          }
        } else {
          // With no waste type, all seven type columns are NULL. This is the exact pattern the
          // reader checks before it returns a null WasteType.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // The sludge holding tank type fills columns 18 and 19 as id then text. When it is absent,
        // both are NULL, which makes the reader return null for it.
        final SludgeHoldingTankTypeBase _tmpSludgeHoldingTankType = value.getSludgeHoldingTankType();
        if (_tmpSludgeHoldingTankType != null) {
          stmt.bindLong(18, _tmpSludgeHoldingTankType.getSludgeHoldingTankTypeId());
          if (_tmpSludgeHoldingTankType.getText() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpSludgeHoldingTankType.getText());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The waste oil type uses the same id-then-text pair, on columns 20 and 21.
        final WasteOilTypeBase _tmpWasteOilType = value.getWasteOilType();
        if (_tmpWasteOilType != null) {
          stmt.bindLong(20, _tmpWasteOilType.getWasteOilTypeId());
          if (_tmpWasteOilType.getText() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpWasteOilType.getText());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The unit fills three columns: id, name and maxValue. maxValue goes through the same
        // BigDecimal-to-string converter as amount.
        final WasteUnit _tmpUnit = value.getUnit();
        if (_tmpUnit != null) {
          stmt.bindLong(22, _tmpUnit.getUnitId());
          if (_tmpUnit.getName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpUnit.getName());
          }
          final String _tmp_4;
          _tmp_4 = __converters.bigdecimalToString(_tmpUnit.getMaxValue());
          if (_tmp_4 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmp_4);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Class, code of origin, dcode, rcode, physical state and packaging type each use the
        // id-then-text pair. Together they fill columns 25 to 36 in that order, which matches the
        // column list in createQuery.
        final WasteClassBase _tmpWasteClass = value.getWasteClass();
        if (_tmpWasteClass != null) {
          stmt.bindLong(25, _tmpWasteClass.getWasteClassId());
          if (_tmpWasteClass.getText() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpWasteClass.getText());
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        final CodeOfOriginBase _tmpCodeOfOrigin = value.getCodeOfOrigin();
        if (_tmpCodeOfOrigin != null) {
          stmt.bindLong(27, _tmpCodeOfOrigin.getCodeOfOriginId());
          if (_tmpCodeOfOrigin.getText() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpCodeOfOrigin.getText());
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        final DcodeBase _tmpDcode = value.getDcode();
        if (_tmpDcode != null) {
          stmt.bindLong(29, _tmpDcode.getDcodeId());
          if (_tmpDcode.getText() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpDcode.getText());
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final RcodeBase _tmpRcode = value.getRcode();
        if (_tmpRcode != null) {
          stmt.bindLong(31, _tmpRcode.getRcodeId());
          if (_tmpRcode.getText() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpRcode.getText());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        final PhysicalStateBase _tmpPhysicalState = value.getPhysicalState();
        if (_tmpPhysicalState != null) {
          stmt.bindLong(33, _tmpPhysicalState.getPhysicalStateId());
          if (_tmpPhysicalState.getText() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpPhysicalState.getText());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        final PackagingTypeBase _tmpPackagingType = value.getPackagingType();
        if (_tmpPackagingType != null) {
          stmt.bindLong(35, _tmpPackagingType.getPackagingTypeId());
          if (_tmpPackagingType.getText() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpPackagingType.getText());
          }
        } else {
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
      }
    };
    // The WasteHpcode adapter writes four columns. nullif turns a wasteHpcodeId of 0 into NULL so
    // a new row does not take key 0, and a matching key replaces the stored row.
    this.__insertionAdapterOfWasteHpcode = new EntityInsertionAdapter<WasteHpcode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WasteHpcode` (`wasteHpcodeId`,`wasteId`,`hpcodeId`,`text`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteHpcode value) {
        // The hpcode row's own id, bound as a primitive; 0 means the row is new.
        stmt.bindLong(1, value.getWasteHpcodeId());
        // wasteId is a nullable Long that ties this row to a Waste. queryHpcodes finds the row
        // only when this equals the id it is given, so a NULL link is never returned.
        if (value.getWasteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWasteId());
        }
        // hpcodeId is a primitive int and is always bound.
        stmt.bindLong(3, value.getHpcodeId());
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
    // The WastePopcode adapter has the same shape as the hpcode adapter: its own key through
    // nullif, a nullable wasteId link, a primitive code id and optional text.
    this.__insertionAdapterOfWastePopcode = new EntityInsertionAdapter<WastePopcode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WastePopcode` (`wastePopcodeId`,`wasteId`,`popcodeId`,`text`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WastePopcode value) {
        // The popcode row's own id; 0 is turned into NULL by the INSERT text.
        stmt.bindLong(1, value.getWastePopcodeId());
        // A NULL wasteId leaves the row with no Waste link, and queryPopcodes never returns such a
        // row.
        if (value.getWasteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWasteId());
        }
        stmt.bindLong(3, value.getPopcodeId());
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
    // Removes every row of the Waste table. This statement does not touch the WasteHpcode or
    // WastePopcode tables.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Waste";
        return _query;
      }
    };
    // The single placeholder is bound by delete() with the document uuid, or with NULL.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Waste WHERE documentUuid = ?";
        return _query;
      }
    };
    // The single placeholder is bound by deleteWastes() with the blank id as a long.
    this.__preparedStmtOfDeleteWastes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Waste WHERE documentBlankId = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one Waste and returns the row id SQLite reports for it. For a Waste with
  // wasteId 0, this is the newly assigned key, which is the value queryHpcodes and queryPopcodes
  // expect as wasteId. The true flag asks CoroutinesRoom to run the Callable as a transactional
  // write.
  @Override
  public Object save(final Waste waste, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs inside an explicit transaction, so a failure while binding or executing
        // leaves the table as it was.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWaste.insertAndReturnId(waste);
          // The transaction is marked successful only after the insert returned. If the insert
          // throws, this line is skipped, and endTransaction in finally rolls the work back
          // instead of committing it.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces one WasteHpcode and returns its row id, using the same transaction pattern
  // as save(Waste).
  @Override
  public Object save(final WasteHpcode hpcode, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWasteHpcode.insertAndReturnId(hpcode);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces one WastePopcode and returns its row id, using the same transaction
  // pattern as the other save overloads.
  @Override
  public Object save(final WastePopcode popcode, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWastePopcode.insertAndReturnId(popcode);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes all Waste rows and completes with Unit. The count from executeUpdateDelete is
  // discarded, so callers cannot tell how many rows went.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction opens. It is released in the
        // outer finally, so it goes back to its shared slot even when the delete or the commit
        // throws.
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

  // Deletes the Waste rows of one document uuid. A null uuid is bound as NULL, and because SQL
  // never treats NULL = NULL as true, that call removes no rows.
  @Override
  public Object delete(final String documentUuid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // Index 1 is the only placeholder in the DELETE text prepared in the constructor.
        int _argIndex = 1;
        if (documentUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, documentUuid);
        }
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
    }, $completion);
  }

  // Deletes the Waste rows that carry the given blank id. The int is bound as a long, and it has
  // no null case because the parameter is primitive.
  @Override
  public Object deleteWastes(final int documentBlankId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWastes.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, documentBlankId);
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
          __preparedStmtOfDeleteWastes.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every Waste row of one document uuid, each rebuilt with all nested objects. The
  // argument is bound on the calling thread before execute. The false flag runs the read without a
  // transaction, and the cancellation signal lets a cancelled coroutine stop the query. A null
  // uuid matches no row and yields an empty list.
  @Override
  public Object queryWastes(final String documentUuid,
      final Continuation<? super List<Waste>> $completion) {
    final String _sql = "SELECT * FROM Waste WHERE documentUuid = ?";
    // Takes a pooled query object sized for one argument. It is given back with release in the
    // finally block at the end of the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Waste>>() {
      @Override
      public List<Waste> call() throws Exception {
        // Opens the cursor directly on the database without copying it. The cursor is closed in
        // finally once all rows have been mapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. SELECT * therefore works
          // whatever the table's column order is, and a missing column throws
          // IllegalArgumentException instead of reading the wrong one.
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
          final int _cursorIndexOfTypeWasteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_wasteTypeId");
          final int _cursorIndexOfTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "type_description");
          final int _cursorIndexOfTypeEwc = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ewc");
          final int _cursorIndexOfTypeHazardous = CursorUtil.getColumnIndexOrThrow(_cursor, "type_hazardous");
          final int _cursorIndexOfTypeDefaultUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_defaultUnitId");
          final int _cursorIndexOfTypeIsWasteOil = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isWasteOil");
          final int _cursorIndexOfTypeIsSludge = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isSludge");
          final int _cursorIndexOfShttSludgeHoldingTankTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_sludgeHoldingTankTypeId");
          final int _cursorIndexOfShttText = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_text");
          final int _cursorIndexOfOilWasteOilTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_wasteOilTypeId");
          final int _cursorIndexOfOilText = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_text");
          final int _cursorIndexOfUnitUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_unitId");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_name");
          final int _cursorIndexOfUnitMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_maxValue");
          final int _cursorIndexOfClassWasteClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_wasteClassId");
          final int _cursorIndexOfClassText = CursorUtil.getColumnIndexOrThrow(_cursor, "class_text");
          final int _cursorIndexOfCooCodeOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_codeOfOriginId");
          final int _cursorIndexOfCooText = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_text");
          final int _cursorIndexOfDcodeDcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_dcodeId");
          final int _cursorIndexOfDcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_text");
          final int _cursorIndexOfRcodeRcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_rcodeId");
          final int _cursorIndexOfRcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_text");
          final int _cursorIndexOfPsPhysicalStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_physicalStateId");
          final int _cursorIndexOfPsText = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_text");
          final int _cursorIndexOfPtPackagingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_packagingTypeId");
          final int _cursorIndexOfPtText = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_text");
          // The list is presized to the row count. A query that matches nothing returns an empty
          // list, never null.
          final List<Waste> _result = new ArrayList<Waste>(_cursor.getCount());
          // The SELECT has no ORDER BY, so rows arrive in whatever order SQLite yields, not
          // necessarily by rowNr.
          while(_cursor.moveToNext()) {
            final com.welnevik.logiapps.application.Waste _item;
            final long _tmpWasteId;
            // wasteId is read as a primitive long without a null check, since Waste takes a
            // primitive id.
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
            _tmpRowNr = _cursor.getInt(_cursorIndexOfRowNr);
            final WasteType _tmpWasteType;
            // The waste type is null only when all seven of its columns are NULL. A row with any
            // one of them set, for example only type_description, still yields a WasteType, and
            // its primitive fields are then read with getInt without null checks.
            if (_cursor.isNull(_cursorIndexOfTypeWasteTypeId) && _cursor.isNull(_cursorIndexOfTypeDescription) && _cursor.isNull(_cursorIndexOfTypeEwc) && _cursor.isNull(_cursorIndexOfTypeHazardous) && _cursor.isNull(_cursorIndexOfTypeDefaultUnitId) && _cursor.isNull(_cursorIndexOfTypeIsWasteOil) && _cursor.isNull(_cursorIndexOfTypeIsSludge)) {
              _tmpWasteType = null;
            } else {
              final int _tmpWasteTypeId;
              _tmpWasteTypeId = _cursor.getInt(_cursorIndexOfTypeWasteTypeId);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfTypeDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfTypeDescription);
              }
              final String _tmpEwc;
              if (_cursor.isNull(_cursorIndexOfTypeEwc)) {
                _tmpEwc = null;
              } else {
                _tmpEwc = _cursor.getString(_cursorIndexOfTypeEwc);
              }
              final boolean _tmpHazardous;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfTypeHazardous);
              // Any non-zero value counts as true. The adapter writes 1 or 0, so 1 gives true and
              // 0 gives false.
              _tmpHazardous = _tmp != 0;
              final int _tmpDefaultUnitId;
              _tmpDefaultUnitId = _cursor.getInt(_cursorIndexOfTypeDefaultUnitId);
              final Boolean _tmpIsWasteOil;
              final Integer _tmp_1;
              // The NULL test comes before getInt so that a stored NULL becomes a null Boolean
              // rather than false. Only 0 maps to FALSE, and any other stored number maps to TRUE.
              if (_cursor.isNull(_cursorIndexOfTypeIsWasteOil)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfTypeIsWasteOil);
              }
              if (_tmp_1 == null) {
                _tmpIsWasteOil = null;
              } else {
                _tmpIsWasteOil = _tmp_1 != 0;
              }
              final Boolean _tmpIsSludge;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTypeIsSludge)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfTypeIsSludge);
              }
              if (_tmp_2 == null) {
                _tmpIsSludge = null;
              } else {
                _tmpIsSludge = _tmp_2 != 0;
              }
              // WasteType is built through its constructor with all seven values at once, not
              // through setters like Waste.
              _tmpWasteType = new WasteType(_tmpWasteTypeId,_tmpDescription,_tmpEwc,_tmpHazardous,_tmpDefaultUnitId,_tmpIsWasteOil,_tmpIsSludge);
            }
            final SludgeHoldingTankTypeBase _tmpSludgeHoldingTankType;
            // A two-column group counts as absent only when both id and text are NULL. A row with
            // a tank type id of 4 and NULL text gives an object with id 4 and null text.
            if (_cursor.isNull(_cursorIndexOfShttSludgeHoldingTankTypeId) && _cursor.isNull(_cursorIndexOfShttText)) {
              _tmpSludgeHoldingTankType = null;
            } else {
              final int _tmpSludgeHoldingTankTypeId;
              _tmpSludgeHoldingTankTypeId = _cursor.getInt(_cursorIndexOfShttSludgeHoldingTankTypeId);
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfShttText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfShttText);
              }
              _tmpSludgeHoldingTankType = new SludgeHoldingTankTypeBase(_tmpSludgeHoldingTankTypeId,_tmpText);
            }
            final WasteOilTypeBase _tmpWasteOilType;
            if (_cursor.isNull(_cursorIndexOfOilWasteOilTypeId) && _cursor.isNull(_cursorIndexOfOilText)) {
              _tmpWasteOilType = null;
            } else {
              final int _tmpWasteOilTypeId;
              _tmpWasteOilTypeId = _cursor.getInt(_cursorIndexOfOilWasteOilTypeId);
              final String _tmpText_1;
              if (_cursor.isNull(_cursorIndexOfOilText)) {
                _tmpText_1 = null;
              } else {
                _tmpText_1 = _cursor.getString(_cursorIndexOfOilText);
              }
              _tmpWasteOilType = new WasteOilTypeBase(_tmpWasteOilTypeId,_tmpText_1);
            }
            final WasteUnit _tmpUnit;
            // The unit is absent only when all three of its columns are NULL. Otherwise its
            // maxValue string, or null, goes through stringToBigdecimal.
            if (_cursor.isNull(_cursorIndexOfUnitUnitId) && _cursor.isNull(_cursorIndexOfUnitName) && _cursor.isNull(_cursorIndexOfUnitMaxValue)) {
              _tmpUnit = null;
            } else {
              final int _tmpUnitId;
              _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitUnitId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfUnitName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfUnitName);
              }
              final BigDecimal _tmpMaxValue;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfUnitMaxValue)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfUnitMaxValue);
              }
              _tmpMaxValue = __converters.stringToBigdecimal(_tmp_3);
              _tmpUnit = new WasteUnit(_tmpUnitId,_tmpName,_tmpMaxValue);
            }
            final WasteClassBase _tmpWasteClass;
            if (_cursor.isNull(_cursorIndexOfClassWasteClassId) && _cursor.isNull(_cursorIndexOfClassText)) {
              _tmpWasteClass = null;
            } else {
              final int _tmpWasteClassId;
              _tmpWasteClassId = _cursor.getInt(_cursorIndexOfClassWasteClassId);
              final String _tmpText_2;
              if (_cursor.isNull(_cursorIndexOfClassText)) {
                _tmpText_2 = null;
              } else {
                _tmpText_2 = _cursor.getString(_cursorIndexOfClassText);
              }
              _tmpWasteClass = new WasteClassBase(_tmpWasteClassId,_tmpText_2);
            }
            final CodeOfOriginBase _tmpCodeOfOrigin;
            if (_cursor.isNull(_cursorIndexOfCooCodeOfOriginId) && _cursor.isNull(_cursorIndexOfCooText)) {
              _tmpCodeOfOrigin = null;
            } else {
              final int _tmpCodeOfOriginId;
              _tmpCodeOfOriginId = _cursor.getInt(_cursorIndexOfCooCodeOfOriginId);
              final String _tmpText_3;
              if (_cursor.isNull(_cursorIndexOfCooText)) {
                _tmpText_3 = null;
              } else {
                _tmpText_3 = _cursor.getString(_cursorIndexOfCooText);
              }
              _tmpCodeOfOrigin = new CodeOfOriginBase(_tmpCodeOfOriginId,_tmpText_3);
            }
            final DcodeBase _tmpDcode;
            if (_cursor.isNull(_cursorIndexOfDcodeDcodeId) && _cursor.isNull(_cursorIndexOfDcodeText)) {
              _tmpDcode = null;
            } else {
              final int _tmpDcodeId;
              _tmpDcodeId = _cursor.getInt(_cursorIndexOfDcodeDcodeId);
              final String _tmpText_4;
              if (_cursor.isNull(_cursorIndexOfDcodeText)) {
                _tmpText_4 = null;
              } else {
                _tmpText_4 = _cursor.getString(_cursorIndexOfDcodeText);
              }
              _tmpDcode = new DcodeBase(_tmpDcodeId,_tmpText_4);
            }
            final RcodeBase _tmpRcode;
            if (_cursor.isNull(_cursorIndexOfRcodeRcodeId) && _cursor.isNull(_cursorIndexOfRcodeText)) {
              _tmpRcode = null;
            } else {
              final int _tmpRcodeId;
              _tmpRcodeId = _cursor.getInt(_cursorIndexOfRcodeRcodeId);
              final String _tmpText_5;
              if (_cursor.isNull(_cursorIndexOfRcodeText)) {
                _tmpText_5 = null;
              } else {
                _tmpText_5 = _cursor.getString(_cursorIndexOfRcodeText);
              }
              _tmpRcode = new RcodeBase(_tmpRcodeId,_tmpText_5);
            }
            final PhysicalStateBase _tmpPhysicalState;
            if (_cursor.isNull(_cursorIndexOfPsPhysicalStateId) && _cursor.isNull(_cursorIndexOfPsText)) {
              _tmpPhysicalState = null;
            } else {
              final int _tmpPhysicalStateId;
              _tmpPhysicalStateId = _cursor.getInt(_cursorIndexOfPsPhysicalStateId);
              final String _tmpText_6;
              if (_cursor.isNull(_cursorIndexOfPsText)) {
                _tmpText_6 = null;
              } else {
                _tmpText_6 = _cursor.getString(_cursorIndexOfPsText);
              }
              _tmpPhysicalState = new PhysicalStateBase(_tmpPhysicalStateId,_tmpText_6);
            }
            final PackagingTypeBase _tmpPackagingType;
            if (_cursor.isNull(_cursorIndexOfPtPackagingTypeId) && _cursor.isNull(_cursorIndexOfPtText)) {
              _tmpPackagingType = null;
            } else {
              final int _tmpPackagingTypeId;
              _tmpPackagingTypeId = _cursor.getInt(_cursorIndexOfPtPackagingTypeId);
              final String _tmpText_7;
              if (_cursor.isNull(_cursorIndexOfPtText)) {
                _tmpText_7 = null;
              } else {
                _tmpText_7 = _cursor.getString(_cursorIndexOfPtText);
              }
              _tmpPackagingType = new PackagingTypeBase(_tmpPackagingTypeId,_tmpText_7);
            }
            // Waste takes only id, uuid, blank id and row number in its constructor. Every other
            // field, including the nested objects built above, is applied through setters
            // afterwards.
            _item = new com.welnevik.logiapps.application.Waste(_tmpWasteId,_tmpDocumentUuid,_tmpDocumentBlankId,_tmpRowNr);
            final String _tmpOtherSludgeHoldingTankType;
            if (_cursor.isNull(_cursorIndexOfOtherSludgeHoldingTankType)) {
              _tmpOtherSludgeHoldingTankType = null;
            } else {
              _tmpOtherSludgeHoldingTankType = _cursor.getString(_cursorIndexOfOtherSludgeHoldingTankType);
            }
            _item.setOtherSludgeHoldingTankType(_tmpOtherSludgeHoldingTankType);
            final String _tmpOtherOrigin;
            if (_cursor.isNull(_cursorIndexOfOtherOrigin)) {
              _tmpOtherOrigin = null;
            } else {
              _tmpOtherOrigin = _cursor.getString(_cursorIndexOfOtherOrigin);
            }
            _item.setOtherOrigin(_tmpOtherOrigin);
            final String _tmpOtherPhysicalState;
            if (_cursor.isNull(_cursorIndexOfOtherPhysicalState)) {
              _tmpOtherPhysicalState = null;
            } else {
              _tmpOtherPhysicalState = _cursor.getString(_cursorIndexOfOtherPhysicalState);
            }
            _item.setOtherPhysicalState(_tmpOtherPhysicalState);
            final String _tmpOtherPackagingType;
            if (_cursor.isNull(_cursorIndexOfOtherPackagingType)) {
              _tmpOtherPackagingType = null;
            } else {
              _tmpOtherPackagingType = _cursor.getString(_cursorIndexOfOtherPackagingType);
            }
            _item.setOtherPackagingType(_tmpOtherPackagingType);
            final String _tmpComposition;
            if (_cursor.isNull(_cursorIndexOfComposition)) {
              _tmpComposition = null;
            } else {
              _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            }
            _item.setComposition(_tmpComposition);
            final BigDecimal _tmpAmount;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAmount);
            }
            // Amount is read back as text and converted. A NULL column passes null to
            // stringToBigdecimal, so what the Waste gets then depends on the converter.
            _tmpAmount = __converters.stringToBigdecimal(_tmp_4);
            _item.setAmount(_tmpAmount);
            // The nested objects are set in the same order as their column groups. Any of them may
            // be null according to the all-NULL rule above.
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
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released even if mapping throws. After release,
          // the query object belongs to the pool again and must not be touched.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every Waste row with the given blank id. The row mapping repeats the uuid overload
  // column for column, so a change to the Waste columns has to be made in both methods.
  @Override
  public Object queryWastes(final int documentBlankId,
      final Continuation<? super List<Waste>> $completion) {
    final String _sql = "SELECT * FROM Waste WHERE documentBlankId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The blank id is bound as a long. The parameter is a primitive int, so this overload has no
    // NULL case and always matches by value.
    _statement.bindLong(_argIndex, documentBlankId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Waste>>() {
      @Override
      public List<Waste> call() throws Exception {
        // Same read path as the uuid overload: a direct cursor, no transaction, and cleanup in
        // finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name once per call, and a column missing from the table fails
          // the whole call with an exception.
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
          final int _cursorIndexOfTypeWasteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_wasteTypeId");
          final int _cursorIndexOfTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "type_description");
          final int _cursorIndexOfTypeEwc = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ewc");
          final int _cursorIndexOfTypeHazardous = CursorUtil.getColumnIndexOrThrow(_cursor, "type_hazardous");
          final int _cursorIndexOfTypeDefaultUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_defaultUnitId");
          final int _cursorIndexOfTypeIsWasteOil = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isWasteOil");
          final int _cursorIndexOfTypeIsSludge = CursorUtil.getColumnIndexOrThrow(_cursor, "type_isSludge");
          final int _cursorIndexOfShttSludgeHoldingTankTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_sludgeHoldingTankTypeId");
          final int _cursorIndexOfShttText = CursorUtil.getColumnIndexOrThrow(_cursor, "shtt_text");
          final int _cursorIndexOfOilWasteOilTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_wasteOilTypeId");
          final int _cursorIndexOfOilText = CursorUtil.getColumnIndexOrThrow(_cursor, "oil_text");
          final int _cursorIndexOfUnitUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_unitId");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_name");
          final int _cursorIndexOfUnitMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_maxValue");
          final int _cursorIndexOfClassWasteClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_wasteClassId");
          final int _cursorIndexOfClassText = CursorUtil.getColumnIndexOrThrow(_cursor, "class_text");
          final int _cursorIndexOfCooCodeOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_codeOfOriginId");
          final int _cursorIndexOfCooText = CursorUtil.getColumnIndexOrThrow(_cursor, "coo_text");
          final int _cursorIndexOfDcodeDcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_dcodeId");
          final int _cursorIndexOfDcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "dcode_text");
          final int _cursorIndexOfRcodeRcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_rcodeId");
          final int _cursorIndexOfRcodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "rcode_text");
          final int _cursorIndexOfPsPhysicalStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_physicalStateId");
          final int _cursorIndexOfPsText = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_text");
          final int _cursorIndexOfPtPackagingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_packagingTypeId");
          final int _cursorIndexOfPtText = CursorUtil.getColumnIndexOrThrow(_cursor, "pt_text");
          // Presized to the row count; no matching rows give an empty list.
          final List<Waste> _result = new ArrayList<Waste>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.welnevik.logiapps.application.Waste _item;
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
            _tmpRowNr = _cursor.getInt(_cursorIndexOfRowNr);
            final WasteType _tmpWasteType;
            // The seven type columns must all be NULL for the type to be null, which matches the
            // all-NULL group that bind writes for an absent type.
            if (_cursor.isNull(_cursorIndexOfTypeWasteTypeId) && _cursor.isNull(_cursorIndexOfTypeDescription) && _cursor.isNull(_cursorIndexOfTypeEwc) && _cursor.isNull(_cursorIndexOfTypeHazardous) && _cursor.isNull(_cursorIndexOfTypeDefaultUnitId) && _cursor.isNull(_cursorIndexOfTypeIsWasteOil) && _cursor.isNull(_cursorIndexOfTypeIsSludge)) {
              _tmpWasteType = null;
            } else {
              final int _tmpWasteTypeId;
              _tmpWasteTypeId = _cursor.getInt(_cursorIndexOfTypeWasteTypeId);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfTypeDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfTypeDescription);
              }
              final String _tmpEwc;
              if (_cursor.isNull(_cursorIndexOfTypeEwc)) {
                _tmpEwc = null;
              } else {
                _tmpEwc = _cursor.getString(_cursorIndexOfTypeEwc);
              }
              final boolean _tmpHazardous;
              final int _tmp;
              // The hazardous flag reads 0 as false and any other number as true.
              _tmp = _cursor.getInt(_cursorIndexOfTypeHazardous);
              _tmpHazardous = _tmp != 0;
              final int _tmpDefaultUnitId;
              _tmpDefaultUnitId = _cursor.getInt(_cursorIndexOfTypeDefaultUnitId);
              final Boolean _tmpIsWasteOil;
              final Integer _tmp_1;
              // NULL stays a null Boolean here. It is not folded into false.
              if (_cursor.isNull(_cursorIndexOfTypeIsWasteOil)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfTypeIsWasteOil);
              }
              if (_tmp_1 == null) {
                _tmpIsWasteOil = null;
              } else {
                _tmpIsWasteOil = _tmp_1 != 0;
              }
              final Boolean _tmpIsSludge;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTypeIsSludge)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfTypeIsSludge);
              }
              if (_tmp_2 == null) {
                _tmpIsSludge = null;
              } else {
                _tmpIsSludge = _tmp_2 != 0;
              }
              _tmpWasteType = new WasteType(_tmpWasteTypeId,_tmpDescription,_tmpEwc,_tmpHazardous,_tmpDefaultUnitId,_tmpIsWasteOil,_tmpIsSludge);
            }
            final SludgeHoldingTankTypeBase _tmpSludgeHoldingTankType;
            // Each id-and-text group becomes null only when both of its columns are NULL.
            if (_cursor.isNull(_cursorIndexOfShttSludgeHoldingTankTypeId) && _cursor.isNull(_cursorIndexOfShttText)) {
              _tmpSludgeHoldingTankType = null;
            } else {
              final int _tmpSludgeHoldingTankTypeId;
              _tmpSludgeHoldingTankTypeId = _cursor.getInt(_cursorIndexOfShttSludgeHoldingTankTypeId);
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfShttText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfShttText);
              }
              _tmpSludgeHoldingTankType = new SludgeHoldingTankTypeBase(_tmpSludgeHoldingTankTypeId,_tmpText);
            }
            final WasteOilTypeBase _tmpWasteOilType;
            if (_cursor.isNull(_cursorIndexOfOilWasteOilTypeId) && _cursor.isNull(_cursorIndexOfOilText)) {
              _tmpWasteOilType = null;
            } else {
              final int _tmpWasteOilTypeId;
              _tmpWasteOilTypeId = _cursor.getInt(_cursorIndexOfOilWasteOilTypeId);
              final String _tmpText_1;
              if (_cursor.isNull(_cursorIndexOfOilText)) {
                _tmpText_1 = null;
              } else {
                _tmpText_1 = _cursor.getString(_cursorIndexOfOilText);
              }
              _tmpWasteOilType = new WasteOilTypeBase(_tmpWasteOilTypeId,_tmpText_1);
            }
            final WasteUnit _tmpUnit;
            // The unit's three columns must all be NULL for a null unit, and maxValue passes
            // through the converter.
            if (_cursor.isNull(_cursorIndexOfUnitUnitId) && _cursor.isNull(_cursorIndexOfUnitName) && _cursor.isNull(_cursorIndexOfUnitMaxValue)) {
              _tmpUnit = null;
            } else {
              final int _tmpUnitId;
              _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitUnitId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfUnitName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfUnitName);
              }
              final BigDecimal _tmpMaxValue;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfUnitMaxValue)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfUnitMaxValue);
              }
              _tmpMaxValue = __converters.stringToBigdecimal(_tmp_3);
              _tmpUnit = new WasteUnit(_tmpUnitId,_tmpName,_tmpMaxValue);
            }
            final WasteClassBase _tmpWasteClass;
            if (_cursor.isNull(_cursorIndexOfClassWasteClassId) && _cursor.isNull(_cursorIndexOfClassText)) {
              _tmpWasteClass = null;
            } else {
              final int _tmpWasteClassId;
              _tmpWasteClassId = _cursor.getInt(_cursorIndexOfClassWasteClassId);
              final String _tmpText_2;
              if (_cursor.isNull(_cursorIndexOfClassText)) {
                _tmpText_2 = null;
              } else {
                _tmpText_2 = _cursor.getString(_cursorIndexOfClassText);
              }
              _tmpWasteClass = new WasteClassBase(_tmpWasteClassId,_tmpText_2);
            }
            final CodeOfOriginBase _tmpCodeOfOrigin;
            if (_cursor.isNull(_cursorIndexOfCooCodeOfOriginId) && _cursor.isNull(_cursorIndexOfCooText)) {
              _tmpCodeOfOrigin = null;
            } else {
              final int _tmpCodeOfOriginId;
              _tmpCodeOfOriginId = _cursor.getInt(_cursorIndexOfCooCodeOfOriginId);
              final String _tmpText_3;
              if (_cursor.isNull(_cursorIndexOfCooText)) {
                _tmpText_3 = null;
              } else {
                _tmpText_3 = _cursor.getString(_cursorIndexOfCooText);
              }
              _tmpCodeOfOrigin = new CodeOfOriginBase(_tmpCodeOfOriginId,_tmpText_3);
            }
            final DcodeBase _tmpDcode;
            if (_cursor.isNull(_cursorIndexOfDcodeDcodeId) && _cursor.isNull(_cursorIndexOfDcodeText)) {
              _tmpDcode = null;
            } else {
              final int _tmpDcodeId;
              _tmpDcodeId = _cursor.getInt(_cursorIndexOfDcodeDcodeId);
              final String _tmpText_4;
              if (_cursor.isNull(_cursorIndexOfDcodeText)) {
                _tmpText_4 = null;
              } else {
                _tmpText_4 = _cursor.getString(_cursorIndexOfDcodeText);
              }
              _tmpDcode = new DcodeBase(_tmpDcodeId,_tmpText_4);
            }
            final RcodeBase _tmpRcode;
            if (_cursor.isNull(_cursorIndexOfRcodeRcodeId) && _cursor.isNull(_cursorIndexOfRcodeText)) {
              _tmpRcode = null;
            } else {
              final int _tmpRcodeId;
              _tmpRcodeId = _cursor.getInt(_cursorIndexOfRcodeRcodeId);
              final String _tmpText_5;
              if (_cursor.isNull(_cursorIndexOfRcodeText)) {
                _tmpText_5 = null;
              } else {
                _tmpText_5 = _cursor.getString(_cursorIndexOfRcodeText);
              }
              _tmpRcode = new RcodeBase(_tmpRcodeId,_tmpText_5);
            }
            final PhysicalStateBase _tmpPhysicalState;
            if (_cursor.isNull(_cursorIndexOfPsPhysicalStateId) && _cursor.isNull(_cursorIndexOfPsText)) {
              _tmpPhysicalState = null;
            } else {
              final int _tmpPhysicalStateId;
              _tmpPhysicalStateId = _cursor.getInt(_cursorIndexOfPsPhysicalStateId);
              final String _tmpText_6;
              if (_cursor.isNull(_cursorIndexOfPsText)) {
                _tmpText_6 = null;
              } else {
                _tmpText_6 = _cursor.getString(_cursorIndexOfPsText);
              }
              _tmpPhysicalState = new PhysicalStateBase(_tmpPhysicalStateId,_tmpText_6);
            }
            final PackagingTypeBase _tmpPackagingType;
            if (_cursor.isNull(_cursorIndexOfPtPackagingTypeId) && _cursor.isNull(_cursorIndexOfPtText)) {
              _tmpPackagingType = null;
            } else {
              final int _tmpPackagingTypeId;
              _tmpPackagingTypeId = _cursor.getInt(_cursorIndexOfPtPackagingTypeId);
              final String _tmpText_7;
              if (_cursor.isNull(_cursorIndexOfPtText)) {
                _tmpText_7 = null;
              } else {
                _tmpText_7 = _cursor.getString(_cursorIndexOfPtText);
              }
              _tmpPackagingType = new PackagingTypeBase(_tmpPackagingTypeId,_tmpText_7);
            }
            // The Waste is constructed from its four constructor fields after every nested object
            // is ready. The setters below then fill in the rest.
            _item = new com.welnevik.logiapps.application.Waste(_tmpWasteId,_tmpDocumentUuid,_tmpDocumentBlankId,_tmpRowNr);
            final String _tmpOtherSludgeHoldingTankType;
            if (_cursor.isNull(_cursorIndexOfOtherSludgeHoldingTankType)) {
              _tmpOtherSludgeHoldingTankType = null;
            } else {
              _tmpOtherSludgeHoldingTankType = _cursor.getString(_cursorIndexOfOtherSludgeHoldingTankType);
            }
            _item.setOtherSludgeHoldingTankType(_tmpOtherSludgeHoldingTankType);
            final String _tmpOtherOrigin;
            if (_cursor.isNull(_cursorIndexOfOtherOrigin)) {
              _tmpOtherOrigin = null;
            } else {
              _tmpOtherOrigin = _cursor.getString(_cursorIndexOfOtherOrigin);
            }
            _item.setOtherOrigin(_tmpOtherOrigin);
            final String _tmpOtherPhysicalState;
            if (_cursor.isNull(_cursorIndexOfOtherPhysicalState)) {
              _tmpOtherPhysicalState = null;
            } else {
              _tmpOtherPhysicalState = _cursor.getString(_cursorIndexOfOtherPhysicalState);
            }
            _item.setOtherPhysicalState(_tmpOtherPhysicalState);
            final String _tmpOtherPackagingType;
            if (_cursor.isNull(_cursorIndexOfOtherPackagingType)) {
              _tmpOtherPackagingType = null;
            } else {
              _tmpOtherPackagingType = _cursor.getString(_cursorIndexOfOtherPackagingType);
            }
            _item.setOtherPackagingType(_tmpOtherPackagingType);
            final String _tmpComposition;
            if (_cursor.isNull(_cursorIndexOfComposition)) {
              _tmpComposition = null;
            } else {
              _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            }
            _item.setComposition(_tmpComposition);
            final BigDecimal _tmpAmount;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAmount);
            }
            // The amount string, or null, is converted with the same Converters instance that bind
            // used to write it.
            _tmpAmount = __converters.stringToBigdecimal(_tmp_4);
            _item.setAmount(_tmpAmount);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally keeps both from leaking when a
          // row fails to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every WasteHpcode row whose wasteId equals the given id, in no set order. The
  // primitive long means there is no null lookup, so rows stored with a NULL wasteId never appear
  // here.
  @Override
  public Object queryHpcodes(final long wasteId,
      final Continuation<? super List<WasteHpcode>> $completion) {
    final String _sql = "SELECT * FROM WasteHpcode WHERE wasteId = ?";
    // A pooled one-argument query. It is released in the finally block after the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, wasteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WasteHpcode>>() {
      @Override
      public List<WasteHpcode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The four columns are resolved by name once. A missing column throws before any row is
          // read.
          final int _cursorIndexOfWasteHpcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteHpcodeId");
          final int _cursorIndexOfWasteId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteId");
          final int _cursorIndexOfHpcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hpcodeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<WasteHpcode> _result = new ArrayList<WasteHpcode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WasteHpcode _item;
            final long _tmpWasteHpcodeId;
            _tmpWasteHpcodeId = _cursor.getLong(_cursorIndexOfWasteHpcodeId);
            final Long _tmpWasteId;
            // wasteId is nullable in the entity, but every row returned here carries the bound id,
            // since the WHERE clause excludes NULL.
            if (_cursor.isNull(_cursorIndexOfWasteId)) {
              _tmpWasteId = null;
            } else {
              _tmpWasteId = _cursor.getLong(_cursorIndexOfWasteId);
            }
            final int _tmpHpcodeId;
            // hpcodeId is read as a primitive int without a null check.
            _tmpHpcodeId = _cursor.getInt(_cursorIndexOfHpcodeId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // WasteHpcode is built entirely through its constructor, unlike Waste, which needs
            // setters.
            _item = new WasteHpcode(_tmpWasteHpcodeId,_tmpWasteId,_tmpHpcodeId,_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every WastePopcode row linked to the given wasteId, with the same query shape and
  // cleanup as queryHpcodes.
  @Override
  public Object queryPopcodes(final long wasteId,
      final Continuation<? super List<WastePopcode>> $completion) {
    final String _sql = "SELECT * FROM WastePopcode WHERE wasteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, wasteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WastePopcode>>() {
      @Override
      public List<WastePopcode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name up front. SELECT * column order therefore does not
          // matter, and a missing column throws.
          final int _cursorIndexOfWastePopcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "wastePopcodeId");
          final int _cursorIndexOfWasteId = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteId");
          final int _cursorIndexOfPopcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "popcodeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<WastePopcode> _result = new ArrayList<WastePopcode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WastePopcode _item;
            final long _tmpWastePopcodeId;
            _tmpWastePopcodeId = _cursor.getLong(_cursorIndexOfWastePopcodeId);
            final Long _tmpWasteId;
            // The link is kept as a nullable Long to match the entity, although the WHERE clause
            // means only the bound id can appear.
            if (_cursor.isNull(_cursorIndexOfWasteId)) {
              _tmpWasteId = null;
            } else {
              _tmpWasteId = _cursor.getLong(_cursorIndexOfWasteId);
            }
            final int _tmpPopcodeId;
            _tmpPopcodeId = _cursor.getInt(_cursorIndexOfPopcodeId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // Each row becomes one WastePopcode built from all four columns, and the list keeps
            // cursor order.
            _item = new WastePopcode(_tmpWastePopcodeId,_tmpWasteId,_tmpPopcodeId,_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports the converter classes the database must supply. The Converters instance here is
  // created directly in a field, and this method returns an empty, immutable list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
