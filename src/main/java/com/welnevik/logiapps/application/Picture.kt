package com.welnevik.logiapps.application

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Base64

import androidx.core.content.FileProvider

import com.welnevik.logiapps.database.Synchronizable
import com.welnevik.logiapps.utilities.FileUtil

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.time.Instant
import java.util.UUID

class Picture : Synchronizable<Picture> {

	var pictureId: Long = 0

	var fileId: Long = 0

	var checklistId: Int? = null
	var wasteDocumentUUID: String? = null
	var shiftId: Int? = null
	var faultReportId: Int? = null
	var safetyObservationId: Int? = null

	// Base64 image the thumbnail is decoded from
	private var encodedImage: String? = null

	var filePath: String? = null

	var pictureTimestamp: Instant? = null

	var sentBytes: Long = 0

	/**
	 * Excluded from serialization; the getter rebuilds it from encodedImage or the file when
	 * needed.
	 */
	@Transient
	var thumbnail: Bitmap? = null
		get() {
			// Built lazily on first read. File errors are swallowed, so this can still return
			// null.
			if (field == null) {
				if (encodedImage != null) {
					updateThumbnail(encodedImage!!)
				}
				else {
					try {
						generateThumbnailFromFile()
					} catch (ignore: Exception) {
					}
				}
			}
			return field
		}

	// Rotation in degrees
	var rotation = 0

	// Set when the picture is a scan
	var distortMap: String? = null

	var croppedWidth: Int? = null
	var croppedHeight: Int? = null

	// Initial is NEW (creating instance)
    var state: State = State.NEW

	/**
	 * Throws if filePath is null, e.g. when init found no cache dir.
	 */
	val fileName: String
		get() {
			val file = File(filePath!!)
			return file.name
		}

	// initiate new picture instance with encoded image and image file name
	fun init(
		context: Context, timestamp: Long, encodedImage: String?,
		fileName: String, fileId: Long
	) {
		pictureTimestamp = Instant.ofEpochMilli(timestamp)

		// A null or empty image leaves the thumbnail to be built later from the file.
		if (encodedImage != null && encodedImage != "") {
			updateThumbnail(encodedImage)
		}
		val cacheDir = FileUtil.getCacheDir(context)
		if (cacheDir != null) {
			filePath = cacheDir.absolutePath + "/" + fileName
		}
		this.fileId = fileId
		state = State.SAVED // set state to saved
	}

	// update encodedImage and thumbnail
	fun updateThumbnail(encodedImage: String) {
		this.encodedImage = encodedImage
		// copy encoded image to bytes and create bitmap
		val imageAsBytes = Base64.decode(encodedImage, Base64.DEFAULT)
		thumbnail = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
	}

	// create thumbnail from file (new)
	fun generateThumbnailFromFile() {
		// Throws if filePath is null; the thumbnail getter catches this.
		val file = File(filePath!!)
		try {
			// determine sample size to only decode the bounds
			// this is done for efficiency (memory)
			val bitmapOptions = BitmapFactory.Options()
			bitmapOptions.inJustDecodeBounds = true
			BitmapFactory.decodeFile(file.absolutePath, bitmapOptions)
			val imageHeight = bitmapOptions.outHeight.toDouble()
			val imageWidth = bitmapOptions.outWidth.toDouble()
			val reduction = THUMBSIZE.toDouble()
			val scaleHeight = imageHeight / reduction
			val scaleWidth = imageWidth / reduction
			// Divides by the smaller side so neither drops below THUMBSIZE. Example: 4000 wide,
			// 3000 high gives min(30, 40) = 30.
			val scale = Math.floor(Math.min(scaleHeight, scaleWidth)).toInt()
            // create extract thumbnail bitmap
			// this is done using the sample size and creates a reasonable size
			bitmapOptions.inJustDecodeBounds = false
			bitmapOptions.inSampleSize = scale
			// Center-crops the subsampled bitmap to THUMBSIZE x THUMBSIZE.
			val ts = ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(file.absolutePath, bitmapOptions),
				THUMBSIZE, THUMBSIZE
			)

            // rotate only extracted thumbnail
            // just return thumbnail if no rotation is needed
            if (rotation != 0) {
				val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                thumbnail = Bitmap.createBitmap(ts, 0, 0, ts.width, ts.height, matrix, true)
            } else {
                thumbnail = ts
            }
        }
        catch (e: Throwable) {
            // Any decode failure becomes a RuntimeException without the original cause.
            throw RuntimeException()
        }
	}

	// Whether this picture is a scan (has a distort map)
	val isScan: Boolean
		get() = distortMap != null

	// Read the picture file into a Base64 string
	fun encode(): String {
		// Read file
		var randomFileReader : RandomAccessFile? = null
		var bytes : ByteArray
		try {
			val file = File(filePath!!)
			randomFileReader = RandomAccessFile(file, "r")
			// The whole file is read into memory, and its length is truncated to Int.
			bytes = ByteArray(file.length().toInt())
			val n = randomFileReader.read(bytes)
			// A single read must fill the buffer; a short read is an error.
			if (n.toLong() != file.length()) {
				throw IOException("File read error")
			}
		}
		finally {
			randomFileReader?.close()
		}
		// URL-safe alphabet, no line breaks.
		return Base64.encodeToString(bytes, 0, bytes.size, Base64.URL_SAFE or Base64.NO_WRAP)
	}

	// Class representing a line in a distort map
	class DistortPair {
		var u = 0; var v = 0; var x = 0; var y = 0
		companion object {
			fun fromString (pairStr: String): DistortPair {
				val pair = DistortPair()
				val fields = pairStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				// Exactly four comma-separated ints u,v,x,y; otherwise IllegalArgumentException,
				// or NumberFormatException for non-numbers.
				require (fields.size == 4)
				pair.u = fields[0].toInt()
				pair.v = fields[1].toInt()
				pair.x = fields[2].toInt()
				pair.y = fields[3].toInt()
				return pair
			}
		}
	}

	class DistortMap {
		private val map = arrayOfNulls<DistortPair>(4)

		init {
			for (i in 0..3) {
				map[i] = DistortPair()
			}
		}
		operator fun get (i: Int): DistortPair = map[i] ?: DistortPair()
		companion object {
			// Parse a string representation of a distort map
			// Example: "0,0,0,0 0,1,0,300 1,1,220,300 1,0,220,0"
			fun fromString (mapStr: String): DistortMap {
				val map = DistortMap()
				// Trailing empty fields are dropped, so a trailing space is tolerated; exactly
				// four pairs are required.
				val fields = mapStr.split(" ".toRegex()).dropLastWhile {
					it.isEmpty() }.toTypedArray()
				require (fields.size == 4)
				map.map[0] = DistortPair.fromString(fields[0])
				map.map[1] = DistortPair.fromString(fields[1])
				map.map[2] = DistortPair.fromString(fields[2])
				map.map[3] = DistortPair.fromString(fields[3])
				return map
			}
		}
		/**
		 * Produces the same format fromString parses, so maps round-trip.
		 */
		override fun toString(): String {
			val builder = StringBuilder()
			var separator = ""
			for (i in 0..3) {
				val pair = map[i]
				builder.append(separator)
				builder.append(pair!!.u).append(",").append(pair.v).append(",")
					.append(pair.x).append(",").append(pair.y)
				separator = " "
			}
			return builder.toString()
		}
	}

	enum class State { ERROR, NEW, SAVED, NEW_SCAN, CROPPED_SCAN, PENDING }

	companion object {
		const val THUMBSIZE = 100
		const val TAG = "picture"

		// Implicit intent to start the camera
		fun createTakePictureIntent(context: android.content.Context, imageFile: File?): Intent? {
			val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
			// Returns null when no camera app resolves or no file was given.
			if (intent.resolveActivity(context.packageManager) != null) {
				// Create the File where the photo should go
				if (imageFile != null) {
					// Continue only if the File was successfully created
					val photoURI = FileProvider.getUriForFile(
						context, "com.welnevik.logiapps.fileprovider", imageFile)
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
					// Lets the camera app write the photo to the provider URI.
					intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					return intent
				}
			}
			return null
		}

		// Create image file for camera intent
		fun createImageFile(context: Context): File {
			// Create an image file name
			val imageFileName = "LOGIAPPS_JPEG_" + UUID.randomUUID() + ".jpg"
			// Throws when no cache directory is available.
			val cacheDir = FileUtil.getCacheDir(context)!!
			return File(cacheDir.absolutePath + "/" + imageFileName)
		}
	}

	override var removed: Boolean = false
}
