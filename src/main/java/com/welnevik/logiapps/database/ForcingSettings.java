/*
 * Immutable holder for a work-type id, a change time and a timestamp; each value is boxed, so any
 * of them may be null.
 */
package com.welnevik.logiapps.database;

public final class ForcingSettings {

    private final Integer workTypeId;

    private final Long changeAt;

    private final Long timestamp;

    public ForcingSettings(Integer workTypeId, Long changeAt, Long timestamp) {
        this.workTypeId = workTypeId;
        this.changeAt = changeAt;
        this.timestamp = timestamp;
    }

    public final Integer getWorkTypeId() {
        return this.workTypeId;
    }

    public final Long getChangeAt() {
        return this.changeAt;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

}
