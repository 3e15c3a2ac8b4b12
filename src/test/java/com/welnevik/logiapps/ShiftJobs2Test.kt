/*
 * Exercises the shift screens end to end. Each test logs in through Host, moves between screens
 * with the ShiftUi helpers, does its job, then goes back to the main menu and reopens the shift,
 * so each check reads what the server stored, not just the open screen. menu holds the main menu
 * that login reaches and is where every backTo returns, so login or loginOnTruck must run first.
 * Camera, gallery and viewer apps are faked with Robolectric shadows, and a second client is
 * played with plain OkHttp calls against the same server. stop also stops ServerLog and destroys
 * WorkHourCounter, so neither carries over into the next test.
 */
package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.GridView
import androidx.core.content.FileProvider
import android.widget.TextView
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.fragments.SignFragment
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.utilities.WorkHourCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.awt.image.BufferedImage
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * More shift jobs (jobs.md C): forms, checklists, route, sub-shift, waste document, freight bill, and what a
 * dispatcher may change. Each test logs in as the user its job needs.
 */
@RunWith(RobolectricTestRunner::class)
class ShiftJobs2Test {
    /**
     * Set only by login or loginOnTruck; any test that reads it first fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var menu: Activity

    private fun login(user: String = "kuljettaja") {
        // Host.login returns null when the main menu is not reached, and the elvis turns that into
        // a failed assertion.
        menu = Host.login(user = user) ?: throw AssertionError("the login did not reach the main menu")
    }

    /** Logs in on the truck's device ("auto1") as [driver], who gives the PIN typed with the [keys]. */
    private fun loginOnTruck(driver: String, vararg keys: Int) {
        login("auto1")
        // On the truck's device the login opens driver selection first; tapping a driver leads to
        // the PIN screen.
        ShiftUi.tap(driver)
        val pin = ShiftUi.open(PINActivity::class.java)
        for (b in keys) ShiftUi.click(b, pin)
        // follow is called on each pass until the activity on top is the main menu.
        assertTrue(Host.idleUntil { Host.follow(); ShiftUi.top is MainActivity })
        menu = ShiftUi.top
    }

    @Before
    fun start() {
        Host.startServer()
    }

    @After
    fun stop() {
        Host.stopServer()
        ServerLog.stop()
        // The counter is torn down here so that work-hour state from one test is not seen by the
        // next.
        WorkHourCounter.destroy()
    }

    private fun openShift(button: Int, title: String) = ShiftUi.openShift(menu, button, title)

    /**
     * Most tests work on this in-progress shift, found in the in-progress list by its title.
     */
    private fun inProgress() = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")

    /**
     * Adds [template] to the shift in progress with the [add] button, fills its [fields] (label to value), saves it, finds
     * them when it is opened again, and deletes it; the shift then still has [kept] and no longer [template].
     */
    private fun addFillAndDelete(add: Int, template: String, fields: Map<String, String>, kept: String) {
        login()
        inProgress()
        ShiftUi.click(add)
        ShiftUi.open(AddFormActivity::class.java)
        ShiftUi.waitFor(template)
        ShiftUi.tap(template)
        ShiftUi.open(FormEditingActivity::class.java)
        // Waits for the last label, so every field is on screen before any of them is filled.
        ShiftUi.waitFor(fields.keys.last())
        fields.forEach { (label, value) -> ShiftUi.fieldOf(label).setText(value) }
        ShiftUi.click(R.id.buttonSave)
        // After the save, back returns to the shift screen, where the new template must be listed.
        ShiftUi.back()
        ShiftUi.waitFor(template)

        ShiftUi.tap(template)
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor(fields.keys.last())
        fields.forEach { (label, value) -> assertEquals(value, ShiftUi.fieldOf(label).text.toString()) }
        // The form screen is finished without a second save, and back then returns to the shift.
        ShiftUi.top.finish()
        ShiftUi.back()

        ShiftUi.inRow(template, R.id.deleteFormButton).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        // Polls until no visible text shows the template, which means the delete has reached the
        // list.
        assertTrue(Host.idleUntil { template !in ShiftUi.texts() })
        ShiftUi.backTo(menu)
        inProgress()
        // Waiting for a template that stays proves the list has loaded, so the absence check below
        // cannot pass on a list that is still empty.
        ShiftUi.waitFor(kept)
        assertFalse(template in ShiftUi.texts())
    }

    @Test
    fun formIsAddedFilledAndDeleted() = addFillAndDelete(R.id.addFormButton, "Site visit report",
        mapOf("Site" to "Harbour gate 3", "Number of lifts" to "4"), kept = "Delivery receipt")

    @Test
    fun checklistIsAddedFilledAndDeleted() = addFillAndDelete(R.id.addChecklistButton, "Vehicle daily check",
        mapOf("Odometer reading" to "120500"), kept = "Loading check")

    @Test
    fun scheduledChecklistIsPromptedAndCompleted() {
        // The truck's device: its daily check comes with the login; the driver gives a PIN first.
        loginOnTruck("Kalle Kuljettaja ", R.id.pinButton1, R.id.pinButton2, R.id.pinButton3, R.id.pinButton4)
        // The prompt text is built from the same string resource the app uses, filled with the
        // template's name.
        val ask = menu.getString(R.string.Fill_placeholder, "Vehicle daily check")
        ShiftUi.waitForDialog(ask)
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        val form = ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Tyres and wheels")
        ShiftUi.fieldOf("Odometer reading").setText("120500")
        ShiftUi.click(R.id.checkComplete)
        // A status left unchecked needs a note before the list can be completed.
        ShiftUi.inRow("Lights and indicators", R.id.checkBox).performClick()
        ShiftUi.click(R.id.buttonSave)
        // This save is refused with a dialog naming Tyres and wheels; after that row's box is
        // toggled, the next save goes through and back lands on the main menu.
        ShiftUi.waitForDialog("Tyres and wheels")
        ShiftUi.dialog()!!.dismiss()
        ShiftUi.inRow("Tyres and wheels", R.id.checkBox).performClick()
        ShiftUi.click(R.id.buttonSave)
        assertTrue(ShiftUi.back() === menu)
        // Completed, it is no longer asked for.
        Host.idleUntil(1000) { false }
        // Passes either when no dialog is open or when the open dialog does not contain the
        // prompt.
        assertTrue(ShiftUi.dialog()?.let { ShiftUi.find(ask, it.window!!.decorView) } == null)
        assertTrue(form.isDestroyed)
    }

    @Test
    fun routePointIsMarkedArrivedAndDeparted() {
        login()
        inProgress()
        val point = "Siltatyömaa, Kehä III, 01510 Vantaa"
        ShiftUi.openRoute(point)
        // From the previous point, Sorakuopantie 2 in Järvenpää.
        assertEquals("18.7 km", (ShiftUi.inRow(point, R.id.routeDetailsDistance) as TextView).text.toString())
        // The first press records arrival, and the same button then reads Departed.
        ShiftUi.inRow(point, R.id.eventButton).performClick()
        ShiftUi.waitFor(menu.getString(R.string.Departed))
        // The second press records departure, after which the point's event button is hidden.
        ShiftUi.inRow(point, R.id.eventButton).performClick()
        assertTrue(Host.idleUntil { !ShiftUi.inRow(point, R.id.eventButton).isShown })
        ShiftUi.backTo(menu)

        inProgress()
        ShiftUi.openRoute(point)
        // After a fresh load, this point has no event button and the next point offers one, so
        // both events were stored on the server.
        assertFalse(ShiftUi.inRow(point, R.id.eventButton).isShown)
        assertTrue(ShiftUi.inRow("Satamatie 1, 00980 Helsinki", R.id.eventButton).isShown)
    }


    @Test
    fun routePointTimesAndNoteAreEdited() {
        login()
        inProgress()
        val point = "Satamatie 1, 00980 Helsinki"
        ShiftUi.openRoute(point)
        ShiftUi.editRoutePoint(point, "Left at the gate")
        assertFalse(ShiftUi.inRow(point, R.id.eventButton).isShown)
        ShiftUi.backTo(menu)

        inProgress()
        // The route is opened by the note text, which shows that the edited note was saved with
        // the point.
        ShiftUi.openRoute("Left at the gate")
        assertFalse(ShiftUi.inRow(point, R.id.eventButton).isShown)
    }

    @Test
    fun subShiftIsAddedFromRoutePoints() {
        login()
        inProgress()
        ShiftUi.click(R.id.addSubshiftButton)
        ShiftUi.open(AddSubShiftActivity::class.java)
        ShiftUi.waitForDialog("Sorakuopantie 2, 04400 Järvenpää")
        ShiftUi.tapInDialog("Sorakuopantie 2, 04400 Järvenpää")
        ShiftUi.waitForDialog("Satamatie 1, 00980 Helsinki")
        ShiftUi.tapInDialog("Satamatie 1, 00980 Helsinki")
        ShiftUi.waitForDialog("EUR pallet")
        ShiftUi.tapInDialog("EUR pallet")
        Host.idleUntil(300) { false }
        ShiftUi.note("3")
        ShiftUi.waitFor("EUR pallet")
        ShiftUi.click(R.id.buttonSave)
        ShiftUi.back()
        // The new sub-shift is listed with 110 in parentheses, and its details screen shows the
        // same number after a #.
        ShiftUi.waitFor("Construction site deliveries (110)")
        ShiftUi.tap("Construction site deliveries (110)")
        ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.waitFor("Construction site deliveries (#110)")
        // The screen's texts are the failure message, so a failed check prints what was actually
        // shown.
        assertTrue(ShiftUi.texts().toString(), "EUR pallet" in ShiftUi.texts())
    }

    @Test
    fun wasteDocumentIsCreatedFromShift() {
        login()
        val details = inProgress()
        ShiftUi.click(R.id.buttonCreateWasteDocument)
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        // The created document shows up as a child of the container once the server has answered.
        assertTrue(Host.idleUntil { details.findViewById<ViewGroup>(R.id.wasteDocumentContainer).childCount > 0 })
        ShiftUi.backTo(menu)
        inProgress()
        // After reopening, the container is filled from the reloaded shift, not from the screen
        // that created the document.
        assertTrue(Host.idleUntil { ShiftUi.top.findViewById<ViewGroup>(R.id.wasteDocumentContainer).childCount > 0 })
    }

    @Test
    fun freightBillIsFilledAndSignedBySender() {
        login()
        inProgress()
        // The bill as a PDF, from the server, to a viewer app.
        ShiftUi.tap("Open PDF")
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent in the queue; nextStartedActivity below then
        // takes it off to read its type.
        assertTrue(Host.idleUntil { started.peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        assertEquals("application/pdf", started.nextStartedActivity.type)

        ShiftUi.tap("Freight bill TO-2024-104")
        ShiftUi.waitFor("Gross weight (kg)")
        // Pressing the sender signature while required fields are empty brings a dialog naming the
        // missing field, and the pad does not open yet.
        ShiftUi.click(R.id.buttonSenderSignature)
        ShiftUi.waitForDialog("Receiver")
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        ShiftUi.fieldOf("Receiver").setText("Silta Oy")
        ShiftUi.fieldOf("Gross weight (kg)").setText("8200")

        // With the fields filled, the same button now opens the signature pad.
        ShiftUi.click(R.id.buttonSenderSignature)
        val pad = ShiftUi.open(CaptureSignatureActivity::class.java)
        ShiftUi.click(R.id.nameCard)
        ShiftUi.note("Sanna Sender")
        val surface = pad.findViewById<ViewGroup>(R.id.signatureContainer).getChildAt(0)
        // Lays the views out, so the drawing surface has a size before touch events reach it.
        ShiftUi.layout(pad.window.decorView)
        val now = SystemClock.uptimeMillis()
        // One stroke along y = 20: down at x 10, a move to 60, and up at 90, all with the same
        // event time.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20f, 0))
        }
        ShiftUi.click(R.id.getsign)
        ShiftUi.back()
        // The signature is saved with the bill at once, and the bill's screen closes.
        assertTrue(Host.idleUntil { "Gross weight (kg)" !in ShiftUi.texts() })
        ShiftUi.backTo(menu)

        inProgress()
        ShiftUi.tap("Freight bill TO-2024-104")
        // The signer's name shown on the reopened bill and the receiver field both come back from
        // the server.
        ShiftUi.waitFor("Sanna Sender")
        assertEquals("Silta Oy", ShiftUi.fieldOf("Receiver").text.toString())
    }

    @Test
    fun dispatcherChangesStateAndDriver() {
        login("esimies")
        val details = openShift(R.id.buttonFutureTransports, "Gravel transport")
        ShiftUi.click(R.id.stateCard)
        // The state title comes from the enum with the activity as context, so it matches the
        // entry the dialog lists.
        val inProgress = Shift.State.IN_PROGRESS.getTitle(details)
        ShiftUi.waitForDialog(inProgress)
        ShiftUi.tapInDialog(inProgress)
        assertTrue(Host.idleUntil { details.findViewById<android.widget.TextView>(R.id.shiftState).text == inProgress })
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Gravel transport")
        ShiftUi.click(R.id.driverCard)
        ShiftUi.open(DriverSelectActivity::class.java)
        ShiftUi.waitFor("Maija Mäkinen")
        // The row is tapped by its full text, trailing space included, while waitFor above matched
        // the name without that space.
        ShiftUi.tap("Maija Mäkinen ")
        ShiftUi.back()
        ShiftUi.waitFor("Mäkinen, Maija")
        ShiftUi.backTo(menu)
        val list = ShiftUi.openList(menu, R.id.buttonTransportsInProgress, "Construction site deliveries")
        // Once given to another driver, the shift is gone from this user's in-progress list;
        // rows(list) limits the search to that list's rows.
        assertFalse("Gravel transport" in ShiftUi.texts(ShiftUi.rows(list)))
    }

    @Test
    fun newShiftGetsCustomerAndTrailer() {
        login()
        ShiftUi.click(R.id.buttonCreateTransport, menu)
        val details = ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.type(R.id.shiftTitleEdit, "Extra delivery")
        ShiftUi.pick(R.id.customerCard, CustomerSearchActivity::class.java, "Kauppa Ab")
        ShiftUi.pick(R.id.trailerCard, EquipmentSelectActivity::class.java, "Närko trailer")
        ShiftUi.click(R.id.shiftDetailsSaveButton)
        ShiftUi.backTo(menu)

        openShift(R.id.buttonFutureTransports, "Extra delivery")
        ShiftUi.waitFor("Kauppa Ab")
        assertTrue(ShiftUi.texts().toString(), "Närko trailer" in ShiftUi.texts())
        // Saving closes the creation screen, so the activity reached earlier is destroyed by now.
        assertTrue(details.isDestroyed)
    }

    /** A device with a camera app, whose use the user has allowed. */
    private fun camera() {
        val app = RuntimeEnvironment.getApplication()
        val packages = shadowOf(app.packageManager)
        // The device reports a camera, an activity answers ACTION_IMAGE_CAPTURE, and the
        // permission is granted, so the app's camera checks all pass.
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val cameraApp = ComponentName("com.example.camera", "com.example.camera.Capture")
        packages.addActivityIfNotPresent(cameraApp)
        // The DEFAULT category is added because an implicit intent started as an activity resolves
        // only to filters that include it.
        packages.addIntentFilterForActivity(cameraApp, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** What the camera app does when asked by [screen]: writes a photo where it was told to and returns OK. */
    private fun shoot(screen: Activity) {
        // Takes the next intent started for a result off the queue, and fails if the screen asked
        // for none.
        val capture = shadowOf(screen).nextStartedActivityForResult ?: throw AssertionError("no camera asked for")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        @Suppress("DEPRECATION")
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // a grainy photo, sent in several parts
        val photo = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
        // The fixed seed gives the same noisy photo on every run, and noise compresses poorly, so
        // the JPEG stays large enough to be sent in parts.
        val grain = java.util.Random(1)
        for (x in 0 until 400) for (y in 0 until 300) photo.setRGB(x, y, grain.nextInt())
        screen.contentResolver.openOutputStream(output)!!.use { ImageIO.write(photo, "jpg", it) }
        // RESULT_OK with null data follows the camera contract, since the photo is already at the
        // output URI.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null)
    }

    /** The pictures in the gallery of the shift screen on top, once the shift has loaded. */
    private fun pictures(): Int {
        // Every call idles for up to 2000 ms before counting, and a gallery that has no adapter
        // yet counts as 0.
        Host.idleUntil(2000) { false }
        return ShiftUi.top.findViewById<GridView>(R.id.shiftDetailsPicturesContainer).adapter?.count ?: 0
    }

    @Test
    fun photoIsTakenAndUploaded() {
        camera()
        login()
        val details = inProgress()
        assertEquals(0, pictures())
        ShiftUi.click(R.id.shiftDetailsCameraButton)
        shoot(details)
        // Uploaded in the background, in parts; the picture leaves the device once the server has it all.
        assertTrue(Host.idleUntil(30000) { pictures() == 1 && PictureRepositoryCount.of(details) == 0 })
        ShiftUi.backTo(menu)
        val again = inProgress()
        assertEquals(1, pictures())

        // Opening it fetches the full picture from the server and hands it to a viewer app.
        val grid = again.findViewById<GridView>(R.id.shiftDetailsPicturesContainer)
        // Lays the grid out, so it has a child view at position 0 to click.
        ShiftUi.layout(again.window.decorView)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(Host.idleUntil { started.peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        assertTrue(started.nextStartedActivity.type!!.startsWith("image/"))

        // A long press deletes it.
        grid.onItemLongClickListener.onItemLongClick(grid, grid.getChildAt(0), 0, 0)
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { pictures() == 0 })
        ShiftUi.backTo(menu)
        inProgress()
        assertEquals(0, pictures())
    }

    @Test
    fun photoThatTheServerLostHalfwayIsOfferedForDeletion() {
        camera()
        login()
        val details = inProgress()
        // The back end restarts while the second part is on its way, and forgets the first.
        val port = StubServer.port()
        var parts = 0
        ServerLog.record()
        ServerLog.onLine = {
            if (it.endsWith("/store_picture_part.htm 200") && ++parts == 2) {
                StubServer.stop()
                StubServer.start(port)
            }
        }
        ShiftUi.click(R.id.shiftDetailsCameraButton)
        shoot(details)
        // The picture is in the gallery before its upload has finished.
        assertEquals(1, pictures())
        // Tried again after its back-off, the rest is refused, and the driver is asked to delete the picture.
        assertTrue(Host.idleUntil(30000) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); ShiftUi.dialog() != null })
        ShiftUi.waitForDialog(details.getString(R.string.picture_cannot_be_saved))
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        assertTrue(Host.idleUntil { pictures() == 0 })
        // Confirming the deletion also removes the picture kept on the device.
        assertEquals(0, PictureRepositoryCount.of(details))
    }

    /** What a gallery app returns to [screen]: a picture of the given [format] shared through a content URI. */
    private fun pickFromGallery(screen: Activity, format: Bitmap.CompressFormat, name: String) {
        val request = shadowOf(screen).nextStartedActivityForResult ?: throw AssertionError("no gallery asked for")
        // The gallery button starts a chooser rather than a gallery activity directly.
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        val file = java.io.File(com.welnevik.logiapps.utilities.FileUtil.getCacheDir(screen), name)
        // A 320 by 240 bitmap is saved at quality 90 in the given format, so only the format
        // separates the two picks.
        file.outputStream().use { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(format, 90, it) }
        // FileProvider.getUriForFile throws unless the authority and the cache folder are set up
        // as a provider path.
        val uri = FileProvider.getUriForFile(screen, "com.welnevik.logiapps.fileprovider", file)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun galleryPictureMustBeJpegAndIsUploaded() {
        camera()
        login()
        val details = inProgress()
        ShiftUi.click(R.id.shiftDetailsGalleryButton)
        pickFromGallery(details, Bitmap.CompressFormat.PNG, "screenshot.png")
        // A PNG is refused with this dialog, and nothing is added to the gallery.
        ShiftUi.waitForDialog(details.getString(R.string.picture_must_be_jpeg))
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        assertEquals(0, pictures())

        ShiftUi.click(R.id.shiftDetailsGalleryButton)
        pickFromGallery(details, Bitmap.CompressFormat.JPEG, "delivery.jpg")
        assertTrue(Host.idleUntil(30000) { pictures() == 1 && PictureRepositoryCount.of(details) == 0 })
        ShiftUi.backTo(menu)
        inProgress()
        assertEquals(1, pictures())
    }

    @Test
    fun scannedDocumentIsCroppedAndUploaded() {
        camera()
        login()
        val details = inProgress()
        ShiftUi.click(R.id.shiftDetailsScanButton)
        shoot(details)
        // After the photo, the scan screen opens; it is laid out and idled before OK so the crop
        // view has a size.
        val scan = ShiftUi.open(ScanActivity::class.java)
        ShiftUi.layout(scan.window.decorView)
        Host.idleUntil(500) { false }
        ShiftUi.click(R.id.buttonOK)
        ShiftUi.back()
        // An empty repository means the scanned picture has left the device for the server.
        assertTrue(Host.idleUntil(30000) { PictureRepositoryCount.of(details) == 0 })
        ShiftUi.backTo(menu)
        inProgress()
        assertEquals(1, pictures())
    }

    @Test
    fun packageDescriptionIsEdited() {
        login()
        val details = inProgress()
        ShiftUi.inRow("Cement bags", R.id.editIcon).performClick()
        Host.idleUntil(300) { false }
        // The editor is found by its fragment tag, and requireView throws if it has no view yet.
        val editor = details.supportFragmentManager.findFragmentByTag("package_editing_fragment")!!.requireView()
        editor.findViewById<EditText>(R.id.description).setText("Keep dry")
        // performClick returns true only when the button has a click listener.
        assertTrue(editor.findViewById<View>(R.id.buttonSave).performClick())
        // The editor fragment is removed once the save has gone through.
        assertTrue(Host.idleUntil { details.supportFragmentManager.findFragmentByTag("package_editing_fragment") == null })
        ShiftUi.backTo(menu)
        inProgress()
        ShiftUi.waitFor("Keep dry")
    }

    @Test
    fun signBoardTextIsShownFullScreen() {
        login()
        // The bus shift is past (handled): it is reached by its id, as from the dispatch list.
        menu.startActivity(Intent(menu, ShiftDetailsActivity::class.java).putExtra("com.welnevik.logiapps.TRANSPORT_ID", 107))
        val details = ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.waitFor("Bus charter Tampere")
        ShiftUi.type(R.id.signText, "TAMPERE-TALO")
        ShiftUi.click(R.id.buttonShowSign)
        // single() fails if the sign fragment is missing or shown more than once.
        val sign = details.supportFragmentManager.fragments.filterIsInstance<SignFragment>().single()
        assertEquals("TAMPERE-TALO", sign.requireView().findViewById<TextView>(R.id.signText).text.toString())
        details.onBackPressedDispatcher.onBackPressed()
        Host.idleUntil(300) { false }
        // Back removes the sign fragment after an idle of up to 300 ms.
        assertTrue(details.supportFragmentManager.fragments.none { it is SignFragment })
    }

    /** Accepts the skip shift and opens it again from the in-progress list, where its skip buttons show. */
    private fun skipShiftInProgress(): ShiftDetailsActivity {
        openShift(R.id.buttonFutureTransports, "Skip exchange")
        // Accepting moves the shift into the in-progress list, where it is opened again.
        ShiftUi.click(R.id.shiftDetailsAcceptButton)
        ShiftUi.backTo(menu)
        val details = openShift(R.id.buttonTransportsInProgress, "Skip exchange")
        ShiftUi.waitFor("Skip 8 m3 #101")
        return details
    }

    /** Loads the shift's skip onto the truck, confirming the pick. */
    private fun loadSkip(details: ShiftDetailsActivity) {
        ShiftUi.click(R.id.shiftDetailsLoadSkipButton)
        // The confirmation text is built from the app's resource with the skip's name, so it must
        // match exactly.
        ShiftUi.waitForDialog(details.getString(R.string.pick_item_confirmation, "Skip 8 m3 #101"))
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        // The leave button appears only once the skip counts as loaded.
        assertTrue(Host.idleUntil { details.findViewById<View>(R.id.shiftDetailsLeaveSkipButton).isShown })
    }

    @Test
    fun skipIsLoadedAndLeftAtSavedAddress() {
        login()
        val details = skipShiftInProgress()
        loadSkip(details)
        ShiftUi.click(R.id.shiftDetailsLeaveSkipButton)
        // Leaving it here asks where, and the saved-address option opens the address picker.
        ShiftUi.tapInDialog(details.getString(R.string.skip_here))
        ShiftUi.waitForDialog(details.getString(R.string.From_saved_addresses))
        ShiftUi.tapInDialog(details.getString(R.string.From_saved_addresses))
        ShiftUi.open(AddressSelectActivity::class.java)
        ShiftUi.waitFor("Harbour")
        ShiftUi.tap("Harbour")
        ShiftUi.back()
        // Left in use at the harbour: the shift offers to load it again.
        assertTrue(Host.idleUntil { details.findViewById<View>(R.id.shiftDetailsLoadSkipButton).isShown })
    }

    @Test
    fun skipPickedForTheShiftIsShownOnIt() {
        login()
        val details = skipShiftInProgress()
        ShiftUi.click(R.id.shiftDetailsPickSkipButton)
        ShiftUi.open(DropItemsActivity::class.java)
        ShiftUi.waitFor("Skip 10 m3 #102")
        // Opening a skip's details shows a dialog named after it; OK picks it for the shift.
        ShiftUi.inRow("Skip 10 m3 #102", R.id.dropItemDetails).performClick()
        ShiftUi.waitForDialog("Skip 10 m3 #102")
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        ShiftUi.back()
        ShiftUi.waitFor("Skip 10 m3 #102")
    }

    @Test
    fun shiftListShowsThePackagesOfAShiftWithMany() {
        loginOnTruck("Maija Mäkinen ", R.id.pinButton4, R.id.pinButton3, R.id.pinButton2, R.id.pinButton1)
        val list = ShiftUi.openList(menu, R.id.buttonFutureTransports, "Harbour containers")
        // The tap is limited to the list's rows, so only the row's own View packages entry is
        // pressed.
        ShiftUi.tap("View packages", ShiftUi.rows(list))
        ShiftUi.waitFor("Container 1")
    }

    @Test
    fun completingWhileCarryingSkipAsksWhereItIsLeft() {
        login()
        val details = skipShiftInProgress()
        loadSkip(details)
        ShiftUi.click(R.id.shiftDetailsCompleteButton)
        ShiftUi.waitForDialog(details.getString(R.string.Leave_skip))
        // Answering with skip_on keeps the skip on the truck, and the shift can then be completed.
        ShiftUi.tapInDialog(details.getString(R.string.skip_on))
        ShiftUi.backTo(menu)
        // The completed shift is then looked for in the completed list.
        ShiftUi.openList(menu, R.id.buttonCompletedTransports, "Skip exchange")
    }

    @Test
    fun packageIsSwappedForSpare() {
        login()
        inProgress()
        ShiftUi.inRow("Cement bags", R.id.changeIcon).performClick()
        Host.idleUntil(200) { false }
        ShiftUi.open(ChangePackageActivity::class.java)
        // The spare is chosen in the change screen, then both the open screen and a reload show it
        // in place of the original package.
        ShiftUi.waitFor("Cement bags (spare)")
        ShiftUi.tap("Cement bags (spare)")
        ShiftUi.back()
        ShiftUi.waitFor("Cement bags (spare)")
        ShiftUi.backTo(menu)
        inProgress()
        ShiftUi.waitFor("Cement bags (spare)")
        // Only the spare is left on the reloaded shift; the original package name is gone.
        assertFalse("Cement bags" in ShiftUi.texts())
    }

    /** Another device, the truck ABC-123, takes shift [shiftId] through the same back end. */
    private fun truckTakes(shiftId: Int) {
        val server = "http://127.0.0.1:${stubs.server.StubServer.port()}/"
        val json = "application/json; charset=utf-8".toMediaType()
        val client = OkHttpClient()
        // The second client logs in with its own JSON body; the session cookie is the set-cookie
        // header up to its first semicolon.
        val login = client.newCall(Request.Builder().url(server + "login.htm")
            .post("""{"company":"testi","userid":"auto1","password":"salasana"}""".toRequestBody(json)).build()).execute()
        val cookie = login.use { it.header("set-cookie")!!.substringBefore(";") }
        // Accepting as the second client must succeed, and the response body becomes the failure
        // message if it does not.
        client.newCall(Request.Builder().url(server + "accept_shift.htm").header("Cookie", cookie)
            .post("""{"shift_id":$shiftId,"truck_id":1}""".toRequestBody(json)).build()).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
    }

    @Test
    fun poolShiftTakenMeanwhileByAnotherIsNotAccepted() {
        login()
        val details = openShift(R.id.buttonShiftPool, "Long haul to Oulu")
        // The shift is taken between opening it and pressing accept, so the screen still offers
        // it.
        truckTakes(109)
        ShiftUi.click(R.id.shiftDetailsAcceptButton)
        ShiftUi.open(TruckSelectActivity::class.java)
        ShiftUi.waitFor("Scania R500")
        ShiftUi.tap("Scania R500")
        ShiftUi.back()
        // The refusal comes only after a truck is picked, and the shift screen stays open behind
        // the dialog.
        ShiftUi.waitForDialog(details.getString(R.string.cannot_accept_shift))
        assertFalse(details.isFinishing)
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        ShiftUi.backTo(menu)
        val list = ShiftUi.openList(menu, R.id.buttonTransportsInProgress, "Construction site deliveries")
        // The shift taken by the other client does not appear in this user's in-progress list.
        assertFalse("Long haul to Oulu" in ShiftUi.texts(ShiftUi.rows(list)))
    }
}

/** The shift pictures kept on the device (waiting for their upload). */
private object PictureRepositoryCount {
    /**
     * Blocks the test thread while the query runs on the IO dispatcher, and takes the size of the
     * first list the query's flow emits for 104.
     */
    fun of(context: Activity): Int = kotlinx.coroutines.runBlocking {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            PictureRepository(context).query(104).first().size
        }
    }
}
