package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.WasteDataCollection
import com.welnevik.logiapps.application.WasteTransferDocument
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.database.WasteTransferDataSource
import com.welnevik.logiapps.fragments.ShippingDocumentListFragment
import com.welnevik.logiapps.request.FetchShippingDocumentDataRequest
import com.welnevik.logiapps.utilities.GpsUtil
import com.welnevik.logiapps.utilities.TimeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** What a person sees and touches on the screens of the waste document and skip areas. */
internal object WasteUi {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper until [done] holds. The device's clock runs on meanwhile, as on a device: the app stamps its
     * changes with a clock read from the elapsed-time clock, which Robolectric moves only when told.
     */
    fun until(timeoutMs: Long = 10000, done: () -> Boolean): Boolean = Host.idleUntil(timeoutMs) {
        val behind = System.currentTimeMillis() - TimeManager.currentTimeMillis()
        if (behind > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind))
        done()
    }

    fun settle(ms: Long = 1000) { until(ms) { false } }

    fun texts(root: View): List<String> = Host.visibleTexts(root)

    fun text(activity: Activity) = texts(activity.window.decorView).joinToString("\n")

    fun text(dialog: Dialog) = texts(dialog.window!!.decorView).joinToString("\n")

    private fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap {
        (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else listOf()) + dialogs(it.childFragmentManager)
    }

    /** The dialog the screen shows on top (a dialog fragment's, or else the last one shown). */
    fun dialog(activity: Activity): Dialog? =
        dialogs((activity as FragmentActivity).supportFragmentManager).lastOrNull()?.dialog
            ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun <T : View> find(root: View, test: (View) -> Boolean): T? {
        @Suppress("UNCHECKED_CAST")
        if (test(root)) return root as T
        if (root is ViewGroup) for (i in 0 until root.childCount) find<T>(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Waits for the screen to show the view [id]. */
    fun view(activity: Activity, id: Int): View {
        var view: View? = null
        until { view = find(activity.window.decorView) { it.id == id && it.isShown }; view != null }
        return view ?: throw AssertionError("no ${activity.resources.getResourceEntryName(id)} in ${texts(activity.window.decorView)}")
    }

    /** Waits for the screen to show a dialog with [wanted] in it. */
    fun dialog(activity: Activity, wanted: String): Dialog {
        var found: Dialog? = null
        until { found = dialog(activity)?.takeIf { text(it).contains(wanted) }; found != null }
        return found ?: throw AssertionError("no dialog with \"$wanted\": ${dialog(activity)?.let { text(it) }}")
    }

    /** Waits for [root] to show [wanted] and taps it (its nearest clickable view). */
    fun tap(root: View, wanted: String) {
        var view: View? = null
        until { view = find(root) { it is TextView && it.isShown && it.text.toString().contains(wanted) }; view != null }
        if (view == null) throw AssertionError("no \"$wanted\" in ${texts(root)}")
        while (view != null && !view!!.isClickable) view = view!!.parent as? View
        view!!.performClick()
    }

    /** Waits for the screen to show a dialog with [wanted] and taps it there. */
    fun tapInDialog(activity: Activity, wanted: String) = tap(dialog(activity, wanted).window!!.decorView, wanted)

    /** Types [text] into the dialog's field and presses OK. */
    fun answer(dialog: Dialog, text: String) {
        find<EditText>(dialog.window!!.decorView) { it is EditText }!!.setText(text)
        press(dialog, AlertDialog.BUTTON_POSITIVE)
    }

    fun press(dialog: Dialog, which: Int) {
        (dialog as? AlertDialog)?.getButton(which)?.performClick()
            ?: (dialog as android.app.AlertDialog).getButton(which).performClick()
    }
}

/**
 * Waste transfer documents: the list with its two tabs, a document made from an assignment or blank, filled
 * in, loaded and unloaded with the location the device reports, signed by the recipient, invalidated; the site editor;
 * documents a former version left unsent. Each document change goes to the server through ShippingDocumentWork.
 */
@RunWith(RobolectricTestRunner::class)
class WasteDocumentTest {
    private val app get() = WasteUi.app

    @Before
    fun start() {
        Host.startServer()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() = Host.stopServer()

    private fun openList(): Activity {
        val menu = Host.login()!!
        menu.findViewById<View>(R.id.buttonWasteTransferDocuments).performClick()
        val list = Host.follow()!!
        assertTrue(WasteUi.until { WasteUi.text(list).contains("#5001") })
        return list
    }

    private fun page(list: Activity, mode: ShippingDocumentListFragment.Mode): View =
        (list as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ShippingDocumentListFragment>()
            .first { it.requireArguments().getSerializable("mode") == mode }.requireView()

    private fun rows(list: Activity, mode: ShippingDocumentListFragment.Mode): List<String> {
        val rv = WasteUi.find<RecyclerView>(page(list, mode)) { it is RecyclerView }!!
        return (0 until rv.childCount).map { WasteUi.texts(rv.getChildAt(it)).joinToString(" ") }
    }

    /** The activity the tap or click just made the app start, once it has started it. */
    private fun next(): Activity {
        var next: Activity? = null
        assertTrue(WasteUi.until { next = Host.follow(); next != null })
        return next!!
    }

    private fun open(list: Activity, mode: ShippingDocumentListFragment.Mode, text: String): Activity {
        WasteUi.tap(page(list, mode), text)
        return next()
    }

    /** A new document from the Documents tab, sent to the Siirto register or not. */
    private fun create(list: Activity, siirto: Boolean): Activity {
        page(list, ShippingDocumentListFragment.Mode.DOCUMENT).findViewById<View>(R.id.buttonCreateDocument).performClick()
        val screen = next()
        WasteUi.press(WasteUi.dialog(screen, "Siirto"), if (siirto) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE)
        document(screen)
        return screen
    }

    /** The document screen's own document, as stored on the device. */
    private fun document(screen: Activity): ShippingDocument {
        val model = (screen as ShippingDocumentActivity).viewModel
        assertTrue(WasteUi.until { model.document.value != null })
        return model.document.value!!
    }

    private fun work(uuid: String): WorkInfo? = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uuid).get().firstOrNull()

    /** The device's location service reports the fix the app asked for. */
    private fun reportLocation(lat: Double, lng: Double) {
        val gps = GpsUtil.getInstance(app)
        assertTrue(WasteUi.until { gps.getPendingRequest(ShippingDocumentViewModel.WASTE_LOCATION_UPDATE) != null })
        val intent = gps.getPendingRequest(ShippingDocumentViewModel.WASTE_LOCATION_UPDATE)!!
        intent.putExtra("location", Location("fused").apply { latitude = lat; longitude = lng })
        val receiver = GpsUtil::class.java.getDeclaredMethod("getUpdateReceiver").apply { isAccessible = true }
        (receiver.invoke(gps) as BroadcastReceiver).onReceive(app, intent)
    }

    /** Loads ([amount] answers the question where asked) or unloads with the button [id] where the device is. */
    private fun act(screen: Activity, id: Int, lat: Double, lng: Double, amount: String? = null) {
        val button = WasteUi.view(screen, id)
        val uuid = document(screen).uuid
        // Earlier edits are saved, and their sending scheduled, in the background.
        WasteUi.settle(1500)
        val sent = work(uuid)?.id
        button.performClick()
        if (amount != null) WasteUi.answer(WasteUi.dialog(screen, "Amount"), amount)
        // The stamped document is saved, which schedules sending it, before the device's location fix comes in.
        assertTrue(WasteUi.until { work(uuid)?.id.let { it != null && it != sent } })
        val saved = work(uuid)!!.id
        reportLocation(lat, lng)
        val done = WasteUi.until(20000) {
            work(uuid).let { it?.id != saved && it?.state == WorkInfo.State.SUCCEEDED } && document(screen).documentId != null
        }
        assertTrue("saved $saved ${work(uuid)} id ${document(screen).documentId} ${WasteUi.text(screen)}", done)
        WasteUi.settle(300)
    }

    /** The server's data, as the app fetches it (documents stored on the device come along). */
    private fun server(): WasteDataCollection = FetchShippingDocumentDataRequest(app).apply { execute() }.wasteData!!

    private fun serverDocument(uuid: String) = server().documents.first { it.uuid == uuid }

    private fun select(screen: Activity, cardId: Int, text: String) {
        WasteUi.view(screen, cardId).performClick()
        WasteUi.tapInDialog(screen, text)
    }

    @Test
    fun listShowsAssignmentsAndDocumentsAfterSendingLeftoverDocuments() {
        // A former version of the app left two documents unsent in its own database.
        WasteTransferDataSource(app).run {
            open()
            for (n in 1..2) insertOrUpdateDocument(WasteTransferDocument().apply {
                uuid = "0c0ffee0-0000-4000-8000-00000000000$n"; documentBlankId = 1L; saved = false; truckId = 1L
                driverNote = "Left over $n"; pickupTimestamp = 1_700_000_000_000L
            }, true)
            close()
        }
        val list = openList()

        val tabs = WasteUi.find<TabLayout>(list.window.decorView) { it is TabLayout }!!
        assertEquals(listOf("Assignments", "Official documents"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(WasteUi.until { rows(list, ShippingDocumentListFragment.Mode.ASSIGNMENT).isNotEmpty() })
        val assignment = rows(list, ShippingDocumentListFragment.Mode.ASSIGNMENT).single()
        assertTrue(assignment, assignment.contains("Mäkinen household") && assignment.contains("Sludge from septic tanks"))
        val document = rows(list, ShippingDocumentListFragment.Mode.DOCUMENT).single()
        assertTrue(document, document.startsWith("#5001 Open Bridge site") && document.contains("Waste engine oil 180 kg"))
        // The leftovers went to the server first, one by one, and are no longer kept on the device.
        val sent = serverList("waste_transfer_documents").map { it.asJsonObject }.sortedBy { it["uuid"].asString }
        assertEquals(listOf("Left over 1", "Left over 2"), sent.map { it["driver_note"].asString })
        assertEquals("1700000000000", sent[0]["pickup_timestamp"].asString)
        WasteTransferDataSource(app).run { open(); assertTrue(getDocuments(false, null).isEmpty()); close() }
    }

    @Test
    fun documentFromAssignmentIsFilledInLoadedAndSent() {
        val list = openList()
        val blank = open(list, ShippingDocumentListFragment.Mode.ASSIGNMENT, "Mäkinen household")
        assertTrue(WasteUi.until { WasteUi.text(blank).contains("Septic tank emptying, Mäkinen household") })
        // A double tap makes one document: the second tap reaches the button only while it is enabled.
        val create = blank.findViewById<View>(R.id.buttonCreateDocument)
        create.performClick()
        if (create.isEnabled) create.performClick()
        val screen = next()
        WasteUi.press(WasteUi.dialog(screen, "Siirto"), AlertDialog.BUTTON_NEGATIVE)
        document(screen)
        assertEquals(1, runBlocking { ShippingDocumentRepository(app).queryActiveDocuments().first() }.count { it.documentBlankId == 1 })
        // The recovery code, then the origin.
        WasteUi.view(screen, R.id.rcodeCard).performClick()
        WasteUi.tapInDialog(screen, "Recovery code")
        WasteUi.tapInDialog(screen, "R5 Recycling")
        select(screen, R.id.codeOfOriginCard, "Construction and demolition")
        // Loading asks for the amount.
        act(screen, R.id.button_loading, 60.1699, 24.9384, amount = "3.5")

        val shown = WasteUi.text(screen)
        assertTrue(shown, shown.contains("#5002 Loaded") && shown.contains("60.1699, 24.9384") && shown.contains("3.5 m3"))
        val onServer = serverDocument(document(screen).uuid)
        assertEquals(1, onServer.documentBlankId)
        assertEquals("60.1699", onServer.loadingLat)
        assertNotNull(onServer.loadingTimestamp)
        val waste = onServer.wastes.single()
        assertEquals("3.5", waste.amount!!.toPlainString())
        assertEquals("R5 Recycling of other inorganic materials", waste.rcode!!.text)
        assertEquals("Construction and demolition", waste.codeOfOrigin!!.text)
        // The server's rendering shows on the Document tab.
        WasteUi.find<TabLayout>(screen.window.decorView) { it is TabLayout }!!.getTabAt(1)!!.select()
        var web: WebView? = null
        assertTrue(WasteUi.until { web = WasteUi.find(screen.window.decorView) { it is WebView }; web != null })
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Sludge from septic tanks 3.5 m3"))
    }


    @Test
    fun blankDocumentGetsSitesAndWasteAndEditedSite() {
        val screen = create(openList(), siirto = true)
        select(screen, R.id.holderCard, "Rakennus Oy")
        select(screen, R.id.recipientCard, "Recycling centre")
        select(screen, R.id.wasteTypeCard, "Concrete")
        // The household's address is corrected in the site editor.
        WasteUi.view(screen, R.id.pickupCard).performClick()
        val sites = WasteUi.dialog(screen, "Mäkinen household")
        WasteUi.find<View>(sites.window!!.decorView) { it.id == R.id.menuIcon && it.isShown }!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.editSite))
        val editor = next()
        assertTrue(WasteUi.until { editor.findViewById<EditText>(R.id.siteStreetAddress).text.toString() == "Kotikatu 4" })
        editor.findViewById<EditText>(R.id.siteStreetAddress).setText("Kotikatu 6")
        editor.findViewById<View>(R.id.buttonSaveSite).performClick()
        assertTrue(WasteUi.until { editor.isFinishing })
        assertTrue(Host.follow() === screen)
        assertTrue(WasteUi.until { WasteUi.text(screen).contains("Pickup site:\nMäkinen household\nKotikatu 6") })
        // Loading sends it.
        act(screen, R.id.button_loading, 60.3, 25.0, amount = "12")

        val server = server()
        assertEquals("Kotikatu 6", server.sites.first { it.siteId == 4 }.streetAddress)
        val onServer = server.documents.first { it.uuid == document(screen).uuid }
        assertNull(onServer.documentBlankId)
        assertEquals("Rakennus Oy", onServer.holder!!.name)
        assertEquals("Kotikatu 6", onServer.pickup!!.streetAddress)
        assertEquals("Recycling centre", onServer.recipient!!.name)
        assertEquals("PENDING", onServer.siirtoState.name)
        val waste = onServer.wastes.single()
        assertEquals("Concrete", waste.wasteType!!.description)
        assertEquals("t", waste.unit!!.name)
        assertEquals("12", waste.amount!!.toPlainString())
    }

    @Test
    fun documentIsUnloadedAndSignedByTheRecipient() {
        val screen = open(openList(), ShippingDocumentListFragment.Mode.DOCUMENT, "#5001")
        act(screen, R.id.button_loading, 60.2055, 24.6559)
        act(screen, R.id.button_unloading, 60.2941, 25.0400)
        assertTrue(WasteUi.text(screen).contains("Unloaded"))
        WasteUi.view(screen, R.id.buttonSign).performClick()
        val pad = next()
        // The signature pad asks for the signer's name first, then for the signature itself.
        pad.findViewById<View>(R.id.getsign).performClick()
        assertEquals("Name: Value required", ShadowToast.getTextOfLatestToast())
        WasteUi.answer(WasteUi.dialog(pad, "Name"), "Rita Recipient")
        WasteUi.settle(300)
        pad.findViewById<View>(R.id.getsign).performClick()
        assertEquals("Sign: Value required", ShadowToast.getTextOfLatestToast())
        assertFalse(pad.isFinishing)
        val surface = pad.findViewById<ViewGroup>(R.id.signatureContainer).getChildAt(0)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 90f))
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        pad.findViewById<View>(R.id.getsign).performClick()
        assertTrue(WasteUi.until { pad.isFinishing })
        assertTrue(Host.follow() === screen)
        // The recipient has no e-mail address, so the document is not e-mailed.
        val email = WasteUi.dialog(screen, app.getString(R.string.Document_not_emailed))
        assertEquals(listOf(app.getString(R.string.Document_not_emailed), app.getString(R.string.Recipient_email_not_defined), "OK"),
            WasteUi.texts(email.window!!.decorView))
        WasteUi.press(email, AlertDialog.BUTTON_POSITIVE)
        assertTrue(WasteUi.until { WasteUi.text(screen).contains("Rita Recipient") })
        assertTrue(WasteUi.text(screen).contains("60.2941, 25.04"))
        // The signed document goes to the server once the grace period for further changes has passed.
        val uuid = document(screen).uuid
        assertTrue(WasteUi.until(45000) { work(uuid)?.state == WorkInfo.State.SUCCEEDED })
        val onServer = serverDocument(uuid)
        assertEquals("Rita Recipient", onServer.recipientSignature!!.signerName)
        assertTrue(onServer.recipientSignature!!.base64.isNotEmpty())
        assertNotNull(onServer.receiptTimestamp)
        assertEquals("60.2941", onServer.unloadingLat)
    }

    @Test
    fun invalidatedDocumentLeavesTheList() {
        val list = openList()
        val screen = open(list, ShippingDocumentListFragment.Mode.DOCUMENT, "#5001")
        val uuid = document(screen).uuid
        WasteUi.view(screen, R.id.buttonInvalidateDocument).performClick()
        WasteUi.press(WasteUi.dialog(screen, "Invalidate document?"), AlertDialog.BUTTON_POSITIVE)
        assertTrue(WasteUi.until { screen.isFinishing })
        assertTrue(Host.follow() === list)
        assertTrue(WasteUi.until { rows(list, ShippingDocumentListFragment.Mode.DOCUMENT).isEmpty() })
        assertTrue(serverDocument(uuid).removed)
    }

    @Test
    fun loadingNeedsWasteTypeAndValidAmount() {
        val screen = create(openList(), siirto = false)
        // Without a waste type there is no unit for the amount.
        WasteUi.view(screen, R.id.button_loading).performClick()
        val missing = WasteUi.dialog(screen, app.getString(R.string.Information_missing))
        assertEquals(listOf(app.getString(R.string.Information_missing), "Waste type is missing", "OK"), WasteUi.texts(missing.window!!.decorView))
        WasteUi.press(missing, AlertDialog.BUTTON_POSITIVE)
        select(screen, R.id.wasteTypeCard, "Sludge from septic tanks")
        assertTrue(WasteUi.until { document(screen).wastes.single().unit?.name == "m3" })
        WasteUi.view(screen, R.id.button_loading).performClick()
        // Amounts that are not numbers, negative or above the unit's maximum (200 m3) are refused and asked again.
        for ((amount, error) in listOf("many" to R.string.Invalid_input, "-1" to R.string.Invalid_input, "250" to R.string.Amount_too_big)) {
            WasteUi.answer(WasteUi.dialog(screen, "Amount"), amount)
            assertEquals(app.getString(error), ShadowToast.getTextOfLatestToast())
            assertNull(document(screen).loadingTimestamp)
        }
        WasteUi.answer(WasteUi.dialog(screen, "Amount"), "200")
        assertTrue(WasteUi.until { document(screen).loadingTimestamp != null })
        assertEquals("200", document(screen).wastes.single().amount!!.toPlainString())
    }

    @Test
    fun searchKeepsDocumentsWhosePickupOrNumberMatches() {
        val list = openList()
        val search = page(list, ShippingDocumentListFragment.Mode.DOCUMENT).findViewById<EditText>(R.id.searchEdit)
        for ((text, found) in listOf("kehä iii" to 1, "5001" to 1, "household" to 0, "" to 1)) {
            search.setText(text)
            WasteUi.settle(200)
            assertEquals(text, found, rows(list, ShippingDocumentListFragment.Mode.DOCUMENT).size)
        }
        val assignments = page(list, ShippingDocumentListFragment.Mode.ASSIGNMENT).findViewById<EditText>(R.id.searchEdit)
        for ((text, found) in listOf("MÄKINEN" to 1, "5001" to 0)) {
            assignments.setText(text)
            WasteUi.settle(200)
            assertEquals(text, found, rows(list, ShippingDocumentListFragment.Mode.ASSIGNMENT).size)
        }
    }

    /** What the stand-in holds under [name]: nothing in the app reads these back. */
    private fun serverList(name: String): JsonArray {
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        return store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }.invoke(store, name) as JsonArray
    }
}
