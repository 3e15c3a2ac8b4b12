/*
 * The screen holds an optional signer name and a SignatureView pad. save checks the name and the
 * strokes first. It then turns the pad into a bitmap on the main thread, and writes the file and
 * the picture row on the IO dispatcher inside lifecycleScope before the result is set.
 * NoteDialogFragment sends the name back through onNote, and the name is kept across recreation
 * through the saved state. The strokes live only in the view, so they are lost when the screen is
 * recreated.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.ActivityCaptureSignatureBinding
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.utilities.TimeManager
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Draws a signature with the finger and stores it as a JPEG picture. The result carries the
 * picture's local id ("id", -1 when it could not be saved), the signer's name ("name", asked for
 * when "require_name" is set) and the extras the screen was opened with ("arguments"). Cancel
 * gives RESULT_CANCELED.
 */
class CaptureSignatureActivity : LogiAppsFragmentActivity(), NoteListener {

    private lateinit var binding: ActivityCaptureSignatureBinding
    private lateinit var signatureView: SignatureView
    private var requireName = false
    /**
     * Empty until the signer enters a name; it is restored from the saved state in onCreate.
     */
    private var name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCaptureSignatureBinding.inflate(layoutInflater)
        setContentView(binding)

        // When the extra is absent, no name is asked for and the name views are hidden.
        requireName = intent.getBooleanExtra(EXTRA_REQUIRE_NAME, false)
        name = savedInstanceState?.getString(NAME) ?: ""

        binding.nameTitle.visibility = if (requireName) View.VISIBLE else View.GONE
        binding.nameCard.visibility = if (requireName) View.VISIBLE else View.GONE
        binding.nameTitle.text = getString(R.string.Name)
        binding.signatureTitle.text = getString(R.string.Sign)
        binding.name.text = name
        binding.nameCard.setOnClickListener { askName() }

        // The pad is created in code and added to fill its container.
        signatureView = SignatureView(this)
        binding.signatureContainer.addView(signatureView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        binding.clear.setOnClickListener { signatureView.clear() }
        binding.cancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.getsign.setOnClickListener { save() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(NAME, name)
    }

    private fun askName() {
        NoteDialogFragment.Builder()
            .allowEmpty(false)
            .caption(getString(R.string.Name))
            .value(name)
            .show(supportFragmentManager, NAME_FRAGMENT)
    }

    override fun onNote(note: String, arguments: Bundle?) {
        // Only the trimmed text is kept, so a name of spaces stays blank for the check in save.
        name = note.trim()
        binding.name.text = name
    }

    /**
     * Cancelling the dialog keeps the earlier name.
     */
    override fun onNoteCancelled(arguments: Bundle?) {
    }

    private fun save() {
        // A missing name is checked before the drawing, and the name dialog is reopened so the
        // signer can fill it in.
        if (requireName && name.isBlank()) {
            Toast.makeText(this, getString(R.string.Name) + ": " + getString(R.string.Value_required),
                Toast.LENGTH_LONG).show()
            askName()
            return
        }
        if (signatureView.isEmpty) {
            Toast.makeText(this, getString(R.string.Sign) + ": " + getString(R.string.Value_required),
                Toast.LENGTH_LONG).show()
            return
        }
        // The bitmap is drawn from the view here on the main thread; the IO work that follows only
        // touches the finished bitmap.
        val bitmap = signatureView.toBitmap()
        // Disabled so a second tap cannot store the signature twice while the write runs.
        binding.getsign.isEnabled = false
        lifecycleScope.launch {
            val id = withContext(Dispatchers.IO) { storeSignature(bitmap) }
            val data = Intent()
            data.putExtra("id", id)
            data.putExtra("name", name)
            // All the extras the screen was opened with are echoed back, so the caller can match
            // the result to what it asked for.
            data.putExtra("arguments", intent.extras)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Writes the drawing to a new picture file and stores it as a picture row. Returns the row's
     * id, or -1 when either step fails.
     */
    private suspend fun storeSignature(bitmap: Bitmap): Long {
        return try {
            val file = Picture.createImageFile(applicationContext)
            // The stream is closed by use even when compress throws; the JPEG is written at
            // quality 90.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            val picture = Picture()
            picture.filePath = file.absolutePath
            picture.pictureTimestamp = TimeManager.currentInstant()
            PictureRepository(applicationContext).save(picture)
            // The id is read from the picture after the repository has saved it.
            picture.pictureId
        } catch (e: Exception) {
            -1L
        }
    }

    /**
     * A signature pad: each touch gesture adds one stroke, drawn in black on white.
     */
    class SignatureView(context: Context) : View(context) {
        /**
         * One Path per gesture, in the order drawn; onDraw paints them all each time.
         */
        private val strokes = ArrayList<Path>()
        /**
         * The stroke being drawn; null between gestures, so a move without a down is refused.
         */
        private var current: Path? = null
        private val paint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            // The width is given in dp and scaled by the screen density; at density 2.0 the 3 dp
            // stroke is 6 px.
            strokeWidth = STROKE_WIDTH_DP * context.resources.displayMetrics.density
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }

        /**
         * Becomes false on the first touch-down, so a single tap counts as a signature.
         */
        val isEmpty: Boolean
            get() = strokes.isEmpty()

        fun clear() {
            strokes.clear()
            current = null
            invalidate()
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The stroke is kept from its first point, so a tap leaves a dot.
                    val path = Path()
                    path.moveTo(event.x, event.y)
                    path.lineTo(event.x, event.y)
                    strokes.add(path)
                    current = path
                    // Keeps a scrolling parent from taking over the gesture while a stroke is
                    // drawn.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val path = current ?: return false
                    // Moves can arrive in batches; adding the batched points in order keeps fast
                    // strokes curved instead of joining only the last points.
                    for (i in 0 until event.historySize) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                    }
                    path.lineTo(event.x, event.y)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The finished stroke stays in strokes; only the link to it is dropped.
                    current = null
                }
                else -> return false
            }
            // Each handled event redraws the pad.
            invalidate()
            return true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The white fill is drawn on every pass, so the exported bitmap has a white background
            // under the strokes.
            canvas.drawColor(Color.WHITE)
            strokes.forEach { canvas.drawPath(it, paint) }
        }

        /**
         * The pad as it shows, in its own size.
         */
        fun toBitmap(): Bitmap {
            // Bitmap.createBitmap rejects a zero size, so a pad not yet laid out gives a 1 by 1
            // bitmap.
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888)
            // draw runs onDraw into the bitmap, so the bitmap matches the screen.
            draw(Canvas(bitmap))
            return bitmap
        }

        companion object {
            private const val STROKE_WIDTH_DP = 3f
        }
    }

    companion object {
        const val EXTRA_REQUIRE_NAME = "require_name"
        private const val NAME = "name"
        private const val NAME_FRAGMENT = "signature_name_fragment"
        private const val JPEG_QUALITY = 90
        private const val TAG = "captureSignature"
    }
}
