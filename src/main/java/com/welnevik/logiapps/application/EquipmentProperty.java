package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The list of fields an equipment can have.
 */
public enum EquipmentProperty {
    SERVICE_RECORD, FAULT_REPORT, TANKING_UP;

    /**
     * Built once from values(), so getEntries always returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
