package com.welnevik.logiapps.application

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant

/**
 * D record parser.
 *
 * Event ID and event info start at byte 14, followed by optional data per selector.
 */
class DParser(data: ByteArray) : AplicomParser(data) {
    /**
     * Fields are consumed strictly in this order; moving or skipping one read shifts every later
     * offset and misparses the rest.
     */
    override fun doParse(): AplicomData {
        // Set absolutely, so parsing always starts at byte 14 whatever index held before.
        index = 14

        // always present
        val eventId = consume(1, false).toInt()
        val eventInfo = consume(1, false).toInt()

        // 0x8: validity byte
        val validity = if (selector and 0x8 != 0) consume(1, false).toInt().toShort() else null

        // 0x4: time (Unix epoch seconds)
        val time = if (selector and 0x4 != 0) Instant.ofEpochMilli(consume(4, false) * 1000) else null

        // 0x8: GPS block
        val gpsTime: Instant?
        val latitude: String?
        val longitude: String?
        val satellites: Int?
        if (selector and 0x8 != 0) {
            // Epoch seconds to milliseconds, e.g. 1700000000 becomes 1700000000000.
            gpsTime = Instant.ofEpochMilli(consume(4, false) * 1000)
            // Signed value divided by MILLION, rounded half-up to six places; toPlainString avoids
            // exponent form, e.g. 60123456 gives "60.123456" and -1500000 gives "-1.500000".
            latitude = BigDecimal(consume(4, true)).divide(MILLION, 6, RoundingMode.HALF_UP).toPlainString()
            longitude = BigDecimal(consume(4, true)).divide(MILLION, 6, RoundingMode.HALF_UP).toPlainString()
            satellites = consume(1, false).toInt()
        } else {
            // All four GPS fields are null together when bit 0x8 is clear.
            gpsTime = null; latitude = null; longitude = null; satellites = null
        }

        // 0x10: speed, maximum speed, heading/2
        val speed: Short?
        val maximumSpeed: Short?
        val heading: Short?
        if (selector and 0x10 != 0) {
            speed = consume(1, false).toInt().toShort()
            maximumSpeed = consume(1, false).toInt().toShort()
            // One byte holds half the heading, so 0..255 becomes 0..510; e.g. 45 gives 90.
            heading = (consume(1, false).toInt() * 2).toShort()  // stored as heading/2
        } else {
            speed = null; maximumSpeed = null; heading = null
        }

        // 0x40: DIN status
        val dinStatus = if (selector and 0x40 != 0) consume(1, false).toInt().toShort() else null

        // 0x20: analog IO (4× uint16)
        val ad1: Int?
        val ad2: Int?
        val ad3: Int?
        val ad4: Int?
        if (selector and 0x20 != 0) {
            ad1 = consume(2, false).toInt()
            ad2 = consume(2, false).toInt()
            ad3 = consume(2, false).toInt()
            ad4 = consume(2, false).toInt()
        } else {
            ad1 = null; ad2 = null; ad3 = null; ad4 = null
        }

        // 0x8000: mainPower, extBattery
        val mainPower =
            if (selector and 0x8000 != 0) consume(2, false).toInt() else null
        // Both values share bit 0x8000; mainPower must be read before extBattery.
        val extBattery =
            if (selector and 0x8000 != 0) consume(2, false).toInt() else null

        // 0x10000, 0x20000 → pulse counters 1 + 2
        val pcnt1Rate: Int?
        val pcnt1Counter: Long?
        val pcnt2Rate: Int?
        val pcnt2Counter: Long?
        if (selector and 0x10000 != 0) {
            pcnt1Rate = consume(2, false).toInt()
            pcnt1Counter = consume(4, false)
        } else {
            pcnt1Rate = null
            pcnt1Counter = null
        }
        // Independent of bit 0x10000, but read after pulse counter 1 when both are set.
        if (selector and 0x20000 != 0) {
            pcnt2Rate = consume(2, false).toInt()
            pcnt2Counter = consume(4, false)
        } else {
            pcnt2Rate = null
            pcnt2Counter = null
        }

        // trips: bit 7 → trip1, bit 8 → trip2
        val trip1Distance =
            if (selector and 0x80 != 0) consume(4, false) else null
        val trip2Distance =
            if (selector and 0x100 != 0) consume(4, false) else null

        // 0x40: output status, 0x200: 48-bit iButton key ID, 0x400: threepad state
        val outputStatus = if (selector and 0x40 != 0) consume(1, false).toInt().toShort() else null
        // Six unsigned bytes fit in a Long; the largest value is 2^48 - 1.
        val ibuttonKeyId = if (selector and 0x200 != 0) consume(6, false) else null
        val threepadState = if (selector and 0x400 != 0) consume(1, false).toInt().toShort() else null

        // 0x800: altitude
        val gpsAltitude = if (selector and 0x800 != 0) consume(2, true).toInt() else null

        // 0x2000: snapshot counter
        val snapshotCounter = if (selector and 0x2000 != 0) consume(2, false).toInt() else null

        // 0x4000: flagBits
        val flagBits = if (selector and 0x4000 != 0) {
            // Copied raw; copyOfRange throws if fewer than eight bytes remain.
            data.copyOfRange(index, index + 8).also { index += 8 }
        } else null

        // Ten raw bytes under bit 0x80000, kept without interpretation.
        val cellInfo = if (selector and 0x80000 != 0) {
            data.copyOfRange(index, index + 10).also { index += 10 }
        } else null

        val extendedDin =
            if (selector and 0x100000 != 0) consume(2, false).toInt() else null

        // raw bytes left
        val eventSpecificBytes = data.copyOfRange(index, totalLen)

        // unitId is not set here and stays null.
        return DData(
            // always present
            eventId = eventId, eventInfo = eventInfo,
            // Mask bit 0x8 — validity
            validity = validity,
            // Mask bit 0x4
            time = time,
            // Mask bit 0x8 — GPS, mask bit 0x10 — speed
            gpsTime = gpsTime, latitude = latitude, longitude = longitude,
            satellites = satellites, speed = speed,
            maximumSpeed = maximumSpeed, heading = heading,
            // Mask bit 0x40 — digital IO
            dinStatus = dinStatus,
            // Mask bit 0x20 — analog IO
            ad1 = ad1, ad2 = ad2, ad3 = ad3, ad4 = ad4,
            // Mask bit 0x8000 — power supply measurements
            mainPower = mainPower,
            extBattery = extBattery,
            // Mask bits 0x10000/0x20000 — pulse counters
            pcnt1Rate = pcnt1Rate, pcnt1Counter = pcnt1Counter, pcnt2Rate = pcnt2Rate, pcnt2Counter = pcnt2Counter,
            // Mask bits 0x80/0x100 — trip distances
            trip1Distance = trip1Distance, trip2Distance = trip2Distance,
            // Mask bits 0x40/0x200/0x400 — outputs/ibutton/threepad
            outputStatus = outputStatus, ibuttonKeyId = ibuttonKeyId, threepadState = threepadState,
            // altitude
            gpsAltitude = gpsAltitude,
            // Mask bit 0x2000
            snapshotCounter = snapshotCounter,
            // flagBits = 0x4000
            flagBits = flagBits,
            // Mask bit 0x80000 — GSM info
            cellInfo = cellInfo,
            // Mask bit 0x100000 — additional DIN’s
            extendedDin = extendedDin,
            // Raw event-specific bytes after all standard fields
            eventSpecificBytes = eventSpecificBytes
        )
    }
}
