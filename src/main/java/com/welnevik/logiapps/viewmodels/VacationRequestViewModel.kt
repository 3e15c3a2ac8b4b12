/*
 * Holds a vacation request being edited and tracks whether it has unsaved changes. Each setter
 * fetches the current request, changes one field, posts the same object back to vacationRequest
 * and marks the change watcher dirty. resetUnsavedChanges clears that flag once the caller has
 * saved.
 */
package com.welnevik.logiapps.viewmodels

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welnevik.logiapps.application.VacationRequest
import com.welnevik.logiapps.application.VacationType
import com.welnevik.logiapps.utilities.ChangeWatcher

import java.time.LocalDate
import java.time.LocalTime

class VacationRequestViewModel: ViewModel() {

    val vacationRequest = MutableLiveData<VacationRequest>();

    private val changeWatcher = ChangeWatcher()

    private var pendingRequest: VacationRequest? = null

    /**
     * postValue is applied later on the main thread, so right after the first post the value may
     * still be null; caching the new request in pendingRequest makes back-to-back setters edit the
     * same object instead of each creating a fresh one.
     */
    private fun currentRequest(): VacationRequest =
        vacationRequest.value ?: pendingRequest ?: VacationRequest().also { pendingRequest = it }

    fun hasUnsavedChanges() : Boolean = changeWatcher.unsavedChanges

    fun resetUnsavedChanges(){
        changeWatcher.unsavedChanges = false;
    }

    fun setVacationType(vacationType: VacationType){
        val value = currentRequest()
        value.vacationType = vacationType
        vacationRequest.postValue(value)
        changeWatcher.unsavedChanges = true
    }

    fun setStartDate(date: LocalDate?){
        val value = currentRequest()
        value.startDate = date
        // if end date not yet set then default it to the start date
        if(value.endDate == null)
            value.endDate = date
        vacationRequest.postValue(value)
        changeWatcher.unsavedChanges = true
    }

    fun setStartTime(time: LocalTime?){
        val value = currentRequest()
        value.startTime = time
        vacationRequest.postValue(value)
        changeWatcher.unsavedChanges = true
    }

    fun setEndDate(date: LocalDate?){
        val value = currentRequest()
        value.endDate = date
        vacationRequest.postValue(value)
        changeWatcher.unsavedChanges = true
    }

    fun setEndTime(time: LocalTime?){
        val value = currentRequest()
        value.endTime = time
        vacationRequest.postValue(value)
        changeWatcher.unsavedChanges = true
    }

    /**
     * Only s is used; if no request has been set yet the text is dropped, though the change flag
     * is still raised, and nothing is posted.
     */
    fun onDescriptionChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        vacationRequest.value?.description = s.toString()
        changeWatcher.unsavedChanges = true
    }

    fun addAttachment(uri: Uri){
        val value = currentRequest()
        // Each added uri is stored paired with false; the list is created on the first attachment
        // and then kept on the same request.
        val newAttachments = value.newAttachments ?: arrayListOf()
        newAttachments.add(Pair(uri, false))
        value.newAttachments = newAttachments
        vacationRequest.postValue(value)
        changeWatcher.unsavedChanges = true
    }
}
