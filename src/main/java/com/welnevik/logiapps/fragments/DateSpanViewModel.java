/*
 * ViewModel that holds the start and end of a date span as two untyped LiveData values, which
 * survive configuration changes.
 */
package com.welnevik.logiapps.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DateSpanViewModel extends ViewModel {
    private final MutableLiveData startTime = new MutableLiveData();
    private final MutableLiveData endTime = new MutableLiveData();

    public final MutableLiveData getStartTime() {
        return this.startTime;
    }

    public final MutableLiveData getEndTime() {
        return this.endTime;
    }
}
