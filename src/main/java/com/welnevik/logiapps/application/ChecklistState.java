package com.welnevik.logiapps.application;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The various states a checklist can exist in, each telling whether
 * the checklist is complete and whether it can still be edited.
 */
public enum ChecklistState {
    /**
     * Arguments are (complete, editable). APPROVED is the only complete state that can no longer
     * be edited, and DELETED is neither.
     */
    CREATED(false, true), COMPLETED(true, true), APPROVED(true, false), DELETED(false, false);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final boolean complete;
    private final boolean editable;

    ChecklistState(boolean complete, boolean editable) {
        this.complete = complete;
        this.editable = editable;
    }

	public final boolean getComplete() {
		return complete;
	}

	public final boolean getEditable() {
		return editable;
	}

	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
