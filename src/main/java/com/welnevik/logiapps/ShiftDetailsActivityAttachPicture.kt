/*
 * Adds the first picture the repository query emits for the given id to the view model, and adds
 * nothing if the flow emits none.
 */
package com.welnevik.logiapps

import com.welnevik.logiapps.database.PictureRepository

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ShiftDetailsActivity.attachPicture(
    picturesRepository: PictureRepository,
    pictureId: Long,
) {
    picturesRepository.query(pictureId).firstOrNull()?.let { shiftViewModel.addPicture(it) }
}
