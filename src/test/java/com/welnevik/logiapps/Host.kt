package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.welnevik.logiapps.utilities.Util
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.io.File

/**
 * What the host does for the app under Robolectric: runs the back-end stand-in on this machine, points the app's
 * server-URL settings at it, follows the activities the app starts, and shows what a screen holds.
 */
object Host {
    fun startServer(): String {
        StubServer.start(0)
        val url = "http://127.0.0.1:${StubServer.port()}/"
        val context = RuntimeEnvironment.getApplication()
        Util.setUrl(context, "preference_base_url", url)
        Util.setUrl(context, "preference_location_url", url)
        return url
    }

    fun stopServer() {
        finish()
        StubServer.stop()
    }

    /** Runs the main looper until [done] holds (network replies arrive on OkHttp's threads as broadcasts). */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The app's task: the activities the host has shown, the top one last. */
    val task = ArrayList<ActivityController<out Activity>>()

    /** Starts [type] as the launcher does. */
    fun <T : Activity> launch(type: Class<T>): T = show(Robolectric.buildActivity(type))

    /**
     * Creates the activity; one that finished in onCreate is destroyed at once, without onStart or onResume, as the
     * system does; any other is started, resumed and put on top of the task.
     */
    private fun <T : Activity> show(controller: ActivityController<T>): T {
        controller.create()
        if (controller.get().isFinishing) {
            controller.destroy()
        } else {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true)
            task.add(controller)
        }
        return controller.get()
    }

    /**
     * Shows the activity the top one started last, as the system would: the one below is paused and stopped, a finished
     * one is destroyed, and FLAG_ACTIVITY_CLEAR_TASK destroys the whole task first.
     */
    fun follow(): Activity? {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        var intent = started.nextStartedActivity ?: return null
        while (intent.component == null) {
            println("   (asks the system: ${intent.action} ${intent.data ?: ""})")
            intent = started.nextStartedActivity ?: return null
        }
        val clear = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        for (controller in task.toList()) {
            if (clear || controller.get().isFinishing) {
                controller.pause().stop().destroy()
                task.remove(controller)
            } else if (controller === task.last()) {
                controller.pause().stop()
            }
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return show(Robolectric.buildActivity(type, intent))
    }

    /**
     * Starts the app and logs in through the login screen's own fields and button, as a person does; [shown] sees each
     * screen reached. Returns the screen the login leads to (the main menu), or null where the app stays on the login screen.
     */
    fun login(company: String = "testi", user: String = "kuljettaja", password: String = "salasana",
              shown: (Activity) -> Unit = {}): Activity? {
        shown(launch(MainActivity::class.java))
        val login = follow() as LoginActivity
        shown(login)
        login.findViewById<EditText>(R.id.loginCompanyName).setText(company)
        login.findViewById<EditText>(R.id.loginDriverName).setText(user)
        login.findViewById<EditText>(R.id.loginPassword).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
        var next: Activity? = null
        idleUntil { next = follow(); next != null }
        while (next != null) {
            idleUntil(2000) { false }
            shown(next!!)
            next = follow()
        }
        return task.last().get().takeUnless { it is LoginActivity }
    }

    /** Ends the task, as closing the app does. */
    fun finish() {
        task.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        task.clear()
    }

    /** The texts a person sees on the screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Draws the activity's window into a PNG. */
    fun png(activity: Activity, file: File) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
