/*
 * Tells DataStore how to read and write the CounterState protobuf, starting from its default
 * instance when nothing is stored.
 */
package com.welnevik.logiapps.database

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.welnevik.logiapps.CounterState

import java.io.InputStream
import java.io.OutputStream

object CounterStateSerializer : Serializer<CounterState> {
	override val defaultValue: CounterState
		get() = CounterState.getDefaultInstance()

	override suspend fun readFrom(input: InputStream): CounterState {
		try {
			return CounterState.parseFrom(input)
		} catch (exception: Exception) {
			throw CorruptionException("Cannot read proto", exception)
		}
	}

	override suspend fun writeTo(t: CounterState, output: OutputStream) {
		t.writeTo(output)
	}
}
