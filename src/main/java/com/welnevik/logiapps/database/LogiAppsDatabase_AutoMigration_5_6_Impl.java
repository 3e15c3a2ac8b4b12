/*
 * Upgrades the schema from version 5 to 6. Waste gains nullable columns and six tables are
 * created, two of them with an index on wasteId. A ShippingDocumentMigration callback runs once
 * the whole schema is in place.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_5_6_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  private final AutoMigrationSpec callback = new ShippingDocumentMigration();

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // Every added Waste column defaults to NULL, so existing waste rows hold no value for these
    // fields after the upgrade.
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `otherPhysicalState` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `otherPackagingType` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `composition` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `ps_physicalStateId` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `ps_text` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `pt_packagingTypeId` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Waste` ADD COLUMN `pt_text` TEXT DEFAULT NULL");
    // Unlike Popcode, Hpcode has SQLite assign its key through AUTOINCREMENT, which never reuses
    // the id of a deleted row.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Hpcode` (`hpcodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `Popcode` (`popcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, `code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`popcodeId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `PackagingType` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `packagingTypeId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`packagingTypeId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `PhysicalState` (`code` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `freeText` INTEGER NOT NULL, `physicalStateId` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`physicalStateId`))");
    // Rows here belong to a Waste row through wasteId. When foreign keys are enforced, deleting
    // that Waste row deletes these rows as well. A NULL wasteId links the row to no Waste row.
    db.execSQL("CREATE TABLE IF NOT EXISTS `WastePopcode` (`wastePopcodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wasteId` INTEGER, `popcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`wasteId`) REFERENCES `Waste`(`wasteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // The index on wasteId lets lookups by waste, and the cascade delete, find matching rows
    // without scanning the whole table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_WastePopcode_wasteId` ON `WastePopcode` (`wasteId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `WasteHpcode` (`wasteHpcodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wasteId` INTEGER, `hpcodeId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`wasteId`) REFERENCES `Waste`(`wasteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_WasteHpcode_wasteId` ON `WasteHpcode` (`wasteId`)");
    // Called only after every statement above has run, so the callback sees the complete version 6
    // schema.
    callback.onPostMigrate(db);
  }
}
