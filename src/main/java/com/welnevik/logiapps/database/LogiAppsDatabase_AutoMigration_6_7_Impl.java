/*
 * Upgrades the schema from version 6 to 7 by adding four flag columns to WorkType.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_6_7_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // SQLite only allows adding a NOT NULL column that has a non-null default, so every existing
    // WorkType row receives false.
    db.execSQL("ALTER TABLE `WorkType` ADD COLUMN `discardOnStart` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `WorkType` ADD COLUMN `discardOnStop` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `WorkType` ADD COLUMN `movingDefault` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `WorkType` ADD COLUMN `stoppedDefault` INTEGER NOT NULL DEFAULT false");
  }
}
