/*
 * Extends BaseShift with a tracking-activation flag that is set once in the constructor; being a
 * Boolean, it can be null as well as true or false.
 */
package com.welnevik.logiapps.request;

import com.welnevik.logiapps.application.BaseShift;

public final class ReferenceShift extends BaseShift {

    private final Boolean shouldActivateTracking;

    public ReferenceShift(int shiftId, int itemCount, Boolean shouldActivateTracking) {
        super(shiftId, itemCount);
        this.shouldActivateTracking = shouldActivateTracking;
    }

    public final Boolean getShouldActivateTracking() {
        return shouldActivateTracking;
    }
}
