package com.welnevik.logiapps

import androidx.lifecycle.Observer

/**
 * Adapts a function type to an [Observer] interface.
 *
 * When a SAM (Single Abstract Method) conversion is used to create an instance of [Observer]
 * the lambda/method reference is passed to this class's constructor and invoked
 * in the observer's [onChanged] method.
 */
internal class ShiftDetailsActivitySamObserver0(private val function: Function1<Any?, Unit>) : Observer<Any?> {
  /**
   * The value is untyped; the wrapped function must accept whatever the source emits.
   */
  override fun onChanged(value: Any?) {
    function(value) // delegate the invocation
  }

  // Two adapters are equal when they wrap the same function
  override fun equals(other: Any?): Boolean =
    other is ShiftDetailsActivitySamObserver0 && function == other.function

  /**
   * The hash follows the wrapped function so that equal adapters always hash alike.
   */
  override fun hashCode(): Int = function.hashCode()
}
