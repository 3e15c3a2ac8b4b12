/*
 * Three send states, each with two flags: sending is true once a send is pending or sent, and
 * enabled becomes false only in SENT.
 */
package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SiirtoState {
    NOT_SENDING(false, true), // Clickable, not disabled
    PENDING(true, true),
    SENT(true, false); // Not clickable, disabled

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean sending;
    private final boolean enabled;

    /**
     * The pair decides the state's behaviour: NOT_SENDING is (false, true), PENDING (true, true)
     * and SENT (true, false).
     */
    SiirtoState(boolean sending, boolean enabled) {
        this.sending = sending;
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getSending() {
        return this.sending;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
