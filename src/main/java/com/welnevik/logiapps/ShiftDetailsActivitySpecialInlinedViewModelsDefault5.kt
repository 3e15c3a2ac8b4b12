/*
 * Returns the activity's view model store on each invocation, acting as a zero-argument function.
 */
package com.welnevik.logiapps

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ShiftDetailsActivitySpecialInlinedViewModelsDefault5(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
  public override fun invoke(): ViewModelStore = activity.viewModelStore
}
