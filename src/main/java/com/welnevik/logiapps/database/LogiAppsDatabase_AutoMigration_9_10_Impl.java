/*
 * Moves the schema from version 9 to 10 by creating the Picture table, then runs the
 * PictureMigration spec's post-migrate hook on the same database.
 */
package com.welnevik.logiapps.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LogiAppsDatabase_AutoMigration_9_10_Impl extends Migration {
  private final AutoMigrationSpec callback = new PictureMigration();

  public LogiAppsDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // IF NOT EXISTS leaves an existing Picture table untouched, so this step does not fail on a
    // file that already has one.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Picture` (`pictureId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `sentBytes` INTEGER NOT NULL, `pictureTimestamp` INTEGER, `filePath` TEXT, `state` TEXT NOT NULL, `shiftId` INTEGER, `rotation` INTEGER NOT NULL, `wasteDocumentUUID` TEXT, `faultReportId` INTEGER, `safetyObservationId` INTEGER, `checklistId` INTEGER, `distortMap` TEXT, `croppedWidth` INTEGER, `croppedHeight` INTEGER)");
    callback.onPostMigrate(db);
  }
}
