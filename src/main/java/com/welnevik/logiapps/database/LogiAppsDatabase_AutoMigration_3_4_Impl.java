/*
 * Rebuilds the ShippingDocument table for schema version 4. A new table is created under a
 * temporary name, every row is copied across column by column, the old table is dropped, and the
 * new table takes the old name. This create, copy, drop and rename sequence is how column
 * definitions are changed in SQLite, whose ALTER TABLE cannot alter existing columns. The four
 * steps must run in this order: the copy needs both tables to exist, and the rename needs the
 * original name to be free.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_3_4_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_3_4_Impl() {
    // Room chooses this migration when a database at version 3 must reach version 4.
    super(3, 4);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // The new definition keeps uuid as the primary key and declares only uuid, updatedAt and
    // siirtoState NOT NULL; every other column accepts NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_ShippingDocument` (`uuid` TEXT NOT NULL, `documentId` INTEGER, `documentBlankId` INTEGER, `note` TEXT, `truckId` INTEGER, `truckRegNr` TEXT, `loadingTimestamp` INTEGER, `loadingLat` TEXT, `loadingLng` TEXT, `unloadingTimestamp` INTEGER, `unloadingLat` TEXT, `unloadingLng` TEXT, `receiptNumber` TEXT, `receiptTimestamp` INTEGER, `html` TEXT, `updatedAt` INTEGER NOT NULL, `siirtoState` TEXT NOT NULL, `recipientSignature_signerName` TEXT, `recipientSignature_fileName` TEXT, `recipientSignature_base64` TEXT, `holder_siteId` INTEGER, `holder_name` TEXT, `holder_streetAddress` TEXT, `holder_postalCode` TEXT, `holder_city` TEXT, `holder_isHousehold` INTEGER, `holder_businessId` TEXT, `holder_siteNumber` TEXT, `holder_availableUntil` TEXT, `holder_contactPerson` TEXT, `holder_email` TEXT, `holder_editable` INTEGER, `pickup_siteId` INTEGER, `pickup_name` TEXT, `pickup_streetAddress` TEXT, `pickup_postalCode` TEXT, `pickup_city` TEXT, `pickup_isHousehold` INTEGER, `pickup_businessId` TEXT, `pickup_siteNumber` TEXT, `pickup_availableUntil` TEXT, `pickup_contactPerson` TEXT, `pickup_email` TEXT, `pickup_editable` INTEGER, `recipient_siteId` INTEGER, `recipient_name` TEXT, `recipient_streetAddress` TEXT, `recipient_postalCode` TEXT, `recipient_city` TEXT, `recipient_isHousehold` INTEGER, `recipient_businessId` TEXT, `recipient_siteNumber` TEXT, `recipient_availableUntil` TEXT, `recipient_contactPerson` TEXT, `recipient_email` TEXT, `recipient_editable` INTEGER, PRIMARY KEY(`uuid`))");
    // The insert column list and the select list name the same columns in the same order, because
    // values are matched by position, not by name. Any column of the old table that is missing
    // from both lists is lost. An old row with a NULL uuid, updatedAt or siirtoState, or with a
    // repeated uuid, makes this statement fail on the new constraints.
    db.execSQL("INSERT INTO `_new_ShippingDocument` (`uuid`,`documentId`,`documentBlankId`,`note`,`truckId`,`truckRegNr`,`loadingTimestamp`,`loadingLat`,`loadingLng`,`unloadingTimestamp`,`unloadingLat`,`unloadingLng`,`receiptNumber`,`receiptTimestamp`,`html`,`updatedAt`,`siirtoState`,`recipientSignature_signerName`,`recipientSignature_fileName`,`recipientSignature_base64`,`holder_siteId`,`holder_name`,`holder_streetAddress`,`holder_postalCode`,`holder_city`,`holder_isHousehold`,`holder_businessId`,`holder_siteNumber`,`holder_availableUntil`,`holder_contactPerson`,`holder_email`,`holder_editable`,`pickup_siteId`,`pickup_name`,`pickup_streetAddress`,`pickup_postalCode`,`pickup_city`,`pickup_isHousehold`,`pickup_businessId`,`pickup_siteNumber`,`pickup_availableUntil`,`pickup_contactPerson`,`pickup_email`,`pickup_editable`,`recipient_siteId`,`recipient_name`,`recipient_streetAddress`,`recipient_postalCode`,`recipient_city`,`recipient_isHousehold`,`recipient_businessId`,`recipient_siteNumber`,`recipient_availableUntil`,`recipient_contactPerson`,`recipient_email`,`recipient_editable`) SELECT `uuid`,`documentId`,`documentBlankId`,`note`,`truckId`,`truckRegNr`,`loadingTimestamp`,`loadingLat`,`loadingLng`,`unloadingTimestamp`,`unloadingLat`,`unloadingLng`,`receiptNumber`,`receiptTimestamp`,`html`,`updatedAt`,`siirtoState`,`recipientSignature_signerName`,`recipientSignature_fileName`,`recipientSignature_base64`,`holder_siteId`,`holder_name`,`holder_streetAddress`,`holder_postalCode`,`holder_city`,`holder_isHousehold`,`holder_businessId`,`holder_siteNumber`,`holder_availableUntil`,`holder_contactPerson`,`holder_email`,`holder_editable`,`pickup_siteId`,`pickup_name`,`pickup_streetAddress`,`pickup_postalCode`,`pickup_city`,`pickup_isHousehold`,`pickup_businessId`,`pickup_siteNumber`,`pickup_availableUntil`,`pickup_contactPerson`,`pickup_email`,`pickup_editable`,`recipient_siteId`,`recipient_name`,`recipient_streetAddress`,`recipient_postalCode`,`recipient_city`,`recipient_isHousehold`,`recipient_businessId`,`recipient_siteNumber`,`recipient_availableUntil`,`recipient_contactPerson`,`recipient_email`,`recipient_editable` FROM `ShippingDocument`");
    // Dropping the old table frees its name for the rename below. The drop must come after the
    // copy, or the rows would be lost.
    db.execSQL("DROP TABLE `ShippingDocument`");
    // After the rename, the version 4 schema exposes the rebuilt table under its original name,
    // ShippingDocument.
    db.execSQL("ALTER TABLE `_new_ShippingDocument` RENAME TO `ShippingDocument`");
  }
}
