package com.welnevik.logiapps.application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds vacation data and the selected date as LiveData, which outlives configuration changes with
 * the ViewModel.
 */
public final class VacationViewModel extends ViewModel {
    private final MutableLiveData vacationData = new MutableLiveData();
    private final MutableLiveData selectedDate = new MutableLiveData();

    public final MutableLiveData getVacationData() {
        return this.vacationData;
    }

    public final MutableLiveData getSelectedDate() {
        return this.selectedDate;
    }
}
