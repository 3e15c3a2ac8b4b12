package com.welnevik.logiapps

import android.app.Activity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its host does (see README): the back-end stand-in, then LogiAppsApplication and MainActivity under
 * Robolectric. With no stored login MainActivity sends the user to the login screen; the company, user and password from
 * -Dstart.company / -Dstart.user / -Dstart.password go in through that screen's own fields and button. Each screen reached
 * is printed with its visible texts and drawn to target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private var shown = 0

    @After
    fun stop() = Host.stopServer()

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        println("== screen ${++shown}: $name")
        Host.visibleTexts(activity).forEach { println("   $it") }
        Host.png(activity, File("target/start-$shown-$name.png"))
    }

    @Test
    fun start() {
        Host.startServer()
        val reached = Host.login(System.getProperty("start.company", "testi"),
            System.getProperty("start.user", "kuljettaja"), System.getProperty("start.password", "salasana")) { show(it) }
        if (reached == null) println("== still on the login screen")
    }
}
