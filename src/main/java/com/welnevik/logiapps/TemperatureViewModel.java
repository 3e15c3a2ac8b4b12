package com.welnevik.logiapps;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TemperatureViewModel extends ViewModel {
   /**
    * Untyped, so readers must cast. Held by the ViewModel, so it survives configuration changes.
    */
   private final MutableLiveData measurements =
      new MutableLiveData();

   public final MutableLiveData getMeasurements() {
      return measurements;
   }
}
