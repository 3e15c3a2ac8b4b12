package com.welnevik.logiapps

import com.welnevik.logiapps.database.PictureRepository

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ShiftDetailsActivity.attachPicture(
    picturesRepository: PictureRepository,
    fileId: Long,
) {
    val queriedFlow = picturesRepository.query(fileId)
    // Only the first emitted picture is added; an empty flow adds nothing.
    queriedFlow.firstOrNull()?.let { shiftViewModel.addPicture(it) }
}
