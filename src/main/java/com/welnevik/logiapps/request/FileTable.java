/*
 * Eight file categories in declaration order, with a Kotlin EnumEntries list of them built once
 * and returned by getEntries.
 */
package com.welnevik.logiapps.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileTable {

    SHIFT_FILE,
    SHIFT_PICTURE,
    FAULT_REPORT_PICTURE,
    DAMAGE_REPORT_PICTURE,
    SAFETY_OBSERVATION_PICTURE,
    FREIGHT_BILL_PDF,
    VACATION_REQUEST_FILE,
    CHECKLIST_PICTURE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
