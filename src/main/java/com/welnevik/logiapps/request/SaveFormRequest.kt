/*
 * Sends one stored form to the server and settles its local copy from the XML reply. getParameters
 * flattens the form's non-empty fields into numbered keys and, when the form has a signature, adds
 * that picture's encoded data. handleResponse counts the save as done only when the status is "OK"
 * and valid is true. It then deletes the form record and, after closing the data source, the
 * signature picture. Any other reply marks the form FAILED and posts the server message.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.database.FormDataSource
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.utilities.Util
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class SaveFormRequest(
	context: Context,
	var form: Form
) : RemoteRequest(context), UploadRequest {

	/**
	 * Starts PENDING; handleResponse sets it to COMPLETE or FAILED.
	 */
	private var uploadStatus: Upload.Status = Upload.Status.PENDING
	override fun getUploadStatus() = uploadStatus
	override fun setUploadStatus(uploadStatus: Upload.Status) { this.uploadStatus = uploadStatus }

	override fun getPage(): String {
		return applicationContext.getString(R.string.page_save_form)
	}

	/**
	 * Keys are numbered by position in nonEmptyFields: with two fields this writes field_count "2"
	 * and form_template_field_id_0, value_0, timestamp_0, then the same three with suffix _1.
	 */
	override fun getParameters(parameters: MutableMap<String, String>) {
		parameters["form_id"] = form.formId.toString()
		parameters["form_template_id"] = form.formTemplateId.toString()
		if (form.signatureTimestamp != null) {
			parameters["signature_timestamp"] = form.signatureTimestamp.toString()
		}
		val nonEmptyFields = form.nonEmptyFields
		parameters["field_count"] = nonEmptyFields.size.toString()
		for (i in nonEmptyFields.indices) {
			val field = nonEmptyFields[i]
			parameters["form_template_field_id_$i"] = field.formTemplateFieldId.toString()
			parameters["value_$i"] = field.value
			parameters["timestamp_" + i] = field.editedTimestamp.toString()
		}
		if (form.signatureId != null) {
			// runBlocking holds the calling thread until the repository flow yields its first
			// picture or ends; if no picture matches the id, both signature keys are left out.
			runBlocking {
				val pictureRepository = PictureRepository(applicationContext)
				pictureRepository.query(form.signatureId!!.toLong()).firstOrNull()?.let { signature ->
					parameters["signature_data"] = signature.encode()
					parameters["signature_file_name"] = signature.fileName
				}
			}
		}
	}

	override fun handleResponse(response: String) {

		val xmlDocument = parseDocument(response)

		// The status must equal "OK" exactly, so a missing status element counts as failure.
		val responseStatus = Util.getElementValue(xmlDocument, "//status")
		val valid          = Util.getElementValue(xmlDocument, "//valid", "true").toBoolean()
		val remoteMessage  = Util.getElementValue(xmlDocument, "//message") ?: ""

		val isSuccess = "OK" == responseStatus

		// The data source is opened here and closed once either branch has finished.
		val formDataSource = FormDataSource(applicationContext).apply {
			open()
		}

		if (isSuccess && valid) {
			// On success the form record is deleted rather than kept with a new state.
			formDataSource.deleteForm(form.formId.toLong())
			uploadStatus = Upload.Status.COMPLETE
		} else {
			uploadStatus = Upload.Status.FAILED

			formDataSource.updateFormState(form.formId.toLong(), Form.State.FAILED)

			Upload.postError(form, remoteMessage)
		}

		formDataSource.close()

		// Runs only after a successful save, so the stored signature picture is kept for a retry
		// when the save failed.
		if (isSuccess && valid) {
			runBlocking {
				form.signatureId?.let { signatureId ->
					val pictureRepository = PictureRepository(applicationContext)
					pictureRepository.query(signatureId.toLong()).firstOrNull()?.let {
						pictureRepository.delete(it)
					}
				}
			}
		}
	}
}
