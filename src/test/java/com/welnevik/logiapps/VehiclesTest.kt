/*
 * Robolectric tests drive the vehicle and equipment screens the way a user would, starting from
 * the main menu that Host.login returns. Each test follows the same pattern: tap a control, then
 * use VehicleUi.open to take the screen that tap started from Host.follow and wait for it to
 * settle. Finishing a screen is followed by VehicleUi.back, which hands control to the screen
 * below. VehicleUi always acts on the newest entry of Host.task, so calls must follow the order in
 * which screens open and close. Every test gets a fresh server and login, and some results are
 * checked by fetching them back from that server.
 */
package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.application.TankingUp
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.request.FetchFaultReportsRequest
import com.welnevik.logiapps.request.FetchTankingUpsRequest
import com.welnevik.logiapps.utilities.GpsUtil
import com.welnevik.logiapps.utilities.TrackingMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.Duration
import java.util.Base64

/**
 * What a person does on the screens of this area: finds texts, types, taps, and returns from a screen that was opened
 * for a result.
 */
internal object VehicleUi {
    /**
     * Every helper that defaults to "the screen" reads this getter, so it follows whichever screen
     * opened or came back most recently.
     */
    val top: Activity get() = Host.task.last().get()

    /** Lays [root] out as a 480 x 2400 window, so lists bind their rows. */
    fun layout(root: View) {
        // EXACTLY specs force the 480 x 2400 size whatever the views ask for. Without a measure
        // and layout pass, a RecyclerView has no child rows to read or tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 2400)
    }

    /** The texts shown in [root], in layout order. */
    fun texts(root: View): List<String> {
        // Layout runs first, so rows bound only during layout are included.
        layout(root)
        return Host.visibleTexts(root)
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The dialog on top, or null. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Runs the app until [root] shows [text]; fails with what it shows instead. */
    fun waitFor(text: String, timeoutMs: Long = 10000, root: () -> View = { top.window.decorView }) {
        // Polls until any shown text contains text as a substring, or the timeout passes; the
        // screen is re-read on each poll.
        val shown = Host.idleUntil(timeoutMs) { texts(root()).any { it.contains(text) } }
        // The failure message lists what the root showed after the last poll.
        assertTrue("'$text' not shown; shown: ${texts(root())}", shown)
    }

    /**
     * If no dialog is showing, the text may also appear on the top screen.
     */
    fun waitForDialog(text: String) = waitFor(text) { dialog()?.window?.decorView ?: top.window.decorView }

    /** Taps the view showing [text] (or its nearest clickable parent) in [root]. */
    fun tap(text: String, root: View = top.window.decorView) {
        layout(root)
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            // Depth-first search that returns the first exact whole-text match in child order. A
            // hidden view's whole subtree is skipped, because the visibility check runs before the
            // children are searched.
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(root) ?: throw AssertionError("no '$text' to tap; shown: ${texts(root)}")
        // Climbs until a view has a listener or is clickable. The climb stops at the window root,
        // whose parent is not a View.
        while (!view.hasOnClickListeners() && !view.isClickable && view.parent is View) view = view.parent as View
        // A CompoundButton passes even when performClick reports no listener; performClick still
        // toggles it.
        assertTrue("'$text' cannot be tapped", view.performClick() || view is CompoundButton)
        idle()
    }

    /**
     * Fails with an NPE when no dialog is showing.
     */
    fun tapInDialog(text: String) = tap(text, dialog()!!.window!!.decorView)

    /**
     * The condition never holds, so this runs the app until the 300 ms limit.
     */
    fun idle() = Host.idleUntil(300) { false }

    /**
     * Sets the text without idling the app. The value is read when a later tap, such as a save,
     * picks it up.
     */
    fun type(id: Int, text: String, activity: Activity = top) {
        activity.findViewById<EditText>(id).setText(text)
    }

    /**
     * The view is looked up on activity, which defaults to the top screen.
     */
    fun click(id: Int, activity: Activity = top) = click(activity.findViewById(id))

    fun click(view: View) {
        // performClick returns false when the view has no click listener, so that case fails here.
        assertTrue("${view.javaClass.simpleName} cannot be tapped", view.performClick())
        idle()
    }

    /** Opens the screen the top one started and waits for it to settle. */
    fun <T : Activity> open(type: Class<T>): T {
        var next: Activity? = null
        // The lambda stores the started screen in next, because idleUntil only returns whether it
        // succeeded.
        assertTrue("nothing started from ${top.javaClass.simpleName}", Host.idleUntil { next = Host.follow(); next != null })
        // An exact class match is required, so a subclass of type fails.
        assertEquals(type, next!!.javaClass)
        idle()
        @Suppress("UNCHECKED_CAST")
        return next as T
    }

    /**
     * The top screen has finished: its result goes to the screen below, which comes back to the front, as the system
     * does. Returns the screen below.
     */
    fun back(): Activity {
        // Waits until the top screen is finishing before Host.follow looks for the screen below.
        assertTrue("${top.javaClass.simpleName} has not finished", Host.idleUntil { top.isFinishing })
        val below = Host.follow() ?: throw AssertionError("no screen below ${top.javaClass.simpleName}")
        idle()
        return below
    }
}

/**
 * Jobs of the vehicles and equipment area, from the main menu against the back-end stand-in: equipment and truck
 * choice, fault reports, service records, fuel log, tachograph download, cooling-unit temperatures.
 */
@RunWith(RobolectricTestRunner::class)
class VehiclesTest {
    /**
     * Used as the source of the first tap in each test and for reading string resources.
     */
    private lateinit var menu: Activity

    @Before
    fun start() {
        Host.startServer()
        // A null login throws, so no test runs without a main menu.
        menu = Host.login() ?: throw AssertionError("the login did not reach the main menu")
    }

    /**
     * Runs after each test, so each test starts with a newly started server.
     */
    @After
    fun stop() = Host.stopServer()

    /** Opens the main menu button [id] and the equipment picker it starts, and picks [item] of class [equipmentClass]. */
    private fun <T : Activity> openWithEquipment(id: Int, type: Class<T>, equipmentClass: String, item: String): T {
        // The order matters. The menu button starts type, type starts the equipment picker, and
        // back() returns from the picker to type. type.cast throws if a different screen comes
        // back.
        VehicleUi.click(id, menu)
        VehicleUi.open(type)
        pickEquipment(equipmentClass, item)
        return type.cast(VehicleUi.back())
    }

    private fun pickEquipment(equipmentClass: String, item: String) {
        // The picker first shows a dialog of equipment classes and then a list of items in the
        // chosen class.
        VehicleUi.open(EquipmentSelectActivity::class.java)
        VehicleUi.waitForDialog(equipmentClass)
        VehicleUi.tapInDialog(equipmentClass)
        VehicleUi.waitFor(item)
        VehicleUi.tap(item)
    }

    @Test
    fun faultReportIsCreatedWithPickedEquipmentAndPictureAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        // The camera must be set up before the photo button is tapped, or the capture intent
        // resolves to nothing.
        cameraApp()
        VehicleUi.click(R.id.buttonFaultReports, menu)
        val list = VehicleUi.open(FaultReportsActivity::class.java)
        // The report that already exists shows before the new one is made, which proves the list
        // has loaded.
        VehicleUi.waitFor("Tail light broken")

        VehicleUi.click(R.id.buttonNewReport)
        val editing = VehicleUi.open(FaultReportEditingActivity::class.java)
        // The picker returns to the editing screen, which must then show the chosen name.
        pickEquipment("Vehicle", "Scania R500")
        VehicleUi.back()
        assertEquals("Scania R500", editing.findViewById<TextView>(R.id.equipmentName).text.toString())
        VehicleUi.type(R.id.description, "Brake light flickers")
        takePhoto(editing)
        VehicleUi.click(R.id.buttonSave)
        // Saving finishes the editing screen, and the list comes back to the front.
        VehicleUi.back()
        VehicleUi.waitFor("Brake light flickers")
        assertTrue(VehicleUi.texts(list).contains("Scania R500"))

        // The picture goes up in the background and the report names it.
        assertTrue(Host.idleUntil(30000) {
            val fetch = Host.send(FetchFaultReportsRequest(app, false, false, "brake light", 0, 20))
            // singleOrNull returns null for zero or several reports or pictures, so the check
            // passes only with exactly one of each and a fileId above 0.
            fetch.reports?.singleOrNull()?.pictures?.singleOrNull()?.let { it.fileId > 0 } == true
        })

        // The new report opens with its picture, and is edited.
        VehicleUi.tap("Brake light flickers")
        val reopened = VehicleUi.open(FaultReportEditingActivity::class.java)
        val gallery = reopened.findViewById<ViewGroup>(R.id.pictureContainer)
        // Only ImageView children count, so any other child of the container is ignored.
        assertEquals(1, (0 until gallery.childCount).count { gallery.getChildAt(it) is ImageView })
        VehicleUi.type(R.id.description, "Brake light flickers when braking")
        VehicleUi.click(R.id.buttonSave)
        VehicleUi.back()
        VehicleUi.waitFor("Brake light flickers when braking")
        VehicleUi.tap("Brake light flickers when braking")
        VehicleUi.open(FaultReportEditingActivity::class.java)
        VehicleUi.click(R.id.buttonDelete)
        // Deleting asks for confirmation, and OK is matched through the app's own string resource.
        VehicleUi.tapInDialog(menu.getString(R.string.ok))
        VehicleUi.back()
        VehicleUi.waitFor("Tail light broken")
        // The startsWith check covers both the first and the edited description.
        assertFalse(VehicleUi.texts(list).toString(), VehicleUi.texts(list).any { it.startsWith("Brake light") })
    }

    /** A camera app on the device, allowed for the app. */
    private fun cameraApp() {
        val app = RuntimeEnvironment.getApplication()
        // Three conditions are set so the app sees a usable camera: the device feature, the
        // permission, and an activity that resolves ACTION_IMAGE_CAPTURE.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Camera" } })
    }

    /** Takes a photo in [screen]'s picture gallery: the camera app writes it where the app asks and answers OK. */
    private fun takePhoto(screen: Activity) {
        VehicleUi.click(R.id.buttonTakePhoto, screen)
        // Takes the camera start the app made for a result.
        val camera = shadowOf(screen).nextStartedActivityForResult
        // Pops the same start from the application's queue, so later reads of that queue begin
        // after the camera.
        shadowOf(screen.application).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera writes to the URI the app passed in EXTRA_OUTPUT, so the bytes go there.
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        screen.contentResolver.openOutputStream(output)!!.use { it.write(Base64.getDecoder().decode(PHOTO)) }
        // The result data is null because the picture already sits at the output URI, and
        // RESULT_OK tells the app to use it.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        VehicleUi.idle()
    }

    @Test
    fun serviceRecordOfPickedEquipmentIsEdited() {
        val records = openWithEquipment(R.id.buttonServiceRecords, ServiceRecordsActivity::class.java, "Equipment", "Toyota forklift")
        VehicleUi.waitFor("Annual inspection")
        VehicleUi.tap("Annual inspection")
        VehicleUi.open(ServiceRecordEditingActivity::class.java)
        VehicleUi.type(R.id.measure, "1250")
        VehicleUi.type(R.id.description, "Annual inspection and oil change")
        VehicleUi.click(R.id.buttonSave)
        VehicleUi.back()
        VehicleUi.waitFor("Annual inspection and oil change")
        // The row shows the typed measure as its own text, "1250".
        assertTrue(VehicleUi.texts(records).contains("1250"))
    }

    @Test
    fun temperaturesOfCoolingUnitsAreShown() {
        VehicleUi.click(R.id.buttonTemperature, menu)
        VehicleUi.open(TemperatureActivity::class.java)
        // Waiting for "Cargo front" makes sure the units have loaded before all texts are read.
        VehicleUi.waitFor("Cargo front")
        val texts = VehicleUi.texts(VehicleUi.top)
        // containsAll needs each string to be a whole shown text, not part of one.
        assertTrue(texts.toString(), texts.containsAll(listOf("ABC-123", "TR-101", "Freezer")))
        // The check is a prefix match, so text after -18.4 still passes.
        assertTrue(texts.toString(), texts.any { it.startsWith("-18.4") })
    }

    @Test
    fun faultReportOnTypedEquipmentNeedsItsName() {
        VehicleUi.click(R.id.buttonFaultReports, menu)
        val list = VehicleUi.open(FaultReportsActivity::class.java)
        VehicleUi.click(R.id.buttonNewReport)
        val editing = VehicleUi.open(FaultReportEditingActivity::class.java)
        // An empty name leaves the equipment unset, so saving shows the equipment error.
        typeEquipment("")
        VehicleUi.click(R.id.buttonSave)
        VehicleUi.waitForDialog(menu.getString(R.string.Equipment_error))
        VehicleUi.tapInDialog(menu.getString(R.string.ok))

        // Tapping the equipment card opens the picker again on the same editing screen.
        VehicleUi.click(R.id.equipmentCard, editing)
        typeEquipment("Customer's forklift")
        VehicleUi.type(R.id.description, "Fork tilt leaks oil")
        VehicleUi.click(R.id.buttonSave)
        VehicleUi.back()
        VehicleUi.waitFor("Fork tilt leaks oil")
        assertTrue(VehicleUi.texts(list).contains("Customer's forklift"))
    }

    /** Picks the class "Other" in the equipment picker and types [name] for the equipment. */
    private fun typeEquipment(name: String) {
        VehicleUi.open(EquipmentSelectActivity::class.java)
        VehicleUi.waitForDialog("Other")
        VehicleUi.tapInDialog("Other")
        // The note field of the "Other" dialog holds the typed name.
        VehicleUi.dialog()!!.findViewById<EditText>(R.id.note).setText(name)
        VehicleUi.tapInDialog(menu.getString(R.string.ok))
        VehicleUi.back()
    }

    @Test
    fun fuelingIsLoggedWithThePlaceOfTheFix() {
        val app = RuntimeEnvironment.getApplication()
        // The driver has allowed the location and turned tracking on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TrackingService.setTrackingMode(app, TrackingMode.ACCURATE)
        // The mode is set asynchronously, so the test polls the blocking getter until it reads
        // ACCURATE.
        assertTrue(Host.idleUntil { TrackingService.getTrackingModeBlocking(app) == TrackingMode.ACCURATE })

        val log = openWithEquipment(R.id.buttonFuel, FuelLogActivity::class.java, "Vehicle", "Volvo FH16")
        // The existing entry 410.5 shows once the log has loaded.
        VehicleUi.waitFor("410.5")
        VehicleUi.click(R.id.buttonNewReport, log)
        // Waiting for "AdBlue" proves the fuel-type dialog is filled before Diesel is tapped.
        VehicleUi.waitForDialog("AdBlue")
        VehicleUi.tapInDialog("Diesel")
        val edit = (log.supportFragmentManager.findFragmentByTag("edit_dialog_fragment") as DialogFragment).dialog!!
        // An odometer reading below the last one is refused.
        edit.findViewById<EditText>(R.id.measure).setText("153000")
        edit.findViewById<EditText>(R.id.amount).setText("320.5")
        // The close button dismisses the edit dialog and keeps the typed values for the save.
        VehicleUi.click(edit.findViewById<View>(R.id.closeButton))
        VehicleUi.click(R.id.buttonSave, log)
        VehicleUi.waitForDialog(menu.getString(R.string.Invalid_input))
        VehicleUi.tapInDialog(menu.getString(R.string.ok))

        // Layout binds the rows, so getChildAt(0) exists on the next line.
        VehicleUi.layout(log.window.decorView)
        // Only the reading is changed in the second edit, and the typed amount 320.5 stays.
        VehicleUi.click(log.findViewById<RecyclerView>(R.id.tankingScroll).getChildAt(0).findViewById<View>(R.id.edit))
        val again = (log.supportFragmentManager.findFragmentByTag("edit_dialog_fragment") as DialogFragment).dialog!!
        again.findViewById<EditText>(R.id.measure).setText("154200")
        VehicleUi.click(again.findViewById<View>(R.id.closeButton))
        VehicleUi.click(R.id.buttonSave, log)
        VehicleUi.back()

        // The device's fix reaches the receiver the app asked for it.
        val gps = GpsUtil.getInstance(app)
        // The action string must match the one the app registered for fueling fixes. Null means
        // the save asked for no location.
        val pending = gps.getPendingRequest("com.welnevik.logiapps.TANKING_LOCATION_UPDATE")
            ?: throw AssertionError("no location asked for the new fueling")
        pending.putExtra("location", Location("fused").apply { latitude = 60.1699; longitude = 24.9384 })
        (GpsUtil::class.java.getDeclaredField("updateReceiver").apply { isAccessible = true }.get(gps) as BroadcastReceiver)
            .onReceive(app, pending)

        var logged: TankingUp? = null
        assertTrue(Host.idleUntil {
            val fetch = Host.send(FetchTankingUpsRequest(app, 1, 0, 100))
            // compareTo ignores scale, so 320.50 and 320.5 both match, whereas equals would not.
            logged = fetch.tankingUps.find { it.amount?.compareTo(BigDecimal("320.5")) == 0 }
            // The fueling may be stored before the fix arrives, so the test waits until it has a
            // latitude.
            logged?.lat != null
        })
        // compareTo returns 0 for equal values of any scale, for example 154200.0 against 154200.
        assertEquals(0, logged!!.measure!!.compareTo(BigDecimal(154200)))
        assertEquals("Diesel", logged!!.fuelType?.name)
        assertEquals("60.1699" to "24.9384", logged!!.lat to logged!!.lng)
    }

    @Test
    fun tachographDownloadForSelectedThenConfirmedTruck() {
        VehicleUi.click(R.id.buttonTacho, menu)
        val tacho = VehicleUi.open(TachoActivity::class.java)
        // On the first run no truck is set, so the confirmation screen goes straight on to truck
        // selection.
        VehicleUi.open(TruckConfirmationActivity::class.java)
        VehicleUi.open(TruckSelectActivity::class.java)
        VehicleUi.waitFor("Volvo FH16")
        VehicleUi.tap("Volvo FH16")
        VehicleUi.back()
        // The first back returns to the confirmation screen and the second returns to the
        // tachograph screen.
        VehicleUi.back()
        VehicleUi.waitFor(menu.getString(R.string.Unknown))
        VehicleUi.click(R.id.startDownloadButton, tacho)
        VehicleUi.waitFor("Download in progress")
        // The start button stays disabled while a download runs.
        assertFalse(tacho.findViewById<View>(R.id.startDownloadButton).isEnabled)
        // The screen looks again two minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        VehicleUi.waitFor("Download complete")
        // The prefix match needs the registration and the unit id in one text, separated by a
        // newline.
        assertTrue(VehicleUi.texts(tacho).toString(), VehicleUi.texts(tacho).any { it.startsWith("ABC-123\nVU-100001") })

        // The truck picked is the default next time: it is only confirmed.
        tacho.onBackPressedDispatcher.onBackPressed()
        // Pressing back finishes the tachograph screen, and back() then returns to the menu.
        VehicleUi.back()
        VehicleUi.click(R.id.buttonTacho, menu)
        val next = VehicleUi.open(TachoActivity::class.java)
        VehicleUi.open(TruckConfirmationActivity::class.java)
        // On the second run the saved truck only needs confirming in a dialog, and no selection
        // screen opens.
        VehicleUi.waitForDialog("Volvo FH16")
        VehicleUi.tapInDialog(menu.getString(R.string.ok))
        VehicleUi.back()
        // The result of the earlier download shows again without a new start.
        VehicleUi.waitFor("Download complete")
        assertTrue(VehicleUi.texts(next).any { it.startsWith("ABC-123\nVU-100001") })
    }

    companion object {
        /** A 16 x 12 JPEG. */
        private const val PHOTO = "/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAYEBQYFBAYGBQYHBwYIChAKCgkJChQODwwQFxQYGBcUFhYaHSUfGhsjHBYWICwgIyYnKSopGR8tMC0oMCUoKSj/2wBDAQcHBwoIChMKChMoGhYaKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCj/wAARCAAMABADASIAAhEBAxEB/8QAFQABAQAAAAAAAAAAAAAAAAAAAAb/xAAUEAEAAAAAAAAAAAAAAAAAAAAA/8QAFQEBAQAAAAAAAAAAAAAAAAAABgf/xAAUEQEAAAAAAAAAAAAAAAAAAAAA/9oADAMBAAIRAxEAPwCXAUUYf//Z"
    }
}
