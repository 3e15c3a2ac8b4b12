/*
 * Two shift sort orders, START and TITLE, also exposed as a Kotlin EnumEntries list through
 * getEntries.
 */
package com.welnevik.logiapps.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShiftSort {
    START,
    TITLE;

    public static EnumEntries<ShiftSort> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<ShiftSort> ENTRIES = EnumEntriesKt.enumEntries(values());
}
