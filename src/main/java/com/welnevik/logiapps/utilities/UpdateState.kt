/*
 * Applies a builder edit to a copy of a CounterState, then stamps the update time from TimeManager
 * and builds the new state.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState

internal class UpdateState(private val update: suspend CounterState.Builder.() -> CounterState.Builder) {
    suspend operator fun invoke(state: CounterState): CounterState =
        state.toBuilder().run {
            // The timestamp is set after the edit runs, so any updatedAt value the edit sets is
            // overwritten.
            this.update().setUpdatedAt(TimeManager.currentTimeMillis()).build()
        }
}
