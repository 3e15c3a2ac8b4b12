package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.database.DatabaseHelper
import com.welnevik.logiapps.database.LocationDatabaseHelper
import com.welnevik.logiapps.database.LogiAppsDatabase
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.request.Upload
import com.welnevik.logiapps.utilities.GpsUtil
import com.welnevik.logiapps.utilities.LocalWords
import com.welnevik.logiapps.utilities.PINManager
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * What the host does for the app under Robolectric: runs the back-end stand-in on this machine, points the app's
 * server-URL settings at it, follows the activities the app starts, and shows what a screen holds.
 */
object Host {
    fun startServer(): String {
        newProcess()
        backgroundWork()
        StubServer.start(0)
        val url = "http://127.0.0.1:${StubServer.port()}/"
        val context = RuntimeEnvironment.getApplication()
        Util.setUrl(context, "preference_base_url", url)
        Util.setUrl(context, "preference_location_url", url)
        return url
    }

    /**
     * Each test starts the app in a new process, as on a device: Robolectric keeps static state from test to test, so
     * the app's singletons would still hold an earlier test's application (its databases, settings files, counter, the
     * FileProvider roots of its folders) and the app's clock the time the first test began.
     */
    fun newProcess() {
        // The last process's counter ends with it, and its loop too.
        WorkHourCounter::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)?.let {
            (WorkHourCounter::class.java.getDeclaredField("counterScope").apply { isAccessible = true }.get(it) as CoroutineScope).cancel()
        }
        WorkHourCounter.destroy()
        MotionEvent.latestEvent = MotionEvent.NONE
        Upload.errors.value = null
        Upload::class.java.getDeclaredField("pendingErrors").apply { isAccessible = true }.set(null, null)
        TimeManager.setCurrentTime(System.currentTimeMillis())
        for (owner in listOf(DatabaseHelper::class.java, LocationDatabaseHelper::class.java, LogiAppsDatabase::class.java,
                GpsUtil::class.java, PINManager::class.java, LocalWords::class.java, LogiAppsNotification::class.java)) {
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        val stores = Class.forName("com.welnevik.logiapps.LogiAppsApplicationBaseKt")
        for (name in listOf("counterStateStore\$delegate", "dataStore\$delegate")) {
            val delegate = stores.getDeclaredField(name).apply { isAccessible = true }.get(null)
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Background work as on a device: the package manager names the app's process after its package (Robolectric leaves
     * it null, and WorkManager then takes this for a secondary process and runs no work), and each start of the app gets
     * its own WorkManager (Robolectric keeps the one an earlier test made, bound to that test's application); the network
     * is a validated one with internet access (WorkManager's CONNECTED constraint asks for that).
     */
    private fun backgroundWork() {
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.processName = context.packageName
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val current = WorkManagerImpl.getInstance()
        if (current != null && current.applicationContext === context) {
            // made by this application's start, which took itself for a secondary process
            for (scheduler in current.schedulers.filterIsInstance<GreedyScheduler>()) {
                GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(scheduler, null)
            }
        } else {
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            WorkManagerImpl.setDelegate(null)
            WorkManager.initialize(context, (context as Configuration.Provider).workManagerConfiguration)
        }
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

    /** Sends [request] as a screen does and waits for its reply. */
    fun <T : RemoteRequest> send(request: T): T {
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).enqueueRequest(request)
        assertTrue("no reply to ${request.javaClass.simpleName}", idleUntil { !request.isPending })
        return request
    }

    /** The app's task: the activities the host has shown, the top one last. */
    val task = ArrayList<ActivityController<out Activity>>()

    /** The task's activities that were started for a result (their caller gets it when they finish). */
    private val forResult = HashSet<ActivityController<out Activity>>()

    /** Starts [type] as the launcher does. */
    fun <T : Activity> launch(type: Class<T>): T = show(Robolectric.buildActivity(type))

    /**
     * Creates the activity; one that finished in onCreate is destroyed at once, without onStart or onResume, as the
     * system does (the top one then resumes again); any other is started, resumed and put on top of the task.
     */
    private fun <T : Activity> show(controller: ActivityController<T>): T {
        task.lastOrNull()?.let { background(it) }
        controller.create()
        if (controller.get().isFinishing) {
            controller.destroy()
            task.lastOrNull()?.let { bringBack(it) }
        } else {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true)
            task.add(controller)
        }
        return controller.get()
    }

    private fun state(controller: ActivityController<out Activity>): Lifecycle.State =
        (controller.get() as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED

    /** Pauses (where resumed) and stops [controller], as the system does when another activity comes over it. */
    private fun background(controller: ActivityController<out Activity>) {
        if (state(controller) == Lifecycle.State.RESUMED) controller.pause()
        if (state(controller) == Lifecycle.State.STARTED) controller.stop()
    }

    /** Brings [controller] to the top of the task and resumes it (restarting it where stopped). */
    private fun bringBack(controller: ActivityController<out Activity>) {
        task.remove(controller)
        task.add(controller)
        if (state(controller) == Lifecycle.State.CREATED) controller.restart()
        if (state(controller) != Lifecycle.State.RESUMED) controller.resume().topActivityResumed(true)
    }

    /** Destroys [controller] (pausing and stopping it first where needed) and takes it off the task. */
    private fun end(controller: ActivityController<out Activity>) {
        background(controller)
        controller.destroy()
        task.remove(controller)
        forResult.remove(controller)
    }

    /**
     * Does what the system does with the activities the app started since the last call, in the order they were started:
     * FLAG_ACTIVITY_CLEAR_TASK destroys the whole task first, FLAG_ACTIVITY_REORDER_TO_FRONT brings an activity of that
     * class already in the task to the top, finished ones are destroyed and the one below a new top is paused and stopped.
     * With nothing started, a top activity that finished is destroyed and the one below gets its result and resumes.
     * Returns the new top activity, or null where nothing changed.
     */
    fun follow(): Activity? {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val intents = ArrayList<Intent>()
        while (true) intents.add(0, started.nextStartedActivity ?: break)
        val results = ArrayList<Intent>()
        if (task.isNotEmpty()) while (true) results.add(shadowOf(task.last().get()).nextStartedActivityForResult?.intent ?: break)
        var top: Activity? = null
        for (intent in intents) {
            if (intent.component == null) {
                println("   (asks the system: ${intent.action} ${intent.data ?: ""})")
                continue
            }
            val clear = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
            for (controller in task.toList()) if (clear || controller.get().isFinishing) end(controller)
            val className = intent.component!!.className
            val existing = task.find { it.get().javaClass.name == className }
            if (existing != null && intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0) {
                existing.newIntent(intent)
                if (existing !== task.last()) {
                    background(task.last())
                    bringBack(existing)
                }
                top = existing.get()
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent)
            top = show(controller)
            if (results.any { it.filterEquals(intent) } && task.lastOrNull() === controller) forResult.add(controller)
        }
        if (top != null || intents.isNotEmpty()) return top
        val finished = task.lastOrNull()?.takeIf { it.get().isFinishing } ?: return null
        if (state(finished) == Lifecycle.State.RESUMED) finished.pause()
        task.remove(finished)
        val below = task.lastOrNull()
        if (below != null) {
            if (finished in forResult) {
                val result = shadowOf(finished.get())
                shadowOf(below.get()).receiveResult(finished.get().intent, result.resultCode, result.resultIntent)
            }
            bringBack(below)
        }
        background(finished)
        finished.destroy()
        forResult.remove(finished)
        return below?.get()
    }

    /**
     * Starts the app and logs in through the login screen's own fields and button, as a person does; [shown] sees each
     * screen reached. Returns the screen the login leads to (the main menu), or null where the app stays on the login screen.
     */
    fun login(company: String = "testi", user: String = "kuljettaja", password: String = "salasana",
              shown: (Activity) -> Unit = {}): Activity? {
        launch(MainActivity::class.java).let { if (!it.isDestroyed) shown(it) }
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
        task.reversed().forEach { if (!it.get().isDestroyed) end(it) }
        task.clear()
        forResult.clear()
    }

    /** The texts a person sees on the screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The texts a person sees in [root], in layout order. */
    fun visibleTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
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
