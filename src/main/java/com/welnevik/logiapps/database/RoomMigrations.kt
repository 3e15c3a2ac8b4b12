/*
 * Records the main database's current schema version in the app's DataStore. Requesting the
 * writable database opens it, which runs any pending Room migrations, so the stored value is the
 * version after migrating.
 */
package com.welnevik.logiapps.database

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.welnevik.logiapps.getDataStore
import com.welnevik.logiapps.utilities.Constants
import kotlinx.coroutines.flow.first

object RoomMigrations {

    val TAG = "roomMigrations"

    suspend fun migrate(context: Context) {
        val dataStore = context.getDataStore()
        val version = dataStore.data.first()[Constants.MAIN_DATABASE_VERSION]

        val currentVersion = LogiAppsDatabase.instance(context).openHelper.writableDatabase.version

        dataStore.edit {
            it[Constants.MAIN_DATABASE_VERSION] = currentVersion
        }

    }

}
