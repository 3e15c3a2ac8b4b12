/*
 * Returns the activity's default view model factory each time it is invoked, acting as a
 * zero-argument function.
 */
package com.welnevik.logiapps

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ShiftDetailsActivitySpecialInlinedViewModelsDefault10(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
