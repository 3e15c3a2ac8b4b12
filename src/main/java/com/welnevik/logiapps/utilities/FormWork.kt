package com.welnevik.logiapps.utilities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.database.FormDataSource
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.SaveFormRequest

object FormWork {

    private val TAG = "formWorker"

    val failedForms = MutableLiveData<Form>()

    /**
     * Sends this form to the backend as soon as the device has network access.
     */
    fun send(context: Context, form: Form) {
        val wm = WorkManager.getInstance(context)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Only the form id is passed on, so the form must already be stored locally before send is
        // called.
        val formWorkRequest = OneTimeWorkRequest.Builder(SendFormWorker::class.java)
            .setInputData(workDataOf(
                "form_id" to form.formId
            ))
            .setConstraints(constraints)
            .build()
        // Each call enqueues an independent request, so sending the same form twice submits it
        // twice.
        wm.enqueue(formWorkRequest)
    }

    /**
     * A worker that will submit a form to the backend.
     *
     * The form id is in the input, with the key "form_id".
     *
     * @param context The application [Context]
     * @param params Parameters to setup the internal state of this worker
     */
    class SendFormWorker (val context: Context, params: WorkerParameters
    ) : Worker(context, params) {
        override fun doWork(): Result {

            // A missing key reads as 0.
            val formId = inputData.getLong("form_id", 0)

            // load form
            val source = FormDataSource(context)
            source.open()
            val form = source.getForm(formId)
            // The database is closed before the network request, so the connection is not held
            // during the upload.
            source.close()

            if (form == null) {
                // Failure is final: WorkManager will not run this request again.
                return Result.failure() // not found
            }

            // submit to backend
            val saveRequest: RemoteRequest = SaveFormRequest(context, form)
            saveRequest.execute()

            // if failed retry in a bit.
            if (saveRequest.isFailed) {
                // WorkManager reschedules with its backoff policy. No attempt limit is set here.
                return Result.retry()
            }

            return Result.success()
        }
    }

}
