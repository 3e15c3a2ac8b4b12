package com.welnevik.logiapps

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.work.Configuration
import com.welnevik.logiapps.database.CounterStateSerializer
import com.welnevik.logiapps.database.LogiAppsDatabase
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.startstop.SerialService
import com.welnevik.logiapps.utilities.TimeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Settings kept with DataStore, such as the tracking mode and the shift groups chosen for the pool.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

@JvmName("dataStoreOf")
fun Context.getDataStore(): DataStore<Preferences> = dataStore

@JvmName("getDataStoreFor")
fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

/**
 * The state of the work hour counter.
 */
val Context.counterStateStore: DataStore<CounterState> by dataStore(
    fileName = "counter_state.pb",
    serializer = CounterStateSerializer,
)

open class LogiAppsApplicationBase : Application(), Configuration.Provider {

    /**
     * Work that must go on after the screen that started it has closed. A failing job does not
     * cancel the others.
     */
    val applicationScope = CoroutineScope(SupervisorJob())

    override fun onCreate() {
        super.onCreate()
        application = this
        // Keeps TimeManager's clock in step with the server's.
        TimeManager.startSync(this)
    }

    /**
     * WorkManager is set up on first use with this configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * Starts or stops the location tracking services for the stored tracking mode, and the serial
     * start/stop service for the configured counter stop source.
     */
    fun updateServices(context: Context) {
        TrackingService.updateTrackingServices(context, TrackingService.getTrackingModeBlocking(context))
        SerialService.updateSerialService(context)
    }

    companion object {
        /**
         * The running application, set in onCreate.
         */
        @JvmField
        var application: LogiAppsApplicationBase? = null

        @JvmStatic
        fun getApplication(): LogiAppsApplicationBase? = application

        @JvmStatic
        val database: LogiAppsDatabase
            get() = LogiAppsDatabase.instance(application!!)
    }
}
