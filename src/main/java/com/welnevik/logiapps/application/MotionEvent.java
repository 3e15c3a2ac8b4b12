package com.welnevik.logiapps.application;

/**
 * Whether the vehicle started or stopped moving. The value is the code used in push messages,
 * alarms and the legacy work_entry table, where -1 means no event.
 */
public enum MotionEvent {
    NONE(-1),
    STOP_MOVING(0),
    START_MOVING(1);

    /**
     * The latest event reported by the motion sensor or by the server.
     */
    public static MotionEvent latestEvent = NONE;

    private final int value;

    MotionEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MotionEvent getLatestEvent() {
        return latestEvent;
    }

    /**
     * An unknown or missing code gives NONE.
     */
    public static MotionEvent get(Integer value) {
        if (value != null) {
            for (MotionEvent event : values()) {
                if (event.value == value) {
                    return event;
                }
            }
        }
        return NONE;
    }
}
