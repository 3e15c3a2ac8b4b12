/*
 * Enum of six codes carrying the int values 1 to 6 in declaration order, with getEntries returning
 * a Kotlin EnumEntries list built once from values().
 */
package com.welnevik.logiapps.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Code {
    RESCHEDULE_PICTURES(1),
    WORKER_STOPPED(2),
    WORKER_CRASHED(3),
    PERMANENT_SLEEP(4),
    REQUEST_EXCEPTION(5),
    USB_EXCEPTION(6);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int value;

    Code(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
