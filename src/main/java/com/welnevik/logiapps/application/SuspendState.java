/*
 * Two suspend states, with flip returning the other one.
 */
package com.welnevik.logiapps.application;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuspendState {
    NOT_SUSPENDED,
    SUSPENDED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Maps each state to its opposite, so flipping twice gives back the starting state; the
     * default branch throws NoWhenBranchMatchedException if no case matches.
     */
    public final SuspendState flip() {
        SuspendState state;
        switch(this) {
            case NOT_SUSPENDED:
                state = SUSPENDED;
                break;
            case SUSPENDED:
                state = NOT_SUSPENDED;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return state;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
