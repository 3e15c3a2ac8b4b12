package com.welnevik.logiapps.application

import java.math.BigDecimal

abstract class AplicomParser(val data: ByteArray) {

	companion object {
		val MILLION = BigDecimal(1000000)
		val TAG = "aplicom"
	}

	protected abstract fun doParse(): AplicomData?

	var index = 0
	var totalLen = 0
	var selector = 0

	fun parse(): AplicomData? {
		if (data.size <= 11) return null
		totalLen = ((data[9].toInt() and 255) shl 8) + (data[10].toInt() and 255) + 14
		if (data.size < totalLen) return null
		// Bytes 11 to 13 form a big-endian unsigned 24-bit selector for doParse.
		selector = ((data[11].toInt() and 255) shl 16) +
			((data[12].toInt() and 255) shl 8) +
			(data[13].toInt() and 255)
		return doParse()
	}

	/**
	 * Reads length bytes big-endian from index and advances it. With signed the first byte
	 * keeps its sign, so bytes FF 01 give -255.
	 */
	fun consume(length: Int = 1, signed: Boolean = false): Long {
		var result = 0L
		for (i in 0 until length) {
			var b = data[index++].toInt()
			if (signed == false || i > 0)
				b = b and 0xff
			result = (result shl 8) + b
		}
		return result
	}
}
