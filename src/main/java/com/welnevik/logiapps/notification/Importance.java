/*
 * Two-constant importance enum whose getEntries returns a Kotlin EnumEntries list built once from
 * values(), in declaration order.
 */
package com.welnevik.logiapps.notification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Importance {

    LOW,
    HIGH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
