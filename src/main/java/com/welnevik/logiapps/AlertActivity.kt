/*
 * Shows an alert screen that keeps the display on, plays the alert sound once when the window
 * first gains focus, and closes with RESULT_OK when the user flings far enough. The playSound flag
 * is saved in the instance state, so a recreated activity does not play the sound again. Touches
 * go through a gesture detector to the inner listener, which measures how far each fling
 * travelled.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import com.welnevik.logiapps.application.InternalMessage

class AlertActivity : AppCompatActivity() {
    companion object {
        const val TAG = "alert"
    }

    lateinit var gestureDetector: GestureDetectorCompat
    /**
     * Cleared after the first sound, so later focus gains stay silent; it is restored from the
     * saved state in onCreate.
     */
    var playSound = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.alert)

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            @Suppress("DEPRECATION") // These flags are still needed by older devices
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                // Below API 27 these window flags wake the screen and dismiss the keyguard; newer
                // versions skip them here.
                addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        }
        gestureDetector = GestureDetectorCompat(this, OnGestureListener())

        // On a fresh start there is no bundle, so playSound keeps its default true and the sound
        // plays on first focus.
        savedInstanceState?.apply {
            playSound = getBoolean("play_sound")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && playSound) {
            playSound = false
            InternalMessage.playAlertSound(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("play_sound", playSound)
    }

    /**
     * A null event is reported as unhandled; otherwise the detector's result decides whether the
     * touch was consumed.
     */
    override fun onTouchEvent(event: MotionEvent?) = event?.let { gestureDetector.onTouchEvent(it) } ?: false

    inner class OnGestureListener: GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            startEvent: MotionEvent?,
            endEvent: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Without a start event the fling cannot be measured and is reported as unhandled; a
            // short fling is still reported as handled.
            startEvent?.apply {
                val dx = endEvent.x - x
                val dy = endEvent.y - y
                // The squared distance is compared with 200 squared, so no square root is needed;
                // for example, dx 150 and dy 150 give 45000, which is above 40000, so the alert
                // closes.
                val distance = dx * dx + dy * dy
                if (distance > 200 * 200) {
                    this@AlertActivity.setResult(Activity.RESULT_OK)
                    this@AlertActivity.finish()
                }
            } ?: return false
            return true
        }
    }
}
