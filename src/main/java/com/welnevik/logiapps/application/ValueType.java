/*
 * Four kinds of value: a plain value, a default, a minimum and a maximum.
 */
package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValueType {
    VALUE,
    DEFAULT,
    VALUE_MIN,
    VALUE_MAX;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
