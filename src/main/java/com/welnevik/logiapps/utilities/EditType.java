/*
 * Enum of seven ways a field can be edited, with a Kotlin EnumEntries list created once from
 * values() and shared.
 */
package com.welnevik.logiapps.utilities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditType
{
    TEXT, CHECKBOX, DATE, TIME, DROP_MENU, SELECT, PICTURE_CONTAINER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries()
    {
        return $ENTRIES;
    }
}
