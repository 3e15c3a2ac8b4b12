package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import com.welnevik.logiapps.application.DispatchListItem
import com.welnevik.logiapps.application.DispatchListShift
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.request.FetchInspectionPointsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The dispatch list and shifts accepted or completed with an NFC tag, as the foreman "esimies" of the back-end
 * stand-in (a dispatcher who accepts shifts by NFC tag, with the shifts of driver 1).
 */
@RunWith(RobolectricTestRunner::class)
class DispatchTest {
    private val menu: Activity by lazy {
        Host.startServer()
        Host.login(user = "esimies") ?: throw AssertionError("the login did not reach the main menu")
    }

    @After
    fun stop() = Host.stopServer()

    @Test
    fun dispatchListOpensTheTappedShift() {
        VehicleUi.click(R.id.buttonDispatchList, menu)
        VehicleUi.open(DispatchListActivity::class.java)
        VehicleUi.waitFor("Construction site deliveries")
        assertTrue(VehicleUi.texts(VehicleUi.top).containsAll(listOf("Gravel transport", "Harbour containers")))
        VehicleUi.tap("Harbour containers")
        val details = VehicleUi.open(ShiftDetailsActivity::class.java)
        assertEquals(108, details.intent.getIntExtra("com.welnevik.logiapps.TRANSPORT_ID", 0))
        VehicleUi.waitFor("Harbour containers")
    }

    @Test
    fun damageFoundInPackageInspectionIsReported() {
        VehicleUi.click(R.id.buttonDispatchList, menu)
        VehicleUi.open(DispatchListActivity::class.java)
        VehicleUi.waitFor("Harbour containers")
        VehicleUi.tap("Harbour containers")
        val details = VehicleUi.open(ShiftDetailsActivity::class.java)
        VehicleUi.waitFor("Harbour containers")
        VehicleUi.click(R.id.viewPackagesButton, details)
        VehicleUi.waitFor("Container 2")
        VehicleUi.tap("Container 2")
        val inspection = VehicleUi.open(PackageInspectionActivity::class.java)
        VehicleUi.waitFor("UNLOADING")

        VehicleUi.click(R.id.buttonPackageDamage, inspection)
        VehicleUi.open(DamageReportActivity::class.java)
        VehicleUi.waitFor("Wet")
        VehicleUi.tap("Wet")
        VehicleUi.type(R.id.damageDescription, "Water in the roll cage")
        VehicleUi.click(R.id.buttonSave)
        VehicleUi.back()
        VehicleUi.waitFor("Water in the roll cage")
        VehicleUi.click(R.id.buttonEndInspection, inspection)
        assertEquals(details, VehicleUi.back())

        // The inspection counts at the point it was made at (the first one, chosen for the user).
        val app = RuntimeEnvironment.getApplication()
        val points = Host.send(FetchInspectionPointsRequest(app))
        assertEquals(listOf("LOADING" to 1, "UNLOADING" to 0), points.inspectionPoints.map { it.inspectionType to it.inspectionCount })
    }

    /** The NFC tag [id] read by the device: the system starts the app's NDEF handler with it. */
    private fun readTag(vararg id: Int): NfcHandlerActivity {
        val app = RuntimeEnvironment.getApplication()
        app.startActivity(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(app, NfcHandlerActivity::class.java)
            .putExtra(NfcAdapter.EXTRA_ID, ByteArray(id.size) { id[it].toByte() }).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return VehicleUi.open(NfcHandlerActivity::class.java)
    }

    /** The titles listed by the main menu's shift list [button], once [title] shows or 3 s have passed. */
    private fun shiftsListed(button: Int, title: String = "Construction site deliveries"): List<String> {
        VehicleUi.click(button, VehicleUi.top)
        val list = VehicleUi.open(ShiftListActivity::class.java)
        Host.idleUntil(3000) { VehicleUi.texts(list).contains(title) }
        return VehicleUi.texts(list)
    }

    /** The tag of project 1: the shift in progress at another project is completed, then the project's shift accepted. */
    @Test
    fun nfcTagCompletesTheShiftInProgressAndAcceptsTheProjectsNext() {
        menu
        readTag(0x04, 0xA1, 0xB2, 0xC3, 0xD4, 0xE5, 0xF6)
        VehicleUi.waitForDialog("Construction site deliveries")
        VehicleUi.tapInDialog(menu.getString(R.string.ok))
        VehicleUi.waitForDialog("Gravel transport")
        VehicleUi.tapInDialog(menu.getString(R.string.ok))
        VehicleUi.open(MainActivity::class.java)
        assertTrue(shiftsListed(R.id.buttonCompletedTransports).contains("Construction site deliveries"))
        (VehicleUi.top as ShiftListActivity).onBackPressedDispatcher.onBackPressed()
        VehicleUi.back()
        assertTrue(shiftsListed(R.id.buttonTransportsInProgress, "Gravel transport").contains("Gravel transport"))
    }

    @Test
    fun nfcTagDeclinedOrUnknownChangesNothing() {
        menu
        readTag(0x04, 0xA1, 0xB2, 0xC3, 0xD4, 0xE5, 0xF6)
        VehicleUi.waitForDialog("Construction site deliveries")
        VehicleUi.tapInDialog(menu.getString(R.string.cancel))
        VehicleUi.open(MainActivity::class.java)

        readTag(0x01, 0x02, 0x03)
        VehicleUi.waitForDialog("No project found")
        VehicleUi.tapInDialog(menu.getString(R.string.ok))
        VehicleUi.open(MainActivity::class.java)
        assertTrue(shiftsListed(R.id.buttonTransportsInProgress).contains("Construction site deliveries"))
    }

    /**
     * The day's list as filtered on the screen: a filter keeps the matching shifts, a truck filter matches a trailer
     * too, and a separator shows only in front of a matching shift, never when it names the filtered shift group.
     */
    @Test
    fun dispatchFilterKeepsSeparatorsOnlyBeforeMatchingShifts() {
        val north = ShiftGroup(1, "North")
        val south = ShiftGroup(2, "South")
        val trailer = Equipment(8, "Trailer 8")
        val driver = Driver(5, "Ada", "Driver")
        fun separator(text: String) = DispatchListItem().apply { setSeparator(text) }
        fun shift(id: Int, title: String, group: ShiftGroup, driver: Driver? = null, trailer: Equipment? = null) =
            DispatchListItem().apply {
                setShift(DispatchListShift(id, title, driver = driver, truck = null, trailer = trailer, state = null)
                    .apply { shiftGroup = group })
            }
        val day = listOf(separator("North"), shift(1, "Gravel", north, driver, trailer), shift(2, "Mail", north),
            separator("South"), shift(3, "Mail van", south))
        val fragment = DispatchListFragment()
        fun shown(group: ShiftGroup? = null, driver: Driver? = null, truck: Equipment? = null, title: String? = null) =
            fragment.filter(day, group, driver, truck, title).map { it.separator ?: it.shift!!.shiftId }

        assertEquals(listOf("North", 1, 2, "South", 3), shown())
        assertEquals(listOf(1, 2), shown(group = north))
        assertEquals(listOf("North", 1), shown(truck = Equipment(8, "")))
        assertEquals(listOf("North", 1), shown(driver = Driver(5, null, null)))
        assertEquals(listOf("North", 2, "South", 3), shown(title = "MAIL"))
        assertEquals(emptyList<Any>(), shown(group = south, title = "gravel"))
    }
}
