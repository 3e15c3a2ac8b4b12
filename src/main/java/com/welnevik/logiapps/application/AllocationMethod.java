package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Denotes how equipment is allocated to the user,
 * either in the QR mode or NFC mode
 */
public enum AllocationMethod {
    QR, NFC;

    /**
     * Built once from values(), so getEntries returns the same instance on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
