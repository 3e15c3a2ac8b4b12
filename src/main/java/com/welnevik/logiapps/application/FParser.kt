/*
 * Decodes a byte array into FData by reading fields in a fixed order from offset 14 onward, with
 * each consume call advancing the shared index inherited from AplicomParser. Bits of selector
 * decide which optional groups are present: when a bit is clear, the group takes no bytes and its
 * fields stay null. Positions are implied only by reading order, so every later field depends on
 * each earlier group consuming exactly its width.
 */
package com.welnevik.logiapps.application

import android.util.Log

import java.time.Instant

class FParser(data: ByteArray) : AplicomParser(data) {
    override fun doParse(): AplicomData {
        // Reading begins at offset 14, and the bytes before it are not decoded here.
        index = 14

        val eventId = consume().toInt()
        val eventInfo = consume().toInt()
        // The value is in whole seconds and is scaled to milliseconds, so 60 becomes 60000 ms.
        val time = if (selector and 4 != 0) Instant.ofEpochMilli(consume(4, signed=false) * 1000) else null
        // Any byte above zero counts as valid.
        val validity = consume() > 0

        var engineSpeed: Int? = null
        if (selector and 8 != 0) {
            engineSpeed = consume(2, signed=false).toInt()
            // The second and third values are read only to move the index past them; dropping
            // these reads would shift every later field by four bytes.
            consume(2, signed=false)
            consume(2, signed=false)
        }

        var engineTemp: Int? = null
        if (selector and 16 != 0) {
            engineTemp = consume(2, signed=true).toInt()
            consume(2, signed=true)
            consume(2, signed=true)
        }

        var engineHours: Int? = null
        var serviceDistance: Int? = null
        if (selector and 32 != 0) {
            engineHours = consume(4, signed=false).toInt()
            serviceDistance = consume(4, signed=false).toInt()
            Log.d(TAG, "engine speed $engineHours $index")
        }

        val driverActivity = consume().toShort()
        val acceleratorPosition = consume().toShort()
        val fuelLevel = consume().toShort()

        var totalFuelUsed: Int? = null
        if (selector and 64 != 0) {
            totalFuelUsed = consume(4, signed=false).toInt()
        }

        var vehicleDistance: Int? = null
        if (selector and 128 != 0) {
            vehicleDistance = consume(4, signed=false).toInt()
        }

        var wheelBasedSpeed: Short? = null
        var harshBraking: Short? = null
        if (selector and 256 != 0) {
            // Of the four values in this group, only the first and fourth are kept; the middle two
            // are read to keep later fields aligned.
            wheelBasedSpeed = consume().toShort()
            Log.d(TAG, "wheel based speed $wheelBasedSpeed $index")
            consume()
            consume()
            harshBraking = consume().toShort()
        }

        var tachoBasedSpeed: Short? = null
        var driver1State: Short? = null
        var driver2State: Short? = null
        var tachographStatus: Short? = null
        var overspeedingEventCount: Short? = null

        if (selector and 512 != 0) {
            tachoBasedSpeed = consume().toShort()
            driver1State = consume().toShort()
            driver2State = consume().toShort()
            tachographStatus = consume().toShort()
            overspeedingEventCount = consume().toShort()

            Log.d(TAG, "tacho based speed $tachoBasedSpeed $index")
        }

        return FData(
            eventId = eventId,
            eventInfo = eventInfo,
            time = time,
            validity = validity,
            engineSpeed = engineSpeed,
            engineTemp = engineTemp,
            engineHours = engineHours,
            serviceDistance = serviceDistance,
            driverActivity = driverActivity,
            acceleratorPosition = acceleratorPosition,
            fuelLevel = fuelLevel,
            totalFuelUsed = totalFuelUsed,
            vehicleDistance = vehicleDistance,
            wheelBasedSpeed = wheelBasedSpeed,
            harshBraking = harshBraking,
            tachoBasedSpeed = tachoBasedSpeed,
            driver1State = driver1State,
            driver2State = driver2State,
            tachographStatus = tachographStatus,
            overspeedingEventCount = overspeedingEventCount
        )
    }

}
