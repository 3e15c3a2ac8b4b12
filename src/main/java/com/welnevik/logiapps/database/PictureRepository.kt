package com.welnevik.logiapps.database

import android.content.Context
import com.welnevik.logiapps.application.Picture

class PictureRepository(ctx: Context) : LogiAppsRepository(ctx) {


    /**
     * Save a Picture into the database and assign the returned primary
     * key to the Picture
     * @param picture the Picture to store
     * */
    suspend fun save(picture: Picture) {
        val dao = db.pictureDao()
        // The key returned by the dao is written back onto the same Picture, so the caller sees
        // its id once save returns.
        picture.pictureId = dao.save(picture)
    }


    /**
     * Delete a picture from the local database
     * @param picture the picture to delete
     * */
    suspend fun delete(picture: Picture) {
        val dao = db.pictureDao()
        dao.delete(picture)
    }

    fun queryAll() = db.pictureDao().queryAll()

    /***
     * Query the database for the Picture with a given id
     * @param id the picture id to query for
     * @return a Flow of the Picture with that id
     */
    fun query(id: Long) = db.pictureDao().query(id)

    /**
     * Every filter defaults to null; how a null filter is matched is left to the dao query.
     */
    fun query(shiftId:Int? = null, faultReportId:Int? = null, safetyObservationId:Int? = null) = db.pictureDao().query(shiftId, faultReportId, safetyObservationId)

}
