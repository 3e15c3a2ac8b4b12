/*
 * Defines the app's Room database: the entity tables, the schema version with its chain of
 * automatic migrations, and type converters. One instance is built lazily per process and shared.
 * Repositories reach tables through its DAO getters. getDao picks the DAO for a synchronizable
 * entity type from the caller's type argument, so generic sync code needs no per-type wiring.
 */
package com.welnevik.logiapps.database

import android.content.Context

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.CodeOfOrigin
import com.welnevik.logiapps.application.Dcode
import com.welnevik.logiapps.application.Hpcode
import com.welnevik.logiapps.application.PackagingType
import com.welnevik.logiapps.application.PendingChecklist
import com.welnevik.logiapps.application.PhysicalState
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Popcode
import com.welnevik.logiapps.application.Rcode
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentBlank
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.application.SludgeHoldingTankType
import com.welnevik.logiapps.application.Waste
import com.welnevik.logiapps.application.WasteClass
import com.welnevik.logiapps.application.WasteHpcode
import com.welnevik.logiapps.application.WasteOilType
import com.welnevik.logiapps.application.WastePopcode
import com.welnevik.logiapps.application.WasteType
import com.welnevik.logiapps.application.WasteUnit
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.application.WorkType

/**
 * Raising version after any entity change needs a matching AutoMigration step. The chain covers
 * every step from 1 to 10, and the spec classes supply what Room cannot infer for their steps.
 * Without a path from the installed version, opening the database fails.
 */
@Database(
	entities = [
		AllowanceCountry::class,
		ShippingDocument::class,
		PendingChecklist::class,
		Hpcode::class,
		Dcode::class,
		PhysicalState::class,
		WorkEntry::class,
		WorkType::class,
		SludgeHoldingTankType::class,
		Picture::class,
		Site::class,
		CodeOfOrigin::class,
		PackagingType::class,
		Waste::class,
		WasteHpcode::class,
		WastePopcode::class,
		WasteClass::class,
		WasteUnit::class,
		WorkClass::class,
		Rcode::class,
		Popcode::class,
		WasteType::class,
		WasteOilType::class,
		ShippingDocumentBlank::class,
	],
	version = 10,
	autoMigrations = [
		AutoMigration(from = 1, to = 2, spec = ShippingDocumentMigration::class),
		AutoMigration(from = 2, to = 3),
		AutoMigration(from = 3, to = 4),
		AutoMigration(from = 4, to = 5),
		AutoMigration(from = 5, to = 6, spec = ShippingDocumentMigration::class),
		AutoMigration(from = 6, to = 7),
		AutoMigration(from = 7, to = 8),
		AutoMigration(from = 8, to = 9, spec = WorkEntryMigration::class),
		AutoMigration(from = 9, to = 10, spec = PictureMigration::class),
	],
)
/**
 * Converters lets Room store field types it has no built-in column mapping for.
 */
@TypeConverters(Converters::class)
abstract class LogiAppsDatabase : RoomDatabase() {
	companion object {
		/**
		 * Volatile makes a finished instance visible to all threads for the unlocked first check.
		 */
		@Volatile
		private var instance: LogiAppsDatabase? = null

		/**
		 * Double-checked locking: the second null test inside synchronized keeps two threads that
		 * both saw null from building two databases.
		 */
		fun instance(ctx: Context) = (instance ?: synchronized(this) { instance ?: Room.databaseBuilder(
			ctx,
			LogiAppsDatabase::class.java,
			"main.db",
		)
			.build().also { instance = it } })!!
	}

	/**
	 * Because T is reified, the when runs on the caller's concrete class. Only the eighteen listed
	 * types map to a DAO, and any other type throws NotImplementedError at run time. The type
	 * argument of the SynchronizingDao<T> cast is not checked, so each branch must return the DAO
	 * for that same entity.
	 */
	inline fun <reified T : Synchronizable<T>> getDao() = when (T::class) {
		AllowanceCountry::class -> allowanceCountryDao()
		Dcode::class -> dcodeDao()
		Hpcode::class -> hpcodeDao()
		PhysicalState::class -> physicalStateDao()
		Picture::class -> pictureDao()
		Site::class -> siteDao()
		WorkEntry::class -> workEntryDao()
		WorkType::class -> workTypeDao()
		WorkClass::class -> workClassDao()
		Rcode::class -> rcodeDao()
		CodeOfOrigin::class -> codeOfOriginDao()
		PackagingType::class -> packagingTypeDao()
		WasteClass::class -> wasteClassDao()
		WasteUnit::class -> wasteUnitDao()
		SludgeHoldingTankType::class -> sludgeHoldingTankTypeDao()
		WasteType::class -> wasteTypeDao()
		WasteOilType::class -> wasteOilTypeDao()
		Popcode::class -> popcodeDao()
		else -> throw NotImplementedError()
	} as SynchronizingDao<T>

	/**
	 * Room generates these getters' bodies. A DAO is usable only once it is listed here, and the
	 * tables it queries must also appear in the entities array.
	 */
	abstract fun allowanceCountryDao(): AllowanceCountryDao
	abstract fun checklistDao(): ChecklistDao
	abstract fun dcodeDao(): DcodeDao
	abstract fun hpcodeDao(): HpcodeDao
	abstract fun physicalStateDao(): PhysicalStateDao
	abstract fun pictureDao(): PictureDao
	abstract fun siteDao(): SiteDao
	abstract fun shippingDocumentDao(): ShippingDocumentDao
	abstract fun workEntryDao(): WorkEntryDao
	abstract fun workTypeDao(): WorkTypeDao
	abstract fun workClassDao(): WorkClassDao
	abstract fun rcodeDao(): RcodeDao
	abstract fun popcodeDao(): PopcodeDao
	abstract fun wasteDao(): WasteDao
	abstract fun codeOfOriginDao(): CodeOfOriginDao
	abstract fun packagingTypeDao(): PackagingTypeDao
	abstract fun wasteClassDao(): WasteClassDao
	abstract fun wasteUnitDao(): WasteUnitDao
	abstract fun sludgeHoldingTankTypeDao(): SludgeHoldingTankTypeDao
	abstract fun wasteTypeDao(): WasteTypeDao
	abstract fun wasteOilTypeDao(): WasteOilTypeDao
	abstract fun shippingDocumentBlankDao(): ShippingDocumentBlankDao
}
