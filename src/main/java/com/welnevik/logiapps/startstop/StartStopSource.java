/*
 * Enum of three start-stop sources that exposes a Kotlin EnumEntries list, built once from
 * values() and shared by callers.
 */
package com.welnevik.logiapps.startstop;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StartStopSource
{
    UNKNOWN,
    GPS_SERIAL,
    CAN_SERIAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries()
    {
        return $ENTRIES;
    }
}
