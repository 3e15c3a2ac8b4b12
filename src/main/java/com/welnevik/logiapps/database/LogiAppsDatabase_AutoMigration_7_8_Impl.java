/*
 * Upgrades the schema from version 7 to 8 by creating the PendingChecklist table, keyed by
 * checklistId. Only checklistId and name are required; the other columns accept NULL.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_7_8_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `PendingChecklist` (`lastPrompt` INTEGER, `promptInterval` INTEGER, `mandatoryAfter` INTEGER, `json` TEXT, `checklistId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`checklistId`))");
  }
}
