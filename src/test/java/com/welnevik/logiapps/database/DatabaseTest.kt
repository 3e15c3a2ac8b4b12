package com.welnevik.logiapps.database

import android.database.sqlite.SQLiteDatabase
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.WorkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's Room database (main.db) as LogiAppsApplicationBase builds it: a new install opens at version 10, and a file the
 * previous app version left at version 8 is upgraded by the app's auto-migrations without losing rows, while the older
 * SQLite store's pictures and counter entries move into Room.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** Forgets the databases an earlier test in this JVM opened, as a new process would. */
    @Before
    fun newProcess() {
        LogiAppsDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun close() {
        LogiAppsApplicationBase.database.close()
        newProcess()
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun aNewInstallOpensAtVersion10() {
        val db = LogiAppsApplicationBase.database
        assertEquals(10, db.openHelper.writableDatabase.version)
        io { db.workTypeDao().save(WorkType(3, "Ajo", 1, notificationAfter = 3600)) }
        assertEquals(3600, io { db.workTypeDao().query(3).first() }.notificationAfter)
    }

    /**
     * Leaves main.db as the version-8 app had it: no WorkEntry or Picture table yet, and WorkType as migrations 4→5
     * and 6→7 made it (no forced-change columns), holding one work type and one country. [legacy] fills the older
     * SQLite store (logiapps.db) that versions 9 and 10 empty into Room. Then the app opens the file again.
     */
    private fun upgradeFromVersion8(legacy: SQLiteDatabase.() -> Unit = {}): LogiAppsDatabase {
        val old = LogiAppsApplicationBase.database.openHelper.writableDatabase
        old.execSQL("DROP TABLE `Picture`")
        old.execSQL("DROP TABLE `WorkEntry`")
        old.execSQL("DROP TABLE `WorkType`")
        old.execSQL("CREATE TABLE IF NOT EXISTS `WorkType` (`workTypeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `isBreak` INTEGER NOT NULL, `notificationAfter` INTEGER NOT NULL, `whileMoving` INTEGER NOT NULL, `whileStopped` INTEGER NOT NULL, PRIMARY KEY(`workTypeId`))")
        for (column in listOf("discardOnStart", "discardOnStop", "movingDefault", "stoppedDefault")) {
            old.execSQL("ALTER TABLE `WorkType` ADD COLUMN `$column` INTEGER NOT NULL DEFAULT false")
        }
        old.execSQL("INSERT INTO WorkType (workTypeId, name, sortKey, isBreak, notificationAfter, whileMoving, whileStopped, movingDefault) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(3, "Ajo", 1, 0, 3600, 1, 0, 1))
        old.execSQL("INSERT INTO AllowanceCountry (allowanceCountryId, name, sortKey) VALUES (?, ?, ?)", arrayOf<Any>(246, "Suomi", 1))
        old.version = 8
        LogiAppsApplicationBase.database.close()
        newProcess()

        val helper = DatabaseHelper.getInstance(context)
        helper.writableDatabase.legacy()
        helper.close()

        val db = LogiAppsApplicationBase.database
        assertEquals(10, db.openHelper.writableDatabase.version)
        return db
    }

    @Test
    fun aVersion8FileKeepsItsRows() {
        val db = upgradeFromVersion8()
        val workType = io { db.workTypeDao().query(3).first() }
        assertEquals(listOf("Ajo", 3600, true, false), listOf(workType.name, workType.notificationAfter, workType.movingDefault, workType.whileStopped))
        assertNull(workType.forceChangeAfter)
        assertEquals(listOf("Suomi"), io { db.allowanceCountryDao().queryAll().first() }.map(AllowanceCountry::name))
        assertEquals(0, io { db.workEntryDao().queryAll().first() }.size)
    }

    @Test
    fun theOldStoresPicturesAndCounterEntriesMoveIntoRoom() {
        val db = upgradeFromVersion8 {
            // state 1 is NEW (still to upload), 3 is SAVED (uploaded, not carried over).
            execSQL("INSERT INTO picture (picture_timestamp, file_path, state, shift_id, rotation, file_id, sent_bytes) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(1700000000000L, "/pictures/a.jpg", 1, 12, 90, 0, 0))
            execSQL("INSERT INTO picture (picture_timestamp, file_path, state, shift_id, rotation, file_id, sent_bytes) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(1700000000000L, "/pictures/b.jpg", 3, 12, 0, 55, 1000))
            execSQL("INSERT INTO work_entry (work_type_id, work_type_name, row_order, start_time, cumulative_work_time, active, start_time_zone_str, start_coord_lat, start_coord_lng, note, ongoing_work_start, latest_event) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(3, "Ajo", 1, 1700000000000L, 600000L, 1, "Europe/Helsinki", "60.17", "24.94", "Lastaus", 1700000000000L, 0))
        }
        val pictures = waitFor { io { db.pictureDao().queryAll().first() }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("/pictures/a.jpg"), pictures.map(Picture::filePath))
        assertEquals(listOf(12, 90, Picture.State.NEW), pictures.single().let { listOf(it.shiftId, it.rotation, it.state) })
        val entry = waitFor { io { db.workEntryDao().queryAll().first() }.singleOrNull() }
        assertEquals(listOf(3, "Ajo", 600000L, true, "Lastaus"), listOf(entry.workTypeId, entry.workTypeName, entry.storedWorkTime, entry.isActive, entry.note))

        // The old store is emptied once its rows are copied, so a later start does not copy them again.
        val legacy = DatabaseHelper.getInstance(context).writableDatabase
        for (table in listOf("picture", "work_entry")) {
            waitFor { legacy.rawQuery("SELECT COUNT(*) FROM $table", null).use { assertTrue(it.moveToFirst()); it.getInt(0) }.takeIf { it == 0 } }
        }
        DatabaseHelper.getInstance(context).close()
    }

    /** The older SQLite store as the app's first version left it (only work_entry) is brought up to date when opened. */
    @Test
    fun aVersion1StoreIsUpgraded() {
        context.deleteDatabase("logiapps.db")
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("logiapps.db"), null).use {
            it.execSQL("CREATE TABLE work_entry (id integer primary key autoincrement, work_type_id integer, work_type_name text, is_break integer, active integer, start_time integer, cumulative_work_time integer, row_order integer)")
            it.version = 1
        }
        val legacy = DatabaseHelper.getInstance(context).writableDatabase
        assertEquals(35, legacy.version)
        legacy.rawQuery("SELECT note, latest_event FROM work_entry", null).close()
        DatabaseHelper.getInstance(context).close()
    }

    /** The copies into Room run in the application's scope after the upgrade; waits for them. */
    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not copied into Room")
    }
}
