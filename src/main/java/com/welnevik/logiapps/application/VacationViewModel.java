/*
 * ViewModel holding two observable values that views share and that outlive configuration changes:
 * the vacation data and a selected date paired with a boolean.
 */
package com.welnevik.logiapps.application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.time.LocalDate;

import kotlin.Pair;

public final class VacationViewModel extends ViewModel {
    private final MutableLiveData<VacationData> vacationData = new MutableLiveData<>();
    private final MutableLiveData<Pair<LocalDate, Boolean>> selectedDate = new MutableLiveData<>();

    public final MutableLiveData<VacationData> getVacationData() {
        return this.vacationData;
    }

    public final MutableLiveData<Pair<LocalDate, Boolean>> getSelectedDate() {
        return this.selectedDate;
    }
}
