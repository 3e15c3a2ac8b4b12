/*
 * Two safety observation states with fixed integer values, REPORTED 1 and HANDLED 2; getEntries
 * returns entries built once from values().
 */
package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SafetyObservationState {
    REPORTED (1),
    HANDLED (2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    SafetyObservationState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
