/*
 * After a Room auto-migration, copies legacy work entries from WorkEntryDataSource into Room and
 * then clears the old store; the read runs inside the callback, while the saves and the delete run
 * in a coroutine on the application scope.
 */
package com.welnevik.logiapps.database

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

import com.welnevik.logiapps.LogiAppsApplicationBase

import kotlinx.coroutines.launch

class WorkEntryMigration : AutoMigrationSpec {

	val TAG = "room"

	override fun onPostMigrate(db: SupportSQLiteDatabase) {

		LogiAppsApplicationBase.getApplication()?.let { app ->
			app.applicationScope.run {
				val repo = WorkHourRepository(app)

				val dataSource = WorkEntryDataSource(app)
				dataSource.open()

				// Copy the legacy work entries into the Room database, then clear the old store
				val oldData = dataSource.getAllWorkEntries()

				app.applicationScope.launch {
					try {
						oldData.forEach {
							repo.saveWorkEntry(it)
						}

						// Reached only when every save succeeded, so a failing save keeps the
						// legacy entries.
						dataSource.deleteWorkEntries()
					} finally {
						dataSource.close()
					}
				}
			}
		}
	}
}
