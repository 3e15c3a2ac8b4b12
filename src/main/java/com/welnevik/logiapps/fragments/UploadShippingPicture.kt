package com.welnevik.logiapps.fragments

import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.request.PictureWork

/**
 * Saves the picture to the database and then uploads it.
 */
suspend fun uploadShippingPicture(
    pictureRepository: PictureRepository,
    picture: Picture,
    fragment: ShippingDocumentFragment
) {
    // Saved first so the picture stays in the database even if the upload fails.
    pictureRepository.save(picture)
    PictureWork.uploadPicture(fragment.requireContext(), picture)
}
