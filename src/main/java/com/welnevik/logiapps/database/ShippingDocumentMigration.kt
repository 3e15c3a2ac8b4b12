/*
 * After the automatic migration, sets the stored latest shipping document update time to 0 for the
 * running application; without an application instance it does nothing.
 */
package com.welnevik.logiapps.database

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.Property

class ShippingDocumentMigration : AutoMigrationSpec {

    val TAG = "room"

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        val application = LogiAppsApplicationBase.application
        application ?: return
        Property.shippingDocumentLatestUpdate.set(application, 0L)
    }

}
