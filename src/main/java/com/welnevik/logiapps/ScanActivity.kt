/*
 * Lets the user drag four corner handles over a downsampled, orientation-corrected photo, then
 * turns those corners into a distort map saved with the picture and passed to
 * PictureWork.uploadPicture. onCreate loads the image, and the global layout listener runs only
 * when relayout is set, either at creation or by onSizeChanged. Each time it runs, it sizes the
 * polygon overlay to the image plus padding and seeds the corners with defaults or with values
 * saved by onSaveInstanceState. The corners are kept as fractions and scaled back to
 * full-resolution pixels with originalWidth and originalHeight, which getBitmap must set before
 * sendPicture runs. Cancel deletes the picture in the background, and OK finishes only when the
 * shape passes validation.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.MeasuredImageView
import com.welnevik.logiapps.utilities.PolygonView
import com.welnevik.logiapps.utilities.Util
import java.io.FileNotFoundException
import java.io.IOException
import java.util.HashMap
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

class ScanActivity : LogiAppsFragmentActivity(), MeasuredImageView.OnSizeChangedListener {
    /**
     * Guards the layout listener so corners are reseeded once per creation or size change; without
     * it every layout pass would overwrite the handles the user has moved.
     */
    var relayout = false
    var pictureId: Long = 0
    var sourceImageView: MeasuredImageView? = null
    var polygonView: PolygonView? = null
    /**
     * Full-resolution size of the rotated image, i.e. decoded size times inSampleSize; stays zero
     * until getBitmap succeeds.
     */
    var originalWidth = 0
    var originalHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        relayout = true
        setContentView(R.layout.scan_layout)
        pictureId = intent.getLongExtra("pictureId", 0)

        // Zero is what getLongExtra returns when the extra is absent.
        if (pictureId == 0L) {
            // we should not be here without a picture id
            finish()
            return
        }

        findViewById<View>(R.id.buttonCancel)
            .setOnClickListener {
                // Deletion runs on applicationScope because the activity finishes right away
                // without waiting for it.
                applicationScope.launch {
                    val pictureRepository = PictureRepository(this@ScanActivity)
                    val picture = pictureRepository.query(pictureId).firstOrNull()
                    if (picture != null) {
                        FileUtil.deletePicture(this@ScanActivity, picture)
                    }
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        findViewById<View>(R.id.buttonOK)
            .setOnClickListener {
                if (sendPicture()) {
                    val intent = Intent()
                    intent.putExtra("pictureId", pictureId)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.shape_too_distorted)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
            }
        sourceImageView = findViewById(R.id.sourceImageView)
        sourceImageView!!.setOnSizeChangedListener(this)
        polygonView = findViewById(R.id.polygonView)
        sourceImageView!!.viewTreeObserver.addOnGlobalLayoutListener {
            if (!relayout) return@addOnGlobalLayoutListener
            val padding =
                Util.dpToPx(16f, this)
            val layoutParams =
                polygonView!!.layoutParams as FrameLayout.LayoutParams
            val height = sourceImageView!!.height
            val width = sourceImageView!!.width
            // The overlay extends 16dp past the image on each side, e.g. a 300x400 px image with
            // 48 px padding gives a 396x496 overlay.
            layoutParams.width = width + padding * 2
            layoutParams.height = height + padding * 2
            polygonView!!.layoutParams = layoutParams
            val pointFs: MutableMap<Int, PointF?> = HashMap()
            if (savedInstanceState == null) {
                // Points are fractions of the image size, ordered row by row: top-left, top-right,
                // bottom-left, bottom-right.
                pointFs[0] = PointF(0f, 0f)
                pointFs[1] = PointF(1f, 0f)
                pointFs[2] = PointF(0f, 1f)
                pointFs[3] = PointF(1f, 1f)
            } else {
                pointFs[0] = PointF(
                    savedInstanceState.getFloat("point0x"),
                    savedInstanceState.getFloat("point0y")
                )
                pointFs[1] = PointF(
                    savedInstanceState.getFloat("point1x"),
                    savedInstanceState.getFloat("point1y")
                )
                pointFs[2] = PointF(
                    savedInstanceState.getFloat("point2x"),
                    savedInstanceState.getFloat("point2y")
                )
                pointFs[3] = PointF(
                    savedInstanceState.getFloat("point3x"),
                    savedInstanceState.getFloat("point3y")
                )
            }
            polygonView!!.setPoints(pointFs, width, height)
            relayout = false
        }
        val imagePath = intent.getStringExtra("imagePath")
        val bitmap: Bitmap
        try {
            bitmap = getBitmap(imagePath)
            sourceImageView!!.setImageBitmap(bitmap)
        } catch (e: IOException) {
            finish()
            return
        }
    }

    /**
     * Multiply the scaled point by the original size, and set the u and v coordinates
     * of the distort pair.
     */
    private fun setScaledPoint(distortPair: Picture.DistortPair, point: PointF) {
        // Example: x 0.5 with originalWidth 3024 gives u 1512.
        distortPair.u = Math.round(point.x * originalWidth)
        distortPair.v = Math.round(point.y * originalHeight)
    }

    /**
     * Returns false with no side effects for an invalid shape; otherwise returns true at once
     * while saving and upload continue asynchronously.
     */
    private fun sendPicture(): Boolean {
        // Points are read here, before launching, since the coroutine may run after the activity
        // has finished.
        val pointsList: List<PointF> = polygonView!!.getPoints()
        if (!PolygonView.isValidShape(pointsList)) {
            return false
        }

        applicationScope.launch {
            val pictureRepository = PictureRepository(this@ScanActivity)
            val pictureOrNull = pictureRepository.query(intent.getLongExtra("pictureId", 0)).firstOrNull()
            val picture = pictureOrNull ?: return@launch
            picture.state = Picture.State.CROPPED_SCAN
            val distortMap = Picture.DistortMap()
            setScaledPoint(distortMap[0], pointsList[0])
            setScaledPoint(distortMap[1], pointsList[1])
            // The distort map orders the corners clockwise, the polygon row by row
            setScaledPoint(distortMap[2], pointsList[3])
            setScaledPoint(distortMap[3], pointsList[2])
            // Output width is the longer of the top and bottom edges, and height the longer of the
            // left and right edges; e.g. a top edge from 100 to 1100 and a bottom edge from 200 to
            // 1000 give width 1000.
            val destWidth = max(
                (distortMap[1].u - distortMap[0].u).toDouble(),
                (distortMap[2].u - distortMap[3].u).toDouble()
            ).toInt()
            val destHeight = max(
                (distortMap[3].v - distortMap[0].v).toDouble(),
                (distortMap[2].v - distortMap[1].v).toDouble()
            ).toInt()
            // Only the far-edge corners get destination coordinates here; the other x and y values
            // stay as DistortMap created them.
            distortMap[1].x = destWidth
            distortMap[2].x = destWidth
            distortMap[2].y = destHeight
            distortMap[3].y = destHeight
            picture.distortMap = distortMap.toString()
            picture.croppedWidth = destWidth
            picture.croppedHeight = destHeight
            pictureRepository.save(picture)

            PictureWork.uploadPicture(this@ScanActivity, picture)
        }
        return true
    }

    @Throws(FileNotFoundException::class)
    private fun getBitmap(contentUri: Uri): Bitmap {
        val bitmapOptions = BitmapFactory.Options()
        // Decodes at a quarter of the width and height; originalWidth and originalHeight multiply
        // this back out.
        bitmapOptions.inSampleSize = 4
        val fileDescriptor =
            contentResolver.openAssetFileDescriptor(contentUri, "r")
        return BitmapFactory.decodeFileDescriptor(fileDescriptor!!.fileDescriptor, null, bitmapOptions)!!
    }

    private fun getBitmap(imagePath: String?): Bitmap {
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inSampleSize = 4
        // A failed decode becomes an IOException so onCreate closes the screen.
        val bitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions)
            ?: throw IOException("Could not decode image")
        val rotation: Int = Util.getPhotoOrientation(imagePath)
        val m: Matrix = Util.getRotationMatrix(rotation)
        val bitmap2: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        // Sizes are read after rotation, so they match the image as shown and as the normalised
        // points see it.
        originalWidth = bitmap2.width * bitmapOptions.inSampleSize
        originalHeight = bitmap2.height * bitmapOptions.inSampleSize
        return bitmap2
    }

    /**
     * These keys must match the ones read in onCreate's layout listener.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val points: List<PointF> = polygonView!!.getPoints()
        outState.putFloat("point0x", points[0].x)
        outState.putFloat("point0y", points[0].y)
        outState.putFloat("point1x", points[1].x)
        outState.putFloat("point1y", points[1].y)
        outState.putFloat("point2x", points[2].x)
        outState.putFloat("point2y", points[2].y)
        outState.putFloat("point3x", points[3].x)
        outState.putFloat("point3y", points[3].y)
    }

    override fun onSizeChanged(imageWidth: Int, imageHeight: Int) {
        // Only sets the flag; the next global layout pass does the reseeding.
        relayout = true
    }

    companion object {
        private const val TAG = "scan"
    }
}
