/*
 * Uploads a picture file in chunks, one chunk per request, starting at the picture's sentBytes.
 * Each request reads at most 32768 bytes from that offset and sends them Base64 encoded in a JSON
 * body with the file metadata. The reply's offset becomes the new sentBytes. A short total leaves
 * the status INCOMPLETE. A full one marks the picture SAVED, and a scan result repoints it to a
 * cache file. A failed reply resets fileId and sentBytes to 0, so the next upload starts from byte
 * 0.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.util.Base64
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.utilities.FileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

class SendPicturePartRequest(
	val context: Context,
	var picture: Picture
) : JsonRequest(context), UploadRequest {

	companion object {
		const val TAG = "stream"
		private const val PART_LENGTH = 32768L
	}

	private var uploadStatus = Upload.Status.PENDING
	override fun getUploadStatus() = uploadStatus
	override fun setUploadStatus(uploadStatus: Upload.Status) { this.uploadStatus = uploadStatus }

	var pictureFile: File

	private var partLength: Long = 0L

	/**
	 * Declared above init so it is already set when init computes partLength.
	 */
	var position: Long = picture.sentBytes

	/**
	 * Percent of the file covered by the offset before this part is sent: position 65536 of a
	 * 100000-byte file gives 65. A zero-length file returns 0 instead of dividing by zero.
	 */
	val progress: Int
		get() =
			if (pictureFile.length() == 0L) {
				0

			} else {
				(position * 100L / pictureFile.length()).toInt()
			}

	init {
		if (picture.filePath == null) {
			throw FileNotFoundException()
		}
		pictureFile = File(picture.filePath!!)
		// For a 100000-byte file with sentBytes 65536, min(34464, 32768) gives 32768; with
		// sentBytes 98304 it gives 1696. That last part ends at the file length, so it gets the
		// 120-second timeouts.
		partLength = (pictureFile.length() - position).coerceAtMost(PART_LENGTH)

		// the last part gets longer timeouts
		if (isEOF()) {
			connectTimeout = 120000L
			readTimeout = 120000L
		} else {
			connectTimeout = 30000L
			readTimeout = 30000L
		}
	}

	override fun getPage(): String {
		return applicationContext.getString(R.string.page_store_picture_part)
	}

	override fun getRequestBody(): String {
		val jsonObject = JsonObject()

		// A file gone from disk marks the picture removed and the upload FAILED before throwing,
		// so no part is built.
		if (!pictureFile.exists()) {

			picture.removed = true
			uploadStatus = Upload.Status.FAILED

			throw FileNotFoundException("No such file ${picture.filePath}")
		}
		// The first part has no fileId yet; later parts send the id returned by earlier replies.
		if (0 < picture.fileId) {
			jsonObject.addProperty("file_id", picture.fileId)
		}
		jsonObject.addProperty("file_name", picture.fileName)

		jsonObject.addProperty("offset", position)
		jsonObject.addProperty("part_length", partLength)
		jsonObject.addProperty("file_size", pictureFile.length())

		jsonObject.addProperty("base64", encodePart())

		picture.shiftId?.let {
			jsonObject.addProperty("shift_id", it.toInt())
		}
		picture.wasteDocumentUUID?.let {
			jsonObject.addProperty("waste_document_uuid", it)
		}
		jsonObject.addProperty("rotation", picture.rotation)
		// A null timestamp is written as JSON null.
		jsonObject.addProperty("picture_timestamp_utc", picture.pictureTimestamp?.toEpochMilli())

		picture.distortMap?.let {
			jsonObject.addProperty("distort_map", it.toString())
			jsonObject.addProperty("cropped_width", picture.croppedWidth)
			jsonObject.addProperty("cropped_height", picture.croppedHeight)
		}

		return jsonObject.toString()
	}

	override fun handleResponse(s: String) {
		super.handleResponse(s)

		if (response?.success == true) {
			// Missing file_id or offset values fall back to 0.
			picture.fileId = response?.content?.asJsonObject?.get("file_id")?.asLong ?: 0L
			picture.sentBytes = response?.content?.asJsonObject?.get("offset")?.asLong ?: 0L

			// Compared with the local file size: any shortfall means more parts remain.
			if (picture.sentBytes != pictureFile.length()) {
				uploadStatus = Upload.Status.INCOMPLETE

			} else {
				val scan =  response?.content?.asJsonObject?.get("scan")?.asJsonObject

				scan?.let {
					picture.fileId = it.get("file_id").asLong
					// point the picture at the scanned file in the cache dir
					val cacheDir = FileUtil.getCacheDir(applicationContext)
					val scannedFile = File(cacheDir, scan.get("file_name").asString)
					// The scanned file is used only if its canonical path lies under the cache
					// dir. A name such as "../x" resolves outside it and leaves filePath
					// unchanged.
					if (isInsideDir(cacheDir, scannedFile)) {
						picture.filePath = "${cacheDir.absolutePath}/${scan.get("file_name").asString}"
					}
					// set thumbnail
					picture.updateThumbnail(it.get("thumbnail_base64").asString)
				}

				picture.state     = Picture.State.SAVED
				uploadStatus      = Upload.Status.COMPLETE
			}

		} else {
			picture.fileId    = 0L
			picture.sentBytes = 0L
			uploadStatus      = Upload.Status.FAILED
		}
	}

	private fun encodePart(): String {
		RandomAccessFile(pictureFile, "r").use {
			// The whole part must be read in one call; a short read throws rather than sending a
			// truncated chunk.
			val buffer = ByteArray(partLength.toInt())

			it.seek(position)
			val read: Int = it.read(buffer)

			if (read != partLength.toInt()) {
				throw IOException("File read error")
			}

			// URL_SAFE replaces + and / with - and _, and NO_WRAP keeps the string on one line.
			return Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP or Base64.URL_SAFE)
		}
	}

	private fun isEOF() =
		(position + partLength == pictureFile.length())

	private fun isInsideDir(dir: File, file: File): Boolean {
		val basePath = dir.canonicalPath
		val filePath = file.canonicalPath
		// The trailing separator stops a sibling such as "/data/cache2/x" from matching the base
		// "/data/cache".
		return filePath.startsWith(basePath + File.separator)
	}
}
