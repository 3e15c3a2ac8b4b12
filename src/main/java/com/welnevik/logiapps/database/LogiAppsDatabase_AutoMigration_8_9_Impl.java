/*
 * Moves the schema from version 8 to 9 by adding the WorkEntry table and rebuilding WorkType with
 * more columns, then passes the same database to the attached spec's post-migrate hook. Room calls
 * migrate when it opens a version-8 file and needs version 9, and the SQL steps must run in the
 * order written.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LogiAppsDatabase_AutoMigration_8_9_Impl extends Migration {
  /**
   * The spec whose onPostMigrate runs after all the SQL below has finished; its work comes from
   * WorkEntryMigration.
   */
  private final AutoMigrationSpec callback = new WorkEntryMigration();

  public LogiAppsDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `WorkEntry` (`workEntryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `startTimeZoneStr` TEXT NOT NULL, `storedWorkTime` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `startLocationLat` TEXT NOT NULL, `startLocationLng` TEXT NOT NULL, `note` TEXT, `ongoingWorkStart` INTEGER NOT NULL, `isSummary` INTEGER NOT NULL, `latestEvent` TEXT NOT NULL, `wt_workTypeId` INTEGER NOT NULL, `wt_name` TEXT NOT NULL, `wt_sortKey` INTEGER NOT NULL)");
    // WorkType is rebuilt by creating a copy, filling it, dropping the old table and renaming the
    // copy. The new table adds forceChangeAfter and forceWorkTypeId, which the INSERT below does
    // not fill, so every carried-over row gets NULL in both.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_WorkType` (`notificationAfter` INTEGER, `forceChangeAfter` INTEGER, `forceWorkTypeId` INTEGER, `isBreak` INTEGER NOT NULL, `whileMoving` INTEGER NOT NULL, `whileStopped` INTEGER NOT NULL, `discardOnStart` INTEGER NOT NULL DEFAULT false, `discardOnStop` INTEGER NOT NULL DEFAULT false, `movingDefault` INTEGER NOT NULL DEFAULT false, `stoppedDefault` INTEGER NOT NULL DEFAULT false, `workTypeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`workTypeId`))");
    db.execSQL("INSERT INTO `_new_WorkType` (`notificationAfter`,`isBreak`,`whileMoving`,`whileStopped`,`discardOnStart`,`discardOnStop`,`movingDefault`,`stoppedDefault`,`workTypeId`,`name`,`sortKey`) SELECT `notificationAfter`,`isBreak`,`whileMoving`,`whileStopped`,`discardOnStart`,`discardOnStop`,`movingDefault`,`stoppedDefault`,`workTypeId`,`name`,`sortKey` FROM `WorkType`");
    // The drop comes only after the copy, so no rows are lost; the rename then gives the new table
    // the name the entity code queries.
    db.execSQL("DROP TABLE `WorkType`");
    db.execSQL("ALTER TABLE `_new_WorkType` RENAME TO `WorkType`");
    callback.onPostMigrate(db);
  }
}
