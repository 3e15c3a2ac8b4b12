/*
 * Runs after Room's automatic migration to move pictures from the older PictureDataSource into the
 * Room-backed PictureRepository. It reads all pictures at once, then saves each one whose state is
 * not SAVED, deletes the old rows and closes the source, even on failure. Nothing happens without
 * an application instance.
 */
package com.welnevik.logiapps.database

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.application.Picture
import kotlinx.coroutines.launch

class PictureMigration: AutoMigrationSpec {

    val TAG = "room"

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        val application = LogiAppsApplicationBase.application
        application ?: return
        val applicationScope = application.applicationScope
        val repository = PictureRepository(application)
        val pictureDataSource =
            PictureDataSource(application)
        pictureDataSource.open()

        val pictures = pictureDataSource.queryAll()
        // The copy runs after onPostMigrate has returned, so the migration does not wait for it to
        // finish.
        applicationScope.launch {
            try {
                pictures!!.filter { it.state != Picture.State.SAVED }.forEach {
                    repository.save(it!!)
                }

                pictureDataSource.deleteAll()
            } finally {
                pictureDataSource.close()
            }
        }
    }

}
