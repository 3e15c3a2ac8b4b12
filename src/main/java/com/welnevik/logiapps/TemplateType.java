/*
 * Declares FORM and CHECKLIST; getEntries returns them as a Kotlin EnumEntries list built once
 * from values().
 */
package com.welnevik.logiapps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TemplateType {
    FORM,
    CHECKLIST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
