/*
 * Three route event kinds; getEntries returns them as a Kotlin EnumEntries list built once from
 * values().
 */
package com.welnevik.logiapps.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RouteEventType {
    START,
    END,
    FAIL;

    public static EnumEntries<RouteEventType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<RouteEventType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
