/*
 * Returns creation extras from the given producer when one is present, and otherwise the
 * activity's default view model creation extras.
 */
package com.welnevik.logiapps

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class ShiftDetailsActivitySpecialInlinedViewModelsDefault9(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
  public override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
