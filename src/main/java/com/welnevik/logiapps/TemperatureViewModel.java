/*
 * Keeps a list of Measurement objects in MutableLiveData inside a ViewModel. Callers get the same
 * holder each time, set values on it, and observe it for updates.
 */
package com.welnevik.logiapps;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welnevik.logiapps.request.Measurement;

import java.util.List;

public final class TemperatureViewModel extends ViewModel {
   /**
    * Held by the ViewModel, so it survives configuration changes.
    */
   private final MutableLiveData<List<Measurement>> measurements =
      new MutableLiveData<>();

   public final MutableLiveData<List<Measurement>> getMeasurements() {
      return measurements;
   }
}
