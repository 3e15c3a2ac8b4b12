/*
 * Three route point states in order, plus a read-only entries list built once from values().
 */
package com.welnevik.logiapps.fragments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoutePointState {
    NOT_VISITED,
    ARRIVED,
    VISITED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
