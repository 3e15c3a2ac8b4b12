package com.welnevik.logiapps.application

import java.time.Instant

/**
 * Fully parsed data portion of a D record.
 * All fields are nullable — only present if their mask bit was set.
 */
class DData(
    val unitId: String? = null,

    // Always present
    val eventId: Int? = null,
    val eventInfo: Int? = null,

    // Mask bit 0x8 — validity
    val validity: Short? = null,

    // Mask bit 0x4
    val time: Instant? = null,

    // Mask bit 0x8 — GPS
    val gpsTime: Instant? = null,
    val latitude: String? = null,    // scale 1/1,000,000
    val longitude: String? = null,   // scale 1/1,000,000
    val satellites: Int? = null,

    // Mask bit 0x10 — speed
    val speed: Short? = null,
    val maximumSpeed: Short? = null,
    val heading: Short? = null,      // raw value * 2

    // Mask bit 0x40 — digital IO
    val dinStatus: Short? = null,

    // Mask bit 0x20 — analog IO
    val ad1: Int? = null,
    val ad2: Int? = null,
    val ad3: Int? = null,
    val ad4: Int? = null,

    // Mask bit 0x8000 — power supply measurements
    val mainPower: Int? = null,
    val extBattery: Int? = null,

    // Mask bits 0x10000/0x20000 — pulse counters
    val pcnt1Rate: Int? = null,
    val pcnt1Counter: Long? = null,
    val pcnt2Rate: Int? = null,
    val pcnt2Counter: Long? = null,

    // Mask bits 0x80/0x100 — trip distances
    val trip1Distance: Long? = null,
    val trip2Distance: Long? = null,

    // Mask bits 0x40/0x200/0x400 — outputs/ibutton/threepad
    val outputStatus: Short? = null,
    val ibuttonKeyId: Long? = null,   // 48-bit
    val threepadState: Short? = null,

    // Mask bit 0x800 — altitude
    val gpsAltitude: Int? = null,    // signed

    // Mask bit 0x2000
    val snapshotCounter: Int? = null,

    // Mask bit 0x4000 — flagBits
    val flagBits: ByteArray? = null,

    // Mask bit 0x80000 — GSM info
    val cellInfo: ByteArray? = null,

    // Mask bit 0x100000 — additional DIN’s
    val extendedDin: Int? = null,

    // Raw event-specific bytes after all standard fields
    val eventSpecificBytes: ByteArray? = null
) : AplicomData()
