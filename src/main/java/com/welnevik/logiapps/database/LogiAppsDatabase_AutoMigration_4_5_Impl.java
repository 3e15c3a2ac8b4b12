/*
 * Upgrades the schema from version 4 to 5 by creating the WorkType table, keyed by workTypeId,
 * with every column declared NOT NULL.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class LogiAppsDatabase_AutoMigration_4_5_Impl extends Migration {
  public LogiAppsDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // If a WorkType table is already present, IF NOT EXISTS leaves it unchanged.
    db.execSQL("CREATE TABLE IF NOT EXISTS `WorkType` (`workTypeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `isBreak` INTEGER NOT NULL, `notificationAfter` INTEGER NOT NULL, `whileMoving` INTEGER NOT NULL, `whileStopped` INTEGER NOT NULL, PRIMARY KEY(`workTypeId`))");
  }
}
