/*
 * Connects a Room database of twenty-four tables to SQLite: it builds the open helper, creates,
 * drops, checks and clears the tables, and hands out one lazily built DAO per accessor. On a new
 * file the delegate runs createAllTables and then onCreate. On an older file it runs onPreMigrate,
 * the steps from getAutoMigrations, and then onValidateSchema. Every open then runs onOpen, which
 * turns on foreign keys and starts invalidation tracking. createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables each name the same tables, and
 * these lists must stay in step. Shared state is the inherited mDatabase and mCallbacks, plus the
 * volatile DAO fields guarded by this object's monitor.
 */
package com.welnevik.logiapps.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the hooks that the inherited Room machinery calls: the open helper with its schema
 * delegate, the invalidation tracker, table clearing, the converter and migration lists, and one
 * accessor for each DAO. The unchecked and deprecation warnings are muted for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogiAppsDatabase_Impl extends LogiAppsDatabase {
  // Each DAO field starts null, and its accessor below sets it at most once, using double-checked
  // locking on this object. volatile lets a thread that reads the field without taking the lock
  // see the implementation only after its constructor has finished. Without it, that fast path
  // could return a reference to an object that is not fully built.
  private volatile SiteDao _siteDao;

  private volatile ShippingDocumentDao _shippingDocumentDao;

  private volatile ShippingDocumentBlankDao _shippingDocumentBlankDao;

  private volatile CodeOfOriginDao _codeOfOriginDao;

  private volatile PhysicalStateDao _physicalStateDao;

  private volatile PackagingTypeDao _packagingTypeDao;

  private volatile WasteTypeDao _wasteTypeDao;

  private volatile WasteDao _wasteDao;

  private volatile WasteClassDao _wasteClassDao;

  private volatile ChecklistDao _checklistDao;

  private volatile PictureDao _pictureDao;

  private volatile HpcodeDao _hpcodeDao;

  private volatile DcodeDao _dcodeDao;

  private volatile PopcodeDao _popcodeDao;

  private volatile SludgeHoldingTankTypeDao _sludgeHoldingTankTypeDao;

  private volatile WasteUnitDao _wasteUnitDao;

  private volatile WasteOilTypeDao _wasteOilTypeDao;

  private volatile WorkTypeDao _workTypeDao;

  private volatile WorkClassDao _workClassDao;

  private volatile WorkEntryDao _workEntryDao;

  private volatile AllowanceCountryDao _allowanceCountryDao;

  private volatile RcodeDao _rcodeDao;

  // Builds the SupportSQLiteOpenHelper through which Room reaches the file. Nothing is opened
  // here. The helper runs the delegate's hooks only when a readable or writable database is first
  // requested, so creating, migrating and checking the schema all wait for that first access.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(10) declares schema version 10, which must equal the end of the last step in
    // getAutoMigrations (9 to 10). The two strings after the delegate are the expected identity
    // hash, which createAllTables also writes into room_master_table, and a legacy hash that
    // RoomOpenHelper accepts in its place. If the stored hash matches neither at open, Room
    // refuses the file rather than read tables whose shape may differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      // Runs on a brand-new file. Every statement uses IF NOT EXISTS, so running it over tables
      // that already exist leaves them and their rows untouched. The order of columns inside a
      // statement does not affect onValidateSchema, which keys columns by name.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AllowanceCountry is keyed by allowanceCountryId, and all three of its columns are NOT
        // NULL. That matches the three notNull=true entries that onValidateSchema expects for this
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllowanceCountry` (`allowanceCountryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`allowanceCountryId`))");
        // CodeOfOrigin, PackagingType, PhysicalState and SludgeHoldingTankType share one
        // five-column shape, all NOT NULL: code, sortKey, an INTEGER freeText, a table-specific id
        // as primary key, and text. Waste has a matching nullable TEXT column for each of these
        // four tables: otherOrigin, otherPackagingType, otherPhysicalState and
        // otherSludgeHoldingTankType.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CodeOfOrigin` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `codeOfOriginId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`codeOfOriginId`))");
        // Dcode, Rcode, WasteClass and WasteOilType use the four-column form of that shape,
        // without freeText. Waste has no other… column for any of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dcode` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `dcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`dcodeId`))");
        // Of the tables built from code, text and sortKey columns, Hpcode is the only one declared
        // with AUTOINCREMENT. SQLite therefore assigns an id when an insert leaves it out and
        // never reuses the id of a deleted row. Popcode has the same columns but a plain integer
        // primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hpcode` (`hpcodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL)");
        // In PendingChecklist only checklistId and name are required. lastPrompt, promptInterval,
        // mandatoryAfter and json may be NULL, and onValidateSchema expects notNull=false for
        // exactly those four columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PendingChecklist` (`lastPrompt` INTEGER, `promptInterval` INTEGER, `mandatoryAfter` INTEGER, `json` TEXT, `checklistId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`checklistId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackagingType` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `packagingTypeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`packagingTypeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhysicalState` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `physicalStateId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`physicalStateId`))");
        // Picture rows get their own AUTOINCREMENT id. They carry several optional link columns
        // (shiftId, wasteDocumentUUID, faultReportId, safetyObservationId, checklistId) that have
        // no FOREIGN KEY clause. SQLite neither checks these values against any table nor removes
        // a picture when the row named by one of them goes away. fileId, sentBytes, state and
        // rotation are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Picture` (`pictureId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `sentBytes` INTEGER NOT NULL, `pictureTimestamp` INTEGER, `filePath` TEXT, `state` TEXT NOT NULL, `shiftId` INTEGER, `rotation` INTEGER NOT NULL, `wasteDocumentUUID` TEXT, `faultReportId` INTEGER, `safetyObservationId` INTEGER, `checklistId` INTEGER, `distortMap` TEXT, `croppedWidth` INTEGER, `croppedHeight` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Popcode` (`popcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, `code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`popcodeId`))");
        // ShippingDocument is keyed by the NOT NULL TEXT column uuid, so every insert must supply
        // a distinct string. The holder_, pickup_ and recipient_ groups each repeat the twelve
        // Site column names other than type. Every one of them is nullable, even where Site itself
        // requires a value: Site.siteId is NOT NULL, but holder_siteId is not. Count: 17 plain
        // columns + 3 recipientSignature_ columns + 3 × 12 = 56.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShippingDocument` (`uuid` TEXT NOT NULL, `documentId` INTEGER, `documentBlankId` INTEGER, `note` TEXT, `truckId` INTEGER, `truckRegNr` TEXT, `loadingTimestamp` INTEGER, `loadingLat` TEXT, `loadingLng` TEXT, `unloadingTimestamp` INTEGER, `unloadingLat` TEXT, `unloadingLng` TEXT, `receiptNumber` TEXT, `receiptTimestamp` INTEGER, `html` TEXT, `updatedAt` INTEGER NOT NULL, `siirtoState` TEXT NOT NULL, `recipientSignature_signerName` TEXT, `recipientSignature_fileName` TEXT, `recipientSignature_base64` TEXT, `holder_siteId` INTEGER, `holder_name` TEXT, `holder_streetAddress` TEXT, `holder_postalCode` TEXT, `holder_city` TEXT, `holder_isHousehold` INTEGER, `holder_businessId` TEXT, `holder_siteNumber` TEXT, `holder_availableUntil` TEXT, `holder_contactPerson` TEXT, `holder_email` TEXT, `holder_editable` INTEGER, `pickup_siteId` INTEGER, `pickup_name` TEXT, `pickup_streetAddress` TEXT, `pickup_postalCode` TEXT, `pickup_city` TEXT, `pickup_isHousehold` INTEGER, `pickup_businessId` TEXT, `pickup_siteNumber` TEXT, `pickup_availableUntil` TEXT, `pickup_contactPerson` TEXT, `pickup_email` TEXT, `pickup_editable` INTEGER, `recipient_siteId` INTEGER, `recipient_name` TEXT, `recipient_streetAddress` TEXT, `recipient_postalCode` TEXT, `recipient_city` TEXT, `recipient_isHousehold` INTEGER, `recipient_businessId` TEXT, `recipient_siteNumber` TEXT, `recipient_availableUntil` TEXT, `recipient_contactPerson` TEXT, `recipient_email` TEXT, `recipient_editable` INTEGER, PRIMARY KEY(`uuid`))");
        // ShippingDocumentBlank reuses the same three 12-column site groups, plus its integer key
        // and three optional TEXT columns: 4 + 36 = 40. ShippingDocument and Waste each have a
        // nullable column also named documentBlankId, but no FOREIGN KEY clause links them to this
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShippingDocumentBlank` (`documentBlankId` INTEGER NOT NULL, `additionalInfo` TEXT, `startDate` TEXT, `endDate` TEXT, `holder_siteId` INTEGER, `holder_name` TEXT, `holder_streetAddress` TEXT, `holder_postalCode` TEXT, `holder_city` TEXT, `holder_isHousehold` INTEGER, `holder_businessId` TEXT, `holder_siteNumber` TEXT, `holder_availableUntil` TEXT, `holder_contactPerson` TEXT, `holder_email` TEXT, `holder_editable` INTEGER, `pickup_siteId` INTEGER, `pickup_name` TEXT, `pickup_streetAddress` TEXT, `pickup_postalCode` TEXT, `pickup_city` TEXT, `pickup_isHousehold` INTEGER, `pickup_businessId` TEXT, `pickup_siteNumber` TEXT, `pickup_availableUntil` TEXT, `pickup_contactPerson` TEXT, `pickup_email` TEXT, `pickup_editable` INTEGER, `recipient_siteId` INTEGER, `recipient_name` TEXT, `recipient_streetAddress` TEXT, `recipient_postalCode` TEXT, `recipient_city` TEXT, `recipient_isHousehold` INTEGER, `recipient_businessId` TEXT, `recipient_siteNumber` TEXT, `recipient_availableUntil` TEXT, `recipient_contactPerson` TEXT, `recipient_email` TEXT, `recipient_editable` INTEGER, PRIMARY KEY(`documentBlankId`))");
        // Site holds a required type column beside the twelve columns that the two document tables
        // copy under their prefixes. siteId is the primary key and the only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Site` (`type` TEXT NOT NULL, `siteId` INTEGER NOT NULL, `name` TEXT, `streetAddress` TEXT, `postalCode` TEXT, `city` TEXT, `isHousehold` INTEGER, `businessId` TEXT, `siteNumber` TEXT, `availableUntil` TEXT, `contactPerson` TEXT, `email` TEXT, `editable` INTEGER, PRIMARY KEY(`siteId`))");
        // Fourth table of the five-column freeText shape. Its id column name appears again in
        // Waste as shtt_sludgeHoldingTankTypeId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SludgeHoldingTankType` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `sludgeHoldingTankTypeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`sludgeHoldingTankTypeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rcode` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `rcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`rcodeId`))");
        // Waste rows get an AUTOINCREMENT wasteId, which WasteHpcode and WastePopcode reference.
        // documentUuid and documentBlankId are nullable and carry no FOREIGN KEY clause. type_
        // repeats all seven WasteType column names and unit_ all three WasteUnit names. shtt_,
        // oil_, class_, coo_, dcode_, rcode_, ps_ and pt_ each hold an id and a text. Count: 10 +
        // 7 + 3 + 8 × 2 = 36 columns, all nullable except wasteId and rowNr.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Waste` (`wasteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentUuid` TEXT, `documentBlankId` INTEGER, `rowNr` INTEGER NOT NULL, `otherSludgeHoldingTankType` TEXT, `otherOrigin` TEXT, `otherPhysicalState` TEXT, `otherPackagingType` TEXT, `composition` TEXT, `amount` TEXT, `type_wasteTypeId` INTEGER, `type_description` TEXT, `type_ewc` TEXT, `type_hazardous` INTEGER, `type_defaultUnitId` INTEGER, `type_isWasteOil` INTEGER, `type_isSludge` INTEGER, `shtt_sludgeHoldingTankTypeId` INTEGER, `shtt_text` TEXT, `oil_wasteOilTypeId` INTEGER, `oil_text` TEXT, `unit_unitId` INTEGER, `unit_name` TEXT, `unit_maxValue` TEXT, `class_wasteClassId` INTEGER, `class_text` TEXT, `coo_codeOfOriginId` INTEGER, `coo_text` TEXT, `dcode_dcodeId` INTEGER, `dcode_text` TEXT, `rcode_rcodeId` INTEGER, `rcode_text` TEXT, `ps_physicalStateId` INTEGER, `ps_text` TEXT, `pt_packagingTypeId` INTEGER, `pt_text` TEXT)");
        // WasteClass has the four-column code shape. Waste keeps class_wasteClassId and class_text
        // for it, with no constraint between them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WasteClass` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `wasteClassId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`wasteClassId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WasteHpcode` (`wasteHpcodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wasteId` INTEGER, `hpcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`wasteId`) REFERENCES `Waste`(`wasteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child column of the foreign key. Without it, every cascading delete from
        // Waste would scan all of WasteHpcode for matching rows. onValidateSchema expects exactly
        // this name, non-unique and ascending.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WasteHpcode_wasteId` ON `WasteHpcode` (`wasteId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WasteOilType` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `wasteOilTypeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`wasteOilTypeId`))");
        // Same shape and cascade rule as WasteHpcode, with popcodeId in place of hpcodeId. Its
        // wasteId index serves the same purpose for cascades from Waste.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WastePopcode` (`wastePopcodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wasteId` INTEGER, `popcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`wasteId`) REFERENCES `Waste`(`wasteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WastePopcode_wasteId` ON `WastePopcode` (`wasteId`)");
        // WasteType requires description, ewc, hazardous and defaultUnitId, yet the type_ copies
        // of those columns in Waste are all nullable, so a Waste row may carry no type. isWasteOil
        // and isSludge are optional here too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WasteType` (`wasteTypeId` INTEGER NOT NULL, `description` TEXT NOT NULL, `ewc` TEXT NOT NULL, `hazardous` INTEGER NOT NULL, `defaultUnitId` INTEGER NOT NULL, `isWasteOil` INTEGER, `isSludge` INTEGER, PRIMARY KEY(`wasteTypeId`))");
        // maxValue is TEXT, as Waste.unit_maxValue is, so SQL comparison or ordering on it follows
        // text rules: '10' sorts before '9'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WasteUnit` (`unitId` INTEGER NOT NULL, `name` TEXT NOT NULL, `maxValue` TEXT NOT NULL, PRIMARY KEY(`unitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkClass` (`workClassId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`workClassId`))");
        // WorkEntry is the only table whose copied group is required: wt_workTypeId, wt_name and
        // wt_sortKey are NOT NULL, so every entry must carry a work type. Only note may be NULL.
        // startLocationLat and startLocationLng are TEXT, as are the loading and unloading
        // coordinates in ShippingDocument.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkEntry` (`workEntryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `startTimeZoneStr` TEXT NOT NULL, `storedWorkTime` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `startLocationLat` TEXT NOT NULL, `startLocationLng` TEXT NOT NULL, `note` TEXT, `ongoingWorkStart` INTEGER NOT NULL, `isSummary` INTEGER NOT NULL, `latestEvent` TEXT NOT NULL, `wt_workTypeId` INTEGER NOT NULL, `wt_name` TEXT NOT NULL, `wt_sortKey` INTEGER NOT NULL)");
        // WorkType's discardOnStart, discardOnStop, movingDefault and stoppedDefault are the only
        // columns in the schema with a DEFAULT, so an INSERT that leaves them out still satisfies
        // NOT NULL. The default text false must match the "false" that onValidateSchema records
        // for them. forceWorkTypeId is a nullable integer with no FOREIGN KEY to workTypeId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkType` (`notificationAfter` INTEGER, `forceChangeAfter` INTEGER, `forceWorkTypeId` INTEGER, `isBreak` INTEGER NOT NULL, `whileMoving` INTEGER NOT NULL, `whileStopped` INTEGER NOT NULL, `discardOnStart` INTEGER NOT NULL DEFAULT false, `discardOnStop` INTEGER NOT NULL DEFAULT false, `movingDefault` INTEGER NOT NULL DEFAULT false, `stoppedDefault` INTEGER NOT NULL DEFAULT false, `workTypeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`workTypeId`))");
        // room_master_table holds the identity hash that Room checks at each open. It is created
        // here, and dropAllTables does not drop it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps one row, overwriting any earlier hash
        // instead of adding a second. The value must equal the first hash passed to
        // RoomOpenHelper, or the next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a54a9ed80b4f4494d1634bee78d619af')");
      }

      // Drops every entity table so that createAllTables can rebuild an empty schema.
      // RoomOpenHelper calls this on a destructive migration, when no migration path exists and
      // the builder allowed destructive fallback. All rows in these tables are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AllowanceCountry`");
        _db.execSQL("DROP TABLE IF EXISTS `CodeOfOrigin`");
        _db.execSQL("DROP TABLE IF EXISTS `Dcode`");
        _db.execSQL("DROP TABLE IF EXISTS `Hpcode`");
        _db.execSQL("DROP TABLE IF EXISTS `PendingChecklist`");
        _db.execSQL("DROP TABLE IF EXISTS `PackagingType`");
        _db.execSQL("DROP TABLE IF EXISTS `PhysicalState`");
        _db.execSQL("DROP TABLE IF EXISTS `Picture`");
        _db.execSQL("DROP TABLE IF EXISTS `Popcode`");
        _db.execSQL("DROP TABLE IF EXISTS `ShippingDocument`");
        _db.execSQL("DROP TABLE IF EXISTS `ShippingDocumentBlank`");
        _db.execSQL("DROP TABLE IF EXISTS `Site`");
        _db.execSQL("DROP TABLE IF EXISTS `SludgeHoldingTankType`");
        _db.execSQL("DROP TABLE IF EXISTS `Rcode`");
        // With foreign keys on, dropping Waste first runs an implicit delete of its rows. That
        // cascades into WasteHpcode and WastePopcode before those two tables are themselves
        // dropped a few lines further down.
        _db.execSQL("DROP TABLE IF EXISTS `Waste`");
        _db.execSQL("DROP TABLE IF EXISTS `WasteClass`");
        _db.execSQL("DROP TABLE IF EXISTS `WasteHpcode`");
        _db.execSQL("DROP TABLE IF EXISTS `WasteOilType`");
        _db.execSQL("DROP TABLE IF EXISTS `WastePopcode`");
        _db.execSQL("DROP TABLE IF EXISTS `WasteType`");
        _db.execSQL("DROP TABLE IF EXISTS `WasteUnit`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkClass`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkType`");
        // Callbacks registered on the builder hear about the wipe only after every table is gone.
        // mCallbacks is null when none were registered, hence the guard. The loop reads the size
        // once, before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited mDatabase first, so the rest of this method
        // and the callbacks run with it already set.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off, so it is switched on at
        // every open. Without it, deleting a Waste row would leave its WasteHpcode and
        // WastePopcode rows behind instead of cascading.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Attaches the tracking set up by createInvalidationTracker to this connection, so writes
        // to the listed tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, once foreign keys and tracking are active, so whatever they write is
        // both constraint-checked and observed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops Room's FTS content-sync triggers before migrations alter any table. The shadow-table
      // map in createInvalidationTracker is empty, so no table in this schema declares FTS
      // shadows.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks, after migrations, that the file's schema matches the entities. For each table it
      // builds the expected TableInfo by hand and reads the real one with TableInfo.read. At the
      // first mismatch it returns a failed result with an Expected/Found message, and later tables
      // are not examined. RoomOpenHelper turns a failed result into an exception. Any change to a
      // CREATE statement in createAllTables must be mirrored here, and the reverse.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column map's initial capacity equals that table's column count, 3 here. The number
        // only sizes the map; it neither limits nor checks how many columns are put in.
        final HashMap<String, TableInfo.Column> _columnsAllowanceCountry = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are the name, the SQL type, notNull, the position in the primary key (1
        // for the sole key column, 0 for every other column), the default-value text, and where
        // the description came from.
        _columnsAllowanceCountry.put("allowanceCountryId", new TableInfo.Column("allowanceCountryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllowanceCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllowanceCountry.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllowanceCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllowanceCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllowanceCountry = new TableInfo("AllowanceCountry", _columnsAllowanceCountry, _foreignKeysAllowanceCountry, _indicesAllowanceCountry);
        final TableInfo _existingAllowanceCountry = TableInfo.read(_db, "AllowanceCountry");
        // equals compares content: the table name, the columns keyed by name, the foreign keys and
        // the indices. Column order and map capacity therefore do not matter, but a changed type,
        // nullability or key position does.
        if (!_infoAllowanceCountry.equals(_existingAllowanceCountry)) {
          // The message names the table and its entity class and prints both descriptions side by
          // side. It is the quickest way to see which column differs when an open fails.
          return new RoomOpenHelper.ValidationResult(false, "AllowanceCountry(com.welnevik.logiapps.application.AllowanceCountry).\n"
                  + " Expected:\n" + _infoAllowanceCountry + "\n"
                  + " Found:\n" + _existingAllowanceCountry);
        }
        // The first of four tables with the shared five-column shape. Each of them expects
        // codeOfOriginId-style key position 1 on its id and notNull true on all five columns.
        final HashMap<String, TableInfo.Column> _columnsCodeOfOrigin = new HashMap<String, TableInfo.Column>(5);
        _columnsCodeOfOrigin.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodeOfOrigin.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodeOfOrigin.put("freeText", new TableInfo.Column("freeText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodeOfOrigin.put("codeOfOriginId", new TableInfo.Column("codeOfOriginId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodeOfOrigin.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodeOfOrigin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodeOfOrigin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCodeOfOrigin = new TableInfo("CodeOfOrigin", _columnsCodeOfOrigin, _foreignKeysCodeOfOrigin, _indicesCodeOfOrigin);
        final TableInfo _existingCodeOfOrigin = TableInfo.read(_db, "CodeOfOrigin");
        if (!_infoCodeOfOrigin.equals(_existingCodeOfOrigin)) {
          return new RoomOpenHelper.ValidationResult(false, "CodeOfOrigin(com.welnevik.logiapps.application.CodeOfOrigin).\n"
                  + " Expected:\n" + _infoCodeOfOrigin + "\n"
                  + " Found:\n" + _existingCodeOfOrigin);
        }
        final HashMap<String, TableInfo.Column> _columnsDcode = new HashMap<String, TableInfo.Column>(4);
        _columnsDcode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcode.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcode.put("dcodeId", new TableInfo.Column("dcodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcode.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcode = new TableInfo("Dcode", _columnsDcode, _foreignKeysDcode, _indicesDcode);
        final TableInfo _existingDcode = TableInfo.read(_db, "Dcode");
        if (!_infoDcode.equals(_existingDcode)) {
          return new RoomOpenHelper.ValidationResult(false, "Dcode(com.welnevik.logiapps.application.Dcode).\n"
                  + " Expected:\n" + _infoDcode + "\n"
                  + " Found:\n" + _existingDcode);
        }
        // The description has no field for AUTOINCREMENT, so this comparison cannot tell whether
        // hpcodeId was created with it. Only the type, nullability and key position of each column
        // are checked.
        final HashMap<String, TableInfo.Column> _columnsHpcode = new HashMap<String, TableInfo.Column>(4);
        _columnsHpcode.put("hpcodeId", new TableInfo.Column("hpcodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHpcode.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHpcode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHpcode.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHpcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHpcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHpcode = new TableInfo("Hpcode", _columnsHpcode, _foreignKeysHpcode, _indicesHpcode);
        final TableInfo _existingHpcode = TableInfo.read(_db, "Hpcode");
        if (!_infoHpcode.equals(_existingHpcode)) {
          return new RoomOpenHelper.ValidationResult(false, "Hpcode(com.welnevik.logiapps.application.Hpcode).\n"
                  + " Expected:\n" + _infoHpcode + "\n"
                  + " Found:\n" + _existingHpcode);
        }
        // Four of PendingChecklist's six columns are expected nullable (notNull false), matching
        // the columns its CREATE statement leaves without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPendingChecklist = new HashMap<String, TableInfo.Column>(6);
        _columnsPendingChecklist.put("lastPrompt", new TableInfo.Column("lastPrompt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingChecklist.put("promptInterval", new TableInfo.Column("promptInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingChecklist.put("mandatoryAfter", new TableInfo.Column("mandatoryAfter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingChecklist.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingChecklist.put("checklistId", new TableInfo.Column("checklistId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingChecklist.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingChecklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingChecklist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingChecklist = new TableInfo("PendingChecklist", _columnsPendingChecklist, _foreignKeysPendingChecklist, _indicesPendingChecklist);
        final TableInfo _existingPendingChecklist = TableInfo.read(_db, "PendingChecklist");
        if (!_infoPendingChecklist.equals(_existingPendingChecklist)) {
          return new RoomOpenHelper.ValidationResult(false, "PendingChecklist(com.welnevik.logiapps.application.PendingChecklist).\n"
                  + " Expected:\n" + _infoPendingChecklist + "\n"
                  + " Found:\n" + _existingPendingChecklist);
        }
        final HashMap<String, TableInfo.Column> _columnsPackagingType = new HashMap<String, TableInfo.Column>(5);
        _columnsPackagingType.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackagingType.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackagingType.put("freeText", new TableInfo.Column("freeText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackagingType.put("packagingTypeId", new TableInfo.Column("packagingTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackagingType.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackagingType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackagingType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackagingType = new TableInfo("PackagingType", _columnsPackagingType, _foreignKeysPackagingType, _indicesPackagingType);
        final TableInfo _existingPackagingType = TableInfo.read(_db, "PackagingType");
        if (!_infoPackagingType.equals(_existingPackagingType)) {
          return new RoomOpenHelper.ValidationResult(false, "PackagingType(com.welnevik.logiapps.application.PackagingType).\n"
                  + " Expected:\n" + _infoPackagingType + "\n"
                  + " Found:\n" + _existingPackagingType);
        }
        final HashMap<String, TableInfo.Column> _columnsPhysicalState = new HashMap<String, TableInfo.Column>(5);
        _columnsPhysicalState.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalState.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalState.put("freeText", new TableInfo.Column("freeText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalState.put("physicalStateId", new TableInfo.Column("physicalStateId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhysicalState.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhysicalState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhysicalState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhysicalState = new TableInfo("PhysicalState", _columnsPhysicalState, _foreignKeysPhysicalState, _indicesPhysicalState);
        final TableInfo _existingPhysicalState = TableInfo.read(_db, "PhysicalState");
        if (!_infoPhysicalState.equals(_existingPhysicalState)) {
          return new RoomOpenHelper.ValidationResult(false, "PhysicalState(com.welnevik.logiapps.application.PhysicalState).\n"
                  + " Expected:\n" + _infoPhysicalState + "\n"
                  + " Found:\n" + _existingPhysicalState);
        }
        // Picture expects 15 columns. pictureId is the key, fileId, sentBytes, state and rotation
        // are required, and the other ten are nullable.
        final HashMap<String, TableInfo.Column> _columnsPicture = new HashMap<String, TableInfo.Column>(15);
        _columnsPicture.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("sentBytes", new TableInfo.Column("sentBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("pictureTimestamp", new TableInfo.Column("pictureTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("shiftId", new TableInfo.Column("shiftId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("rotation", new TableInfo.Column("rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("wasteDocumentUUID", new TableInfo.Column("wasteDocumentUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("faultReportId", new TableInfo.Column("faultReportId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("safetyObservationId", new TableInfo.Column("safetyObservationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("checklistId", new TableInfo.Column("checklistId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("distortMap", new TableInfo.Column("distortMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("croppedWidth", new TableInfo.Column("croppedWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("croppedHeight", new TableInfo.Column("croppedHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicture = new TableInfo("Picture", _columnsPicture, _foreignKeysPicture, _indicesPicture);
        final TableInfo _existingPicture = TableInfo.read(_db, "Picture");
        if (!_infoPicture.equals(_existingPicture)) {
          return new RoomOpenHelper.ValidationResult(false, "Picture(com.welnevik.logiapps.application.Picture).\n"
                  + " Expected:\n" + _infoPicture + "\n"
                  + " Found:\n" + _existingPicture);
        }
        // Popcode is checked exactly like Hpcode. Only its table name and key column differ, and
        // AUTOINCREMENT goes unchecked for both.
        final HashMap<String, TableInfo.Column> _columnsPopcode = new HashMap<String, TableInfo.Column>(4);
        _columnsPopcode.put("popcodeId", new TableInfo.Column("popcodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopcode.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopcode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopcode.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopcode = new TableInfo("Popcode", _columnsPopcode, _foreignKeysPopcode, _indicesPopcode);
        final TableInfo _existingPopcode = TableInfo.read(_db, "Popcode");
        if (!_infoPopcode.equals(_existingPopcode)) {
          return new RoomOpenHelper.ValidationResult(false, "Popcode(com.welnevik.logiapps.application.Popcode).\n"
                  + " Expected:\n" + _infoPopcode + "\n"
                  + " Found:\n" + _existingPopcode);
        }
        // 56 entries. Only uuid (the key), updatedAt and siirtoState are expected NOT NULL; every
        // other document, signature and site-group column must be nullable.
        final HashMap<String, TableInfo.Column> _columnsShippingDocument = new HashMap<String, TableInfo.Column>(56);
        _columnsShippingDocument.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("documentId", new TableInfo.Column("documentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("documentBlankId", new TableInfo.Column("documentBlankId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("truckId", new TableInfo.Column("truckId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("truckRegNr", new TableInfo.Column("truckRegNr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("loadingTimestamp", new TableInfo.Column("loadingTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("loadingLat", new TableInfo.Column("loadingLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("loadingLng", new TableInfo.Column("loadingLng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("unloadingTimestamp", new TableInfo.Column("unloadingTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("unloadingLat", new TableInfo.Column("unloadingLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("unloadingLng", new TableInfo.Column("unloadingLng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("receiptNumber", new TableInfo.Column("receiptNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("receiptTimestamp", new TableInfo.Column("receiptTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("html", new TableInfo.Column("html", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("siirtoState", new TableInfo.Column("siirtoState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipientSignature_signerName", new TableInfo.Column("recipientSignature_signerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipientSignature_fileName", new TableInfo.Column("recipientSignature_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipientSignature_base64", new TableInfo.Column("recipientSignature_base64", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_siteId", new TableInfo.Column("holder_siteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_name", new TableInfo.Column("holder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_streetAddress", new TableInfo.Column("holder_streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_postalCode", new TableInfo.Column("holder_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_city", new TableInfo.Column("holder_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_isHousehold", new TableInfo.Column("holder_isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_businessId", new TableInfo.Column("holder_businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_siteNumber", new TableInfo.Column("holder_siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_availableUntil", new TableInfo.Column("holder_availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_contactPerson", new TableInfo.Column("holder_contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_email", new TableInfo.Column("holder_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("holder_editable", new TableInfo.Column("holder_editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_siteId", new TableInfo.Column("pickup_siteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_name", new TableInfo.Column("pickup_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_streetAddress", new TableInfo.Column("pickup_streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_postalCode", new TableInfo.Column("pickup_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_city", new TableInfo.Column("pickup_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_isHousehold", new TableInfo.Column("pickup_isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_businessId", new TableInfo.Column("pickup_businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_siteNumber", new TableInfo.Column("pickup_siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_availableUntil", new TableInfo.Column("pickup_availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_contactPerson", new TableInfo.Column("pickup_contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_email", new TableInfo.Column("pickup_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("pickup_editable", new TableInfo.Column("pickup_editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_siteId", new TableInfo.Column("recipient_siteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_name", new TableInfo.Column("recipient_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_streetAddress", new TableInfo.Column("recipient_streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_postalCode", new TableInfo.Column("recipient_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_city", new TableInfo.Column("recipient_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_isHousehold", new TableInfo.Column("recipient_isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_businessId", new TableInfo.Column("recipient_businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_siteNumber", new TableInfo.Column("recipient_siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_availableUntil", new TableInfo.Column("recipient_availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_contactPerson", new TableInfo.Column("recipient_contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocument.put("recipient_editable", new TableInfo.Column("recipient_editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShippingDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShippingDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShippingDocument = new TableInfo("ShippingDocument", _columnsShippingDocument, _foreignKeysShippingDocument, _indicesShippingDocument);
        final TableInfo _existingShippingDocument = TableInfo.read(_db, "ShippingDocument");
        if (!_infoShippingDocument.equals(_existingShippingDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "ShippingDocument(com.welnevik.logiapps.application.ShippingDocument).\n"
                  + " Expected:\n" + _infoShippingDocument + "\n"
                  + " Found:\n" + _existingShippingDocument);
        }
        // 40 entries. documentBlankId is the key and the only required column, followed by three
        // optional text columns and the same 36 site-group columns as ShippingDocument.
        final HashMap<String, TableInfo.Column> _columnsShippingDocumentBlank = new HashMap<String, TableInfo.Column>(40);
        _columnsShippingDocumentBlank.put("documentBlankId", new TableInfo.Column("documentBlankId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_siteId", new TableInfo.Column("holder_siteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_name", new TableInfo.Column("holder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_streetAddress", new TableInfo.Column("holder_streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_postalCode", new TableInfo.Column("holder_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_city", new TableInfo.Column("holder_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_isHousehold", new TableInfo.Column("holder_isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_businessId", new TableInfo.Column("holder_businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_siteNumber", new TableInfo.Column("holder_siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_availableUntil", new TableInfo.Column("holder_availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_contactPerson", new TableInfo.Column("holder_contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_email", new TableInfo.Column("holder_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("holder_editable", new TableInfo.Column("holder_editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_siteId", new TableInfo.Column("pickup_siteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_name", new TableInfo.Column("pickup_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_streetAddress", new TableInfo.Column("pickup_streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_postalCode", new TableInfo.Column("pickup_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_city", new TableInfo.Column("pickup_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_isHousehold", new TableInfo.Column("pickup_isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_businessId", new TableInfo.Column("pickup_businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_siteNumber", new TableInfo.Column("pickup_siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_availableUntil", new TableInfo.Column("pickup_availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_contactPerson", new TableInfo.Column("pickup_contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_email", new TableInfo.Column("pickup_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("pickup_editable", new TableInfo.Column("pickup_editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_siteId", new TableInfo.Column("recipient_siteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_name", new TableInfo.Column("recipient_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_streetAddress", new TableInfo.Column("recipient_streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_postalCode", new TableInfo.Column("recipient_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_city", new TableInfo.Column("recipient_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_isHousehold", new TableInfo.Column("recipient_isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_businessId", new TableInfo.Column("recipient_businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_siteNumber", new TableInfo.Column("recipient_siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_availableUntil", new TableInfo.Column("recipient_availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_contactPerson", new TableInfo.Column("recipient_contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingDocumentBlank.put("recipient_editable", new TableInfo.Column("recipient_editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShippingDocumentBlank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShippingDocumentBlank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShippingDocumentBlank = new TableInfo("ShippingDocumentBlank", _columnsShippingDocumentBlank, _foreignKeysShippingDocumentBlank, _indicesShippingDocumentBlank);
        final TableInfo _existingShippingDocumentBlank = TableInfo.read(_db, "ShippingDocumentBlank");
        if (!_infoShippingDocumentBlank.equals(_existingShippingDocumentBlank)) {
          return new RoomOpenHelper.ValidationResult(false, "ShippingDocumentBlank(com.welnevik.logiapps.application.ShippingDocumentBlank).\n"
                  + " Expected:\n" + _infoShippingDocumentBlank + "\n"
                  + " Found:\n" + _existingShippingDocumentBlank);
        }
        // Site's description requires type and siteId and allows NULL in the other eleven columns.
        final HashMap<String, TableInfo.Column> _columnsSite = new HashMap<String, TableInfo.Column>(13);
        _columnsSite.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("streetAddress", new TableInfo.Column("streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("isHousehold", new TableInfo.Column("isHousehold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("businessId", new TableInfo.Column("businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("siteNumber", new TableInfo.Column("siteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("availableUntil", new TableInfo.Column("availableUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("contactPerson", new TableInfo.Column("contactPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("editable", new TableInfo.Column("editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSite = new TableInfo("Site", _columnsSite, _foreignKeysSite, _indicesSite);
        final TableInfo _existingSite = TableInfo.read(_db, "Site");
        if (!_infoSite.equals(_existingSite)) {
          return new RoomOpenHelper.ValidationResult(false, "Site(com.welnevik.logiapps.application.Site).\n"
                  + " Expected:\n" + _infoSite + "\n"
                  + " Found:\n" + _existingSite);
        }
        // Last table of the five-column freeText shape. Its expectation matches CodeOfOrigin's
        // apart from names.
        final HashMap<String, TableInfo.Column> _columnsSludgeHoldingTankType = new HashMap<String, TableInfo.Column>(5);
        _columnsSludgeHoldingTankType.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSludgeHoldingTankType.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSludgeHoldingTankType.put("freeText", new TableInfo.Column("freeText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSludgeHoldingTankType.put("sludgeHoldingTankTypeId", new TableInfo.Column("sludgeHoldingTankTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSludgeHoldingTankType.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSludgeHoldingTankType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSludgeHoldingTankType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSludgeHoldingTankType = new TableInfo("SludgeHoldingTankType", _columnsSludgeHoldingTankType, _foreignKeysSludgeHoldingTankType, _indicesSludgeHoldingTankType);
        final TableInfo _existingSludgeHoldingTankType = TableInfo.read(_db, "SludgeHoldingTankType");
        if (!_infoSludgeHoldingTankType.equals(_existingSludgeHoldingTankType)) {
          return new RoomOpenHelper.ValidationResult(false, "SludgeHoldingTankType(com.welnevik.logiapps.application.SludgeHoldingTankType).\n"
                  + " Expected:\n" + _infoSludgeHoldingTankType + "\n"
                  + " Found:\n" + _existingSludgeHoldingTankType);
        }
        final HashMap<String, TableInfo.Column> _columnsRcode = new HashMap<String, TableInfo.Column>(4);
        _columnsRcode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcode.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcode.put("rcodeId", new TableInfo.Column("rcodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcode.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcode = new TableInfo("Rcode", _columnsRcode, _foreignKeysRcode, _indicesRcode);
        final TableInfo _existingRcode = TableInfo.read(_db, "Rcode");
        if (!_infoRcode.equals(_existingRcode)) {
          return new RoomOpenHelper.ValidationResult(false, "Rcode(com.welnevik.logiapps.application.Rcode).\n"
                  + " Expected:\n" + _infoRcode + "\n"
                  + " Found:\n" + _existingRcode);
        }
        // Waste declares no foreign keys of its own. The cascades are recorded on the child tables
        // WasteHpcode and WastePopcode, so this table's foreign-key and index sets stay empty.
        final HashMap<String, TableInfo.Column> _columnsWaste = new HashMap<String, TableInfo.Column>(36);
        _columnsWaste.put("wasteId", new TableInfo.Column("wasteId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("documentUuid", new TableInfo.Column("documentUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("documentBlankId", new TableInfo.Column("documentBlankId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("rowNr", new TableInfo.Column("rowNr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("otherSludgeHoldingTankType", new TableInfo.Column("otherSludgeHoldingTankType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("otherOrigin", new TableInfo.Column("otherOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("otherPhysicalState", new TableInfo.Column("otherPhysicalState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("otherPackagingType", new TableInfo.Column("otherPackagingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("composition", new TableInfo.Column("composition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_wasteTypeId", new TableInfo.Column("type_wasteTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_description", new TableInfo.Column("type_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_ewc", new TableInfo.Column("type_ewc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_hazardous", new TableInfo.Column("type_hazardous", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_defaultUnitId", new TableInfo.Column("type_defaultUnitId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_isWasteOil", new TableInfo.Column("type_isWasteOil", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("type_isSludge", new TableInfo.Column("type_isSludge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("shtt_sludgeHoldingTankTypeId", new TableInfo.Column("shtt_sludgeHoldingTankTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("shtt_text", new TableInfo.Column("shtt_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("oil_wasteOilTypeId", new TableInfo.Column("oil_wasteOilTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("oil_text", new TableInfo.Column("oil_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("unit_unitId", new TableInfo.Column("unit_unitId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("unit_name", new TableInfo.Column("unit_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("unit_maxValue", new TableInfo.Column("unit_maxValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("class_wasteClassId", new TableInfo.Column("class_wasteClassId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("class_text", new TableInfo.Column("class_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("coo_codeOfOriginId", new TableInfo.Column("coo_codeOfOriginId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("coo_text", new TableInfo.Column("coo_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("dcode_dcodeId", new TableInfo.Column("dcode_dcodeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("dcode_text", new TableInfo.Column("dcode_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("rcode_rcodeId", new TableInfo.Column("rcode_rcodeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("rcode_text", new TableInfo.Column("rcode_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("ps_physicalStateId", new TableInfo.Column("ps_physicalStateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("ps_text", new TableInfo.Column("ps_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("pt_packagingTypeId", new TableInfo.Column("pt_packagingTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaste.put("pt_text", new TableInfo.Column("pt_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaste = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaste = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaste = new TableInfo("Waste", _columnsWaste, _foreignKeysWaste, _indicesWaste);
        final TableInfo _existingWaste = TableInfo.read(_db, "Waste");
        if (!_infoWaste.equals(_existingWaste)) {
          return new RoomOpenHelper.ValidationResult(false, "Waste(com.welnevik.logiapps.application.Waste).\n"
                  + " Expected:\n" + _infoWaste + "\n"
                  + " Found:\n" + _existingWaste);
        }
        final HashMap<String, TableInfo.Column> _columnsWasteClass = new HashMap<String, TableInfo.Column>(4);
        _columnsWasteClass.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteClass.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteClass.put("wasteClassId", new TableInfo.Column("wasteClassId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteClass.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteClass = new TableInfo("WasteClass", _columnsWasteClass, _foreignKeysWasteClass, _indicesWasteClass);
        final TableInfo _existingWasteClass = TableInfo.read(_db, "WasteClass");
        if (!_infoWasteClass.equals(_existingWasteClass)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteClass(com.welnevik.logiapps.application.WasteClass).\n"
                  + " Expected:\n" + _infoWasteClass + "\n"
                  + " Found:\n" + _existingWasteClass);
        }
        // WasteHpcode is one of two tables whose expectation includes both a foreign key and an
        // index. hpcodeId and text are required, while wasteId is nullable.
        final HashMap<String, TableInfo.Column> _columnsWasteHpcode = new HashMap<String, TableInfo.Column>(4);
        _columnsWasteHpcode.put("wasteHpcodeId", new TableInfo.Column("wasteHpcodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteHpcode.put("wasteId", new TableInfo.Column("wasteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteHpcode.put("hpcodeId", new TableInfo.Column("hpcodeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteHpcode.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteHpcode = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. This one therefore reads as wasteId
        // referencing Waste.wasteId, CASCADE on delete and NO ACTION on update, as the CREATE
        // statement declares.
        _foreignKeysWasteHpcode.add(new TableInfo.ForeignKey("Waste", "CASCADE", "NO ACTION",Arrays.asList("wasteId"),Arrays.asList("wasteId")));
        final HashSet<TableInfo.Index> _indicesWasteHpcode = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, the unique flag, the columns and their sort orders. The
        // expected index is the non-unique ascending index_WasteHpcode_wasteId created right after
        // the table.
        _indicesWasteHpcode.add(new TableInfo.Index("index_WasteHpcode_wasteId", false, Arrays.asList("wasteId"), Arrays.asList("ASC")));
        final TableInfo _infoWasteHpcode = new TableInfo("WasteHpcode", _columnsWasteHpcode, _foreignKeysWasteHpcode, _indicesWasteHpcode);
        final TableInfo _existingWasteHpcode = TableInfo.read(_db, "WasteHpcode");
        if (!_infoWasteHpcode.equals(_existingWasteHpcode)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteHpcode(com.welnevik.logiapps.application.WasteHpcode).\n"
                  + " Expected:\n" + _infoWasteHpcode + "\n"
                  + " Found:\n" + _existingWasteHpcode);
        }
        final HashMap<String, TableInfo.Column> _columnsWasteOilType = new HashMap<String, TableInfo.Column>(4);
        _columnsWasteOilType.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteOilType.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteOilType.put("wasteOilTypeId", new TableInfo.Column("wasteOilTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteOilType.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteOilType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteOilType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteOilType = new TableInfo("WasteOilType", _columnsWasteOilType, _foreignKeysWasteOilType, _indicesWasteOilType);
        final TableInfo _existingWasteOilType = TableInfo.read(_db, "WasteOilType");
        if (!_infoWasteOilType.equals(_existingWasteOilType)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteOilType(com.welnevik.logiapps.application.WasteOilType).\n"
                  + " Expected:\n" + _infoWasteOilType + "\n"
                  + " Found:\n" + _existingWasteOilType);
        }
        final HashMap<String, TableInfo.Column> _columnsWastePopcode = new HashMap<String, TableInfo.Column>(4);
        _columnsWastePopcode.put("wastePopcodeId", new TableInfo.Column("wastePopcodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWastePopcode.put("wasteId", new TableInfo.Column("wasteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWastePopcode.put("popcodeId", new TableInfo.Column("popcodeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWastePopcode.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWastePopcode = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign key as WasteHpcode's. If either child table's delete rule changes, its
        // CREATE statement, this entry and a migration must change together.
        _foreignKeysWastePopcode.add(new TableInfo.ForeignKey("Waste", "CASCADE", "NO ACTION",Arrays.asList("wasteId"),Arrays.asList("wasteId")));
        final HashSet<TableInfo.Index> _indicesWastePopcode = new HashSet<TableInfo.Index>(1);
        _indicesWastePopcode.add(new TableInfo.Index("index_WastePopcode_wasteId", false, Arrays.asList("wasteId"), Arrays.asList("ASC")));
        final TableInfo _infoWastePopcode = new TableInfo("WastePopcode", _columnsWastePopcode, _foreignKeysWastePopcode, _indicesWastePopcode);
        final TableInfo _existingWastePopcode = TableInfo.read(_db, "WastePopcode");
        if (!_infoWastePopcode.equals(_existingWastePopcode)) {
          return new RoomOpenHelper.ValidationResult(false, "WastePopcode(com.welnevik.logiapps.application.WastePopcode).\n"
                  + " Expected:\n" + _infoWastePopcode + "\n"
                  + " Found:\n" + _existingWastePopcode);
        }
        // WasteType's id, description, ewc, hazardous and defaultUnitId are expected NOT NULL.
        // isWasteOil and isSludge are the two optional columns.
        final HashMap<String, TableInfo.Column> _columnsWasteType = new HashMap<String, TableInfo.Column>(7);
        _columnsWasteType.put("wasteTypeId", new TableInfo.Column("wasteTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteType.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteType.put("ewc", new TableInfo.Column("ewc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteType.put("hazardous", new TableInfo.Column("hazardous", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteType.put("defaultUnitId", new TableInfo.Column("defaultUnitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteType.put("isWasteOil", new TableInfo.Column("isWasteOil", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteType.put("isSludge", new TableInfo.Column("isSludge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteType = new TableInfo("WasteType", _columnsWasteType, _foreignKeysWasteType, _indicesWasteType);
        final TableInfo _existingWasteType = TableInfo.read(_db, "WasteType");
        if (!_infoWasteType.equals(_existingWasteType)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteType(com.welnevik.logiapps.application.WasteType).\n"
                  + " Expected:\n" + _infoWasteType + "\n"
                  + " Found:\n" + _existingWasteType);
        }
        // WasteUnit's three columns are all required; maxValue is expected as TEXT, not as a
        // numeric type.
        final HashMap<String, TableInfo.Column> _columnsWasteUnit = new HashMap<String, TableInfo.Column>(3);
        _columnsWasteUnit.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteUnit.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWasteUnit.put("maxValue", new TableInfo.Column("maxValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteUnit = new TableInfo("WasteUnit", _columnsWasteUnit, _foreignKeysWasteUnit, _indicesWasteUnit);
        final TableInfo _existingWasteUnit = TableInfo.read(_db, "WasteUnit");
        if (!_infoWasteUnit.equals(_existingWasteUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteUnit(com.welnevik.logiapps.application.WasteUnit).\n"
                  + " Expected:\n" + _infoWasteUnit + "\n"
                  + " Found:\n" + _existingWasteUnit);
        }
        final HashMap<String, TableInfo.Column> _columnsWorkClass = new HashMap<String, TableInfo.Column>(3);
        _columnsWorkClass.put("workClassId", new TableInfo.Column("workClassId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkClass.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkClass.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkClass = new TableInfo("WorkClass", _columnsWorkClass, _foreignKeysWorkClass, _indicesWorkClass);
        final TableInfo _existingWorkClass = TableInfo.read(_db, "WorkClass");
        if (!_infoWorkClass.equals(_existingWorkClass)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkClass(com.welnevik.logiapps.application.WorkClass).\n"
                  + " Expected:\n" + _infoWorkClass + "\n"
                  + " Found:\n" + _existingWorkClass);
        }
        // All 14 WorkEntry columns except note are expected NOT NULL, including the three wt_
        // columns.
        final HashMap<String, TableInfo.Column> _columnsWorkEntry = new HashMap<String, TableInfo.Column>(14);
        _columnsWorkEntry.put("workEntryId", new TableInfo.Column("workEntryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("startTimeZoneStr", new TableInfo.Column("startTimeZoneStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("storedWorkTime", new TableInfo.Column("storedWorkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("startLocationLat", new TableInfo.Column("startLocationLat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("startLocationLng", new TableInfo.Column("startLocationLng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("ongoingWorkStart", new TableInfo.Column("ongoingWorkStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("isSummary", new TableInfo.Column("isSummary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("latestEvent", new TableInfo.Column("latestEvent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("wt_workTypeId", new TableInfo.Column("wt_workTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("wt_name", new TableInfo.Column("wt_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntry.put("wt_sortKey", new TableInfo.Column("wt_sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkEntry = new TableInfo("WorkEntry", _columnsWorkEntry, _foreignKeysWorkEntry, _indicesWorkEntry);
        final TableInfo _existingWorkEntry = TableInfo.read(_db, "WorkEntry");
        if (!_infoWorkEntry.equals(_existingWorkEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkEntry(com.welnevik.logiapps.application.WorkEntry).\n"
                  + " Expected:\n" + _infoWorkEntry + "\n"
                  + " Found:\n" + _existingWorkEntry);
        }
        // WorkType is the only table whose expectation carries default values.
        final HashMap<String, TableInfo.Column> _columnsWorkType = new HashMap<String, TableInfo.Column>(13);
        _columnsWorkType.put("notificationAfter", new TableInfo.Column("notificationAfter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("forceChangeAfter", new TableInfo.Column("forceChangeAfter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("forceWorkTypeId", new TableInfo.Column("forceWorkTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("isBreak", new TableInfo.Column("isBreak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("whileMoving", new TableInfo.Column("whileMoving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("whileStopped", new TableInfo.Column("whileStopped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fifth argument, false, is the default-value text and matches DEFAULT false in the
        // CREATE statement. The other nine WorkType columns pass null there because they declare
        // no default.
        _columnsWorkType.put("discardOnStart", new TableInfo.Column("discardOnStart", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("discardOnStop", new TableInfo.Column("discardOnStop", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("movingDefault", new TableInfo.Column("movingDefault", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("stoppedDefault", new TableInfo.Column("stoppedDefault", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("workTypeId", new TableInfo.Column("workTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkType.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkType = new TableInfo("WorkType", _columnsWorkType, _foreignKeysWorkType, _indicesWorkType);
        final TableInfo _existingWorkType = TableInfo.read(_db, "WorkType");
        if (!_infoWorkType.equals(_existingWorkType)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkType(com.welnevik.logiapps.application.WorkType).\n"
                  + " Expected:\n" + _infoWorkType + "\n"
                  + " Found:\n" + _existingWorkType);
        }
        // Reached only when all 24 tables matched. The successful result lets RoomOpenHelper
        // finish the open or the migration.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a54a9ed80b4f4494d1634bee78d619af", "0bd18517e75716096f2acced3b93d5ae");
    // config.name becomes the database name. Under the SupportSQLiteOpenHelper contract, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name)
        .callback(_openCallback);
    // The factory comes from the builder's configuration, so the helper implementation is chosen
    // outside this class. The callback built above is what ties the helper to this schema.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _helper;
  }

  // Lists every table the tracker watches. A write to one of them marks it changed, and observers
  // of queries that read it are told to refresh. A table left off this list would change without
  // notifying them.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no views, so nothing has to be
    // mapped back to the tables it reads.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AllowanceCountry","CodeOfOrigin","Dcode","Hpcode","PendingChecklist","PackagingType","PhysicalState","Picture","Popcode","ShippingDocument","ShippingDocumentBlank","Site","SludgeHoldingTankType","Rcode","Waste","WasteClass","WasteHpcode","WasteOilType","WastePopcode","WasteType","WasteUnit","WorkClass","WorkEntry","WorkType");
  }

  // Deletes every row from all 24 tables but keeps the tables, the indices and room_master_table.
  // It refuses the main thread and wraps the deletes in the inherited transaction handling, so the
  // invalidation tracker learns of the emptied tables.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and the VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through the inherited method rather than on _db directly keeps
      // the invalidation tracker in step, so it can report the changes once the transaction ends.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `AllowanceCountry`");
      _db.execSQL("DELETE FROM `CodeOfOrigin`");
      _db.execSQL("DELETE FROM `Dcode`");
      _db.execSQL("DELETE FROM `Hpcode`");
      _db.execSQL("DELETE FROM `PendingChecklist`");
      _db.execSQL("DELETE FROM `PackagingType`");
      _db.execSQL("DELETE FROM `PhysicalState`");
      _db.execSQL("DELETE FROM `Picture`");
      _db.execSQL("DELETE FROM `Popcode`");
      _db.execSQL("DELETE FROM `ShippingDocument`");
      _db.execSQL("DELETE FROM `ShippingDocumentBlank`");
      _db.execSQL("DELETE FROM `Site`");
      _db.execSQL("DELETE FROM `SludgeHoldingTankType`");
      _db.execSQL("DELETE FROM `Rcode`");
      // Deleting Waste also removes its WasteHpcode and WastePopcode rows through the cascade,
      // since onOpen turned foreign keys on. The explicit deletes of those tables below then clear
      // whatever is left, such as rows whose wasteId is NULL.
      _db.execSQL("DELETE FROM `Waste`");
      _db.execSQL("DELETE FROM `WasteClass`");
      _db.execSQL("DELETE FROM `WasteHpcode`");
      _db.execSQL("DELETE FROM `WasteOilType`");
      _db.execSQL("DELETE FROM `WastePopcode`");
      _db.execSQL("DELETE FROM `WasteType`");
      _db.execSQL("DELETE FROM `WasteUnit`");
      _db.execSQL("DELETE FROM `WorkClass`");
      _db.execSQL("DELETE FROM `WorkEntry`");
      _db.execSQL("DELETE FROM `WorkType`");
      // Marks success only if every DELETE above ran. An exception skips this line, so
      // endTransaction rolls all the deletes back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. The checkpoint and VACUUM that follow run either way, and an
      // exception from the deletes propagates after them.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. The rows are still deleted; only the compaction of the file is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes that its implementation reports it needs,
  // with one entry for each of the 22 DAOs. The map is built anew on every call.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // getRequiredConverters is called statically on each implementation class, so building this
    // map creates no DAO instances and does not touch the database.
    _typeConvertersMap.put(AllowanceCountryDao.class, AllowanceCountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChecklistDao.class, ChecklistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CodeOfOriginDao.class, CodeOfOriginDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DcodeDao.class, DcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HpcodeDao.class, HpcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackagingTypeDao.class, PackagingTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhysicalStateDao.class, PhysicalStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PictureDao.class, PictureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopcodeDao.class, PopcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RcodeDao.class, RcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShippingDocumentBlankDao.class, ShippingDocumentBlankDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShippingDocumentDao.class, ShippingDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SiteDao.class, SiteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SludgeHoldingTankTypeDao.class, SludgeHoldingTankTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WasteOilTypeDao.class, WasteOilTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WasteClassDao.class, WasteClassDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WasteDao.class, WasteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WasteTypeDao.class, WasteTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WasteUnitDao.class, WasteUnitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkClassDao.class, WorkClassDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkEntryDao.class, WorkEntryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkTypeDao.class, WorkTypeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // None of the steps in getAutoMigrations needs a spec class, so the returned set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the chain of automatic migrations, one step per version from 1 to 10. Room runs
  // consecutive steps in turn: a version 7 file becomes version 10 through 7 to 8, 8 to 9 and 9 to
  // 10, and onValidateSchema then checks the result. A new schema version needs a step appended
  // here and the version number in createOpenHelper raised to match.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_8_9_Impl());
    // The chain ends at version 10, the number given to the delegate. If a step between an old
    // file's version and 10 were missing, that file could only be opened through dropAllTables
    // with destructive fallback enabled; otherwise the open would fail with an error.
    _autoMigrations.add(new LogiAppsDatabase_AutoMigration_9_10_Impl());
    return _autoMigrations;
  }

  // Returns this database's single SiteDao implementation, creating it on first use. The first,
  // unlocked check is the fast path once the field is set. The second check, inside the lock,
  // stops two threads that both saw null from each creating one. Every accessor below follows this
  // pattern and locks on this same object.
  @Override
  public SiteDao siteDao() {
    if (_siteDao != null) {
      return _siteDao;
    } else {
      synchronized(this) {
        if(_siteDao == null) {
          // The implementation is given this database instance, and the volatile field is written
          // only after its constructor returns.
          _siteDao = new SiteDao_Impl(this);
        }
        return _siteDao;
      }
    }
  }

  // Because all accessors share one monitor, the first creations of different DAOs briefly wait on
  // each other. Once a field is set, callers no longer touch the lock.
  @Override
  public ShippingDocumentDao shippingDocumentDao() {
    if (_shippingDocumentDao != null) {
      return _shippingDocumentDao;
    } else {
      synchronized(this) {
        if(_shippingDocumentDao == null) {
          _shippingDocumentDao = new ShippingDocumentDao_Impl(this);
        }
        return _shippingDocumentDao;
      }
    }
  }

  // This field is separate from the shipping-document DAO's, so asking for one accessor never
  // creates the other.
  @Override
  public ShippingDocumentBlankDao shippingDocumentBlankDao() {
    if (_shippingDocumentBlankDao != null) {
      return _shippingDocumentBlankDao;
    } else {
      synchronized(this) {
        if(_shippingDocumentBlankDao == null) {
          _shippingDocumentBlankDao = new ShippingDocumentBlankDao_Impl(this);
        }
        return _shippingDocumentBlankDao;
      }
    }
  }

  @Override
  public CodeOfOriginDao codeOfOriginDao() {
    if (_codeOfOriginDao != null) {
      return _codeOfOriginDao;
    } else {
      synchronized(this) {
        if(_codeOfOriginDao == null) {
          _codeOfOriginDao = new CodeOfOriginDao_Impl(this);
        }
        return _codeOfOriginDao;
      }
    }
  }

  @Override
  public PhysicalStateDao physicalStateDao() {
    if (_physicalStateDao != null) {
      return _physicalStateDao;
    } else {
      synchronized(this) {
        if(_physicalStateDao == null) {
          _physicalStateDao = new PhysicalStateDao_Impl(this);
        }
        return _physicalStateDao;
      }
    }
  }

  @Override
  public PackagingTypeDao packagingTypeDao() {
    if (_packagingTypeDao != null) {
      return _packagingTypeDao;
    } else {
      synchronized(this) {
        if(_packagingTypeDao == null) {
          _packagingTypeDao = new PackagingTypeDao_Impl(this);
        }
        return _packagingTypeDao;
      }
    }
  }

  @Override
  public WasteTypeDao wasteTypeDao() {
    if (_wasteTypeDao != null) {
      return _wasteTypeDao;
    } else {
      synchronized(this) {
        if(_wasteTypeDao == null) {
          _wasteTypeDao = new WasteTypeDao_Impl(this);
        }
        return _wasteTypeDao;
      }
    }
  }

  // Every call returns the same instance for the life of this database object, so all callers
  // share whatever that implementation holds.
  @Override
  public WasteDao wasteDao() {
    if (_wasteDao != null) {
      return _wasteDao;
    } else {
      synchronized(this) {
        if(_wasteDao == null) {
          _wasteDao = new WasteDao_Impl(this);
        }
        return _wasteDao;
      }
    }
  }

  @Override
  public WasteClassDao wasteClassDao() {
    if (_wasteClassDao != null) {
      return _wasteClassDao;
    } else {
      synchronized(this) {
        if(_wasteClassDao == null) {
          _wasteClassDao = new WasteClassDao_Impl(this);
        }
        return _wasteClassDao;
      }
    }
  }

  @Override
  public ChecklistDao checklistDao() {
    if (_checklistDao != null) {
      return _checklistDao;
    } else {
      synchronized(this) {
        if(_checklistDao == null) {
          _checklistDao = new ChecklistDao_Impl(this);
        }
        return _checklistDao;
      }
    }
  }

  @Override
  public PictureDao pictureDao() {
    if (_pictureDao != null) {
      return _pictureDao;
    } else {
      synchronized(this) {
        if(_pictureDao == null) {
          _pictureDao = new PictureDao_Impl(this);
        }
        return _pictureDao;
      }
    }
  }

  @Override
  public HpcodeDao hpcodeDao() {
    if (_hpcodeDao != null) {
      return _hpcodeDao;
    } else {
      synchronized(this) {
        if(_hpcodeDao == null) {
          _hpcodeDao = new HpcodeDao_Impl(this);
        }
        return _hpcodeDao;
      }
    }
  }

  @Override
  public DcodeDao dcodeDao() {
    if (_dcodeDao != null) {
      return _dcodeDao;
    } else {
      synchronized(this) {
        if(_dcodeDao == null) {
          _dcodeDao = new DcodeDao_Impl(this);
        }
        return _dcodeDao;
      }
    }
  }

  @Override
  public PopcodeDao popcodeDao() {
    if (_popcodeDao != null) {
      return _popcodeDao;
    } else {
      synchronized(this) {
        if(_popcodeDao == null) {
          _popcodeDao = new PopcodeDao_Impl(this);
        }
        return _popcodeDao;
      }
    }
  }

  @Override
  public SludgeHoldingTankTypeDao sludgeHoldingTankTypeDao() {
    if (_sludgeHoldingTankTypeDao != null) {
      return _sludgeHoldingTankTypeDao;
    } else {
      synchronized(this) {
        if(_sludgeHoldingTankTypeDao == null) {
          _sludgeHoldingTankTypeDao = new SludgeHoldingTankTypeDao_Impl(this);
        }
        return _sludgeHoldingTankTypeDao;
      }
    }
  }

  @Override
  public WasteUnitDao wasteUnitDao() {
    if (_wasteUnitDao != null) {
      return _wasteUnitDao;
    } else {
      synchronized(this) {
        if(_wasteUnitDao == null) {
          _wasteUnitDao = new WasteUnitDao_Impl(this);
        }
        return _wasteUnitDao;
      }
    }
  }

  @Override
  public WasteOilTypeDao wasteOilTypeDao() {
    if (_wasteOilTypeDao != null) {
      return _wasteOilTypeDao;
    } else {
      synchronized(this) {
        if(_wasteOilTypeDao == null) {
          _wasteOilTypeDao = new WasteOilTypeDao_Impl(this);
        }
        return _wasteOilTypeDao;
      }
    }
  }

  // WorkTypeDao follows the same create-once rule. Its entry in getRequiredTypeConverters is
  // independent of this accessor and is read whether or not the DAO was ever requested.
  @Override
  public WorkTypeDao workTypeDao() {
    if (_workTypeDao != null) {
      return _workTypeDao;
    } else {
      synchronized(this) {
        if(_workTypeDao == null) {
          _workTypeDao = new WorkTypeDao_Impl(this);
        }
        return _workTypeDao;
      }
    }
  }

  @Override
  public WorkClassDao workClassDao() {
    if (_workClassDao != null) {
      return _workClassDao;
    } else {
      synchronized(this) {
        if(_workClassDao == null) {
          _workClassDao = new WorkClassDao_Impl(this);
        }
        return _workClassDao;
      }
    }
  }

  @Override
  public WorkEntryDao workEntryDao() {
    if (_workEntryDao != null) {
      return _workEntryDao;
    } else {
      synchronized(this) {
        if(_workEntryDao == null) {
          _workEntryDao = new WorkEntryDao_Impl(this);
        }
        return _workEntryDao;
      }
    }
  }

  @Override
  public AllowanceCountryDao allowanceCountryDao() {
    if (_allowanceCountryDao != null) {
      return _allowanceCountryDao;
    } else {
      synchronized(this) {
        if(_allowanceCountryDao == null) {
          _allowanceCountryDao = new AllowanceCountryDao_Impl(this);
        }
        return _allowanceCountryDao;
      }
    }
  }

  // Last of the 22 accessors, each paired with one volatile field at the top of the class and one
  // entry in getRequiredTypeConverters.
  @Override
  public RcodeDao rcodeDao() {
    if (_rcodeDao != null) {
      return _rcodeDao;
    } else {
      synchronized(this) {
        if(_rcodeDao == null) {
          _rcodeDao = new RcodeDao_Impl(this);
        }
        return _rcodeDao;
      }
    }
  }
}
