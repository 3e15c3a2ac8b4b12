package com.welnevik.logiapps

import android.app.Activity
import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WasteDocumentTest {
    private lateinit var menu: Activity

    @Before
    fun start() {
        Host.startServer()
        menu = Host.login()!!
    }

    @After
    fun stop() = Host.stopServer()

    @Test
    fun explore() {
        println("MENU ${menu.javaClass} ${Host.visibleTexts(menu)}")
        menu.findViewById<View>(R.id.buttonWasteTransferDocuments).performClick()
        val list = Host.follow()!!
        Host.idleUntil(5000) { false }
        println("LIST ${list.javaClass} ${Host.visibleTexts(list)}")
    }
}
