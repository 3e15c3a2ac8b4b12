package com.welnevik.logiapps

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.welnevik.logiapps.utilities.WorkHourCounter
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Work time (jobs 31-38) from the main menu, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WorkTimeTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var menu: Activity

    @Before
    fun start() {
        WorkHourCounter.destroy()
        Host.startServer()
        menu = Host.login()!!
    }

    @After
    fun stop() {
        Host.stopServer()
        WorkHourCounter.destroy()
    }

    /** Ends the top activity as the system does once it has finished: its result goes to the one below, which resumes. */
    private fun back(): Activity {
        val top = Host.task.removeAt(Host.task.size - 1)
        val child = shadowOf(top.get())
        top.pause().stop().destroy()
        val below = Host.task.last()
        val request = shadowOf(below.get()).nextStartedActivityForResult
        if (request != null) shadowOf(below.get()).receiveResult(request.intent, child.resultCode, child.resultIntent)
        below.start().resume()
        return below.get()
    }

    private fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    private fun clickText(activity: Activity, text: String) {
        var found: View? = null
        fun walk(view: View) {
            if (view is TextView && view.text.toString() == text && view.isShown) found = view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        assertTrue("no \"$text\" on ${activity.javaClass.simpleName}: ${Host.visibleTexts(activity)}",
            Host.idleUntil { walk(activity.window.decorView); found != null })
        assertTrue(found!!.performClick())
    }

    private fun dialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(which).performClick()
    }

    private fun shows(activity: Activity, text: String) = Host.idleUntil { Host.visibleTexts(activity).any { it.contains(text) } }

    @Test
    fun counterStartStopReachesWorkHours() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_key_work_hour_tolerance", "0").apply()
        click(menu, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        click(counter, R.id.buttonWorkHourStartWork)
        val types = Host.follow() as WorkTypeSelectActivity
        clickText(types, "Loading")
        back()
        assertTrue(Host.visibleTexts(counter).toString(), shows(counter, "Loading"))
        click(counter, R.id.buttonWorkHourStopWork)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { counter.findViewById<View>(R.id.buttonWorkHourStartWork).isShown })
        back()
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow()!!
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Loading"))
    }
}
