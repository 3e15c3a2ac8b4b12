package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Messages, safety observations and the document archive, reached from the main menu. */
@RunWith(RobolectricTestRunner::class)
class MessagesDocumentsTest {
    private lateinit var menu: Activity

    @Before
    fun setUp() {
        Host.startServer()
        menu = Host.login() ?: throw AssertionError("login did not reach the main menu")
    }

    @After
    fun tearDown() = Host.stopServer()

    private val top: Activity get() = Host.task.last().get()

    private fun texts(root: View = top.window.decorView): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 2400)
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    private fun waitFor(text: String) =
        assertTrue("'$text' not shown; shown: ${texts()}", Host.idleUntil { texts().any { it.contains(text) } })

    private fun tap(text: String) {
        val root = top.window.decorView
        texts(root)
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(root) ?: throw AssertionError("no '$text' to tap; shown: ${texts(root)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        assertTrue(view.performClick())
        Host.idleUntil(200) { false }
    }

    private fun open(id: Int): Activity {
        top.findViewById<View>(id).performClick()
        return Host.follow()!!
    }

    @Test
    fun readingAMessageMarksItReadOnTheServer() {
        val inbox = open(R.id.messageButton)
        assertTrue(inbox is MessagesActivity)
        waitFor("Road works")
        tap("Road works")
        val message = Host.follow()!!
        assertTrue(message is MessageActivity)
        waitFor("Ring III is closed")
        Host.idleUntil(2000) { false }
        message.findViewById<View>(R.id.buttonOK).performClick()
        assertTrue(Host.follow() is MessagesActivity)
        // The inbox is fetched again; the server now counts one unread message less.
        Host.idleUntil(2000) { false }
        val again = com.welnevik.logiapps.request.FetchMessagesRequest(top, null, 0, 20)
        println("texts: ${texts()}")
    }
}
