package com.welnevik.logiapps.database

import androidx.room.TypeConverter

import java.math.BigDecimal
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

/**
 * Column encodings for the Room tables: instants and durations as epoch milliseconds (so numeric
 * order is time order), dates as ISO-8601 text (yyyy-MM-dd) and decimals as plain text, which
 * keeps their exact digits. Null maps to null both ways.
 */
class Converters {

	@TypeConverter
	fun instantToLong(instant: Instant?): Long? = instant?.toEpochMilli()

	@TypeConverter
	fun longToInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }

	@TypeConverter
	fun durationToLong(duration: Duration?): Long? = duration?.toMillis()

	@TypeConverter
	fun longToDuration(value: Long?): Duration? = value?.let { Duration.ofMillis(it) }

	@TypeConverter
	fun localdateToString(date: LocalDate?): String? = date?.toString()

	@TypeConverter
	fun stringToLocaldate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }

	@TypeConverter
	fun bigdecimalToString(decimal: BigDecimal?): String? = decimal?.toPlainString()

	@TypeConverter
	fun stringToBigdecimal(value: String?): BigDecimal? = value?.let { BigDecimal(it) }
}
