/*
 * Forwards each Picture emitted by a flow to the activity's shift view model, which records it as
 * an updated picture.
 */
package com.welnevik.logiapps

import com.welnevik.logiapps.application.Picture

import kotlinx.coroutines.flow.FlowCollector

internal class CompletedPictureCollector(
    private val activity: ShiftDetailsActivity
) : FlowCollector<Picture> {
    override suspend fun emit(value: Picture) {
        activity.shiftViewModel.updatePicture(value)
    }
}
