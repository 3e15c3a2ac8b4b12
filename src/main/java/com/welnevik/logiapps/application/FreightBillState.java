/*
 * Lists three freight bill states and exposes them as a Kotlin EnumEntries list through
 * getEntries.
 */
package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FreightBillState {
    CREATED,
    LOADED,
    RECEIVED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
