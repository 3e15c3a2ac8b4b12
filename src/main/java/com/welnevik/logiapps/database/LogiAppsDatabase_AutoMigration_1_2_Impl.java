/*
 * Upgrades the schema from version 1 to 2. It adds nullable columns to WasteType and Waste,
 * creates the WasteOilType and SludgeHoldingTankType tables, and then passes the database to a
 * ShippingDocumentMigration callback.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_1_2_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_1_2_Impl() {
    // Declares the version range, so Room runs this migration only when a database moves from
    // version 1 to version 2.
    super(1, 2);
  }

  private final AutoMigrationSpec callback = new ShippingDocumentMigration();

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // Each column is added with DEFAULT NULL, so rows that already exist read NULL for every new
    // column until they are written again.
    db.execSQL("ALTER TABLE `WasteType` ADD COLUMN `isWasteOil` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `WasteType` ADD COLUMN `isSludge` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `otherSludgeHoldingTankType` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `type_isWasteOil` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `type_isSludge` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `shtt_sludgeHoldingTankTypeId` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `shtt_text` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `oil_wasteOilTypeId` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `oil_text` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `WasteOilType` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `wasteOilTypeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`wasteOilTypeId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `SludgeHoldingTankType` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `sludgeHoldingTankTypeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`sludgeHoldingTankTypeId`))");
    // Runs after every column and table above exists, so the callback works against the full
    // version 2 schema.
    callback.onPostMigrate(db);
  }
}
