/*
 * Upgrades the schema from version 2 to 3 by creating the AllowanceCountry and WorkClass tables.
 * No existing table or row is changed.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_2_3_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // If a table is already present, IF NOT EXISTS makes the statement do nothing and leaves that
    // table's columns as they are.
    db.execSQL("CREATE TABLE IF NOT EXISTS `AllowanceCountry` (`allowanceCountryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`allowanceCountryId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `WorkClass` (`workClassId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`workClassId`))");
  }
}
