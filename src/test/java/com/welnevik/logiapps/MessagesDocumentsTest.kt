/*
 * Tests the messages, safety observation and document archive screens, each reached from the main
 * menu after login. The server's side is checked through ServerLog's recorded request lines: that
 * a message was marked read, that a picture part was stored, and how many files were fetched.
 * Screens reads and taps the top activity, and Host.follow moves activity changes along. The photo
 * test plays the camera itself: it makes the capture intent resolvable, writes a JPEG under the
 * file name in the output URI, and returns RESULT_OK to the editor.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import com.welnevik.logiapps.utilities.FileUtil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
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
    /**
     * Set in setUp; the tests reach the screens through top, which is read at each call.
     */
    private lateinit var menu: Activity

    @Before
    fun setUp() {
        // Recording starts before the server, so requests made during login are in the log as
        // well.
        ServerLog.record()
        Host.startServer()
        menu = Host.login() ?: throw AssertionError("login did not reach the main menu")
    }

    @After
    fun tearDown() {
        Host.stopServer()
        ServerLog.stop()
    }

    private val top: Activity get() = Screens.top

    /**
     * Clicks a view on the top screen and requires follow to report a new top activity; the !!
     * fails the test otherwise.
     */
    private fun open(id: Int): Activity {
        top.findViewById<View>(id).performClick()
        return Host.follow()!!
    }

    /**
     * Reads the badge on whichever screen is on top when it is called.
     */
    private fun badge() = top.findViewById<TextView>(R.id.messageBadge).text.toString()

    @Test
    fun readingAMessageMarksItReadOnTheServer() {
        // Two unread messages at the start; reading one must leave the server counting 1.
        assertEquals("2", badge())
        assertTrue(open(R.id.messageButton) is MessagesActivity)
        Screens.waitFor("Road works")
        Screens.tap("Road works")
        val message = Screens.follow<MessageActivity>()
        Screens.waitFor("Ring III is closed between exits 5 and 7 tonight.")
        // The read mark is sent while the message is still on screen, before OK is pressed.
        ServerLog.waitFor("mark_message_read.htm")
        message.findViewById<View>(R.id.buttonOK).performClick()
        Screens.follow<MessagesActivity>()
        // The inbox is fetched again, and with it the server's count of unread messages.
        assertTrue(Host.idleUntil { badge() == "1" })
    }

    @Test
    fun newSafetyObservationWithAPictureReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The camera feature, the camera permission and an activity that resolves
        // ACTION_IMAGE_CAPTURE together let the photo button start a capture intent.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Camera" } })

        assertTrue(open(R.id.buttonSafety) is SafetyObservationsActivity)
        Screens.waitFor("Loose railing at the loading ramp")
        val editor = open(R.id.buttonNewObservation) as SafetyObservationEditingActivity
        // A condition that never holds just runs the main looper for 3 seconds so the editor can
        // finish loading; the false result is ignored.
        Host.idleUntil(3000) { false }

        // The camera app writes the photo where the app asked and returns OK.
        editor.findViewById<View>(R.id.buttonTakePhoto).performClick()
        Host.idleUntil(300) { false }
        // Peeking leaves the for-result intent in place so the editor can be handed its result
        // below.
        val camera = shadowOf(editor).peekNextStartedActivityForResult()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The photo file is the output URI's last path segment in FileUtil's cache folder; a 16 by
        // 16 JPEG written there plays the camera's picture.
        val photo = File(FileUtil.getCacheDir(app), output.lastPathSegment!!)
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        // Data is null because with EXTRA_OUTPUT the picture is in the file, not in the result.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null)
        Host.idleUntil(300) { false }

        editor.findViewById<EditText>(R.id.problemDescriptionEdit).setText("Broken ladder at gate 3")
        editor.findViewById<EditText>(R.id.suggestedCorrectionEdit).setText("Replace the ladder")
        editor.findViewById<View>(R.id.buttonSave).performClick()
        // Saving finishes the editor only after the main looper has run, so the test waits for
        // isFinishing.
        assertTrue(Host.idleUntil { editor.isFinishing })
        // With nothing new started, follow destroys the finished editor and resumes the
        // observation list below it.
        Host.follow()
        Screens.follow<SafetyObservationsActivity>()
        Screens.waitFor("Broken ladder at gate 3")
        // The picture goes up in the background, by the work PictureWork queued.
        ServerLog.waitFor("store_picture_part.htm", timeoutMs = 30000)
    }

    @Test
    fun documentIsFetchedAndOpenedAndContactsAreListed() {
        assertTrue(open(R.id.buttonDocuments) is DocumentArchiveActivity)
        Screens.waitFor("Price list.txt")
        Screens.waitFor("dispatch@testi.example")
        Screens.tap("Price list.txt")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The viewer intent goes through the application, so it is peeked there first and only
        // taken off once it is known to be ACTION_VIEW.
        assertTrue(Host.idleUntil { app.peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        val view = app.nextStartedActivity
        // The viewer gets the app's file provider address of the fetched copy in the file cache.
        val file = File(FileUtil.getCacheDir(RuntimeEnvironment.getApplication()), view.data!!.lastPathSegment!!)
        // The authority is the package name followed by ".fileprovider".
        assertEquals("com.welnevik.logiapps.fileprovider", view.data!!.authority)
        val text = file.readText()
        assertTrue(text, text.startsWith("Transport hour 95 EUR"))

        // Opened again, the cached copy is shown without asking the server.
        val fetches = ServerLog.lines.count { it.endsWith("/open_file.htm 200") }
        assertEquals(1, fetches)
        Screens.tap("Price list.txt")
        assertTrue(Host.idleUntil { app.peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        // The second opening must hand over the same URI, so the same cached file is shown.
        assertEquals(view.data, app.nextStartedActivity.data)
        assertEquals(fetches, ServerLog.lines.count { it.endsWith("/open_file.htm 200") })
    }
}
