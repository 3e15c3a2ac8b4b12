/*
 * Replaces any counter state it is given with the default instance.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState

internal class DefaultCounterStateAction {
    suspend operator fun invoke(state: CounterState) = CounterState.getDefaultInstance()
}
