package com.welnevik.logiapps

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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

/**
 * More shift jobs (jobs.md C): forms, checklists, route, sub-shift, waste document, freight bill, and what a
 * dispatcher may change. Each test logs in as the user its job needs.
 */
@RunWith(RobolectricTestRunner::class)
class ShiftJobs2Test {
    private lateinit var menu: Activity

    private fun login(user: String = "kuljettaja") {
        menu = Host.login(user = user) ?: throw AssertionError("the login did not reach the main menu")
    }

    @Before
    fun start() {
        WorkHourCounter.destroy()
        Host.startServer()
    }

    @After
    fun stop() {
        Host.stopServer()
        WorkHourCounter.destroy()
    }

    private fun openShift(button: Int, title: String) = ShiftUi.openShift(menu, button, title)

    private fun inProgress() = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")

    @Test
    fun formIsAddedFilledAndDeleted() {
        login()
        inProgress()
        ShiftUi.click(R.id.addFormButton)
        ShiftUi.open(AddFormActivity::class.java)
        ShiftUi.waitFor("Site visit report")
        ShiftUi.tap("Site visit report")
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Number of lifts")
        ShiftUi.fieldOf("Site").setText("Harbour gate 3")
        ShiftUi.fieldOf("Number of lifts").setText("4")
        ShiftUi.click(R.id.buttonSave)
        ShiftUi.back()
        ShiftUi.waitFor("Site visit report")

        ShiftUi.tap("Site visit report")
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Number of lifts")
        assertEquals("Harbour gate 3", ShiftUi.fieldOf("Site").text.toString())
        assertEquals("4", ShiftUi.fieldOf("Number of lifts").text.toString())
        ShiftUi.top.finish()
        ShiftUi.back()

        ShiftUi.inRow("Site visit report", R.id.deleteFormButton).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { "Site visit report" !in ShiftUi.texts() })
        ShiftUi.backTo(menu)
        inProgress()
        ShiftUi.waitFor("Delivery receipt")
        assertFalse("Site visit report" in ShiftUi.texts())
    }

    @Test
    fun checklistIsAddedFilledAndDeleted() {
        login()
        inProgress()
        ShiftUi.click(R.id.addChecklistButton)
        ShiftUi.open(AddFormActivity::class.java)
        ShiftUi.waitFor("Vehicle daily check")
        ShiftUi.tap("Vehicle daily check")
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Odometer reading")
        ShiftUi.fieldOf("Odometer reading").setText("120500")
        ShiftUi.click(R.id.buttonSave)
        ShiftUi.back()
        ShiftUi.waitFor("Vehicle daily check")

        ShiftUi.tap("Vehicle daily check")
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Odometer reading")
        assertEquals("120500", ShiftUi.fieldOf("Odometer reading").text.toString())
        ShiftUi.top.finish()
        ShiftUi.back()

        ShiftUi.inRow("Vehicle daily check", R.id.deleteFormButton).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { "Vehicle daily check" !in ShiftUi.texts() })
        ShiftUi.backTo(menu)
        inProgress()
        ShiftUi.waitFor("Loading check")
        assertFalse("Vehicle daily check" in ShiftUi.texts())
    }

    @Test
    fun routePointIsMarkedArrivedAndDeparted() {
        login()
        inProgress()
        ShiftUi.click(R.id.shiftDetailsShowRouteButton)
        ShiftUi.open(RouteDetailsActivity::class.java)
        val point = "Siltatyömaa, Kehä III, 01510 Vantaa"
        ShiftUi.waitFor(point)
        ShiftUi.inRow(point, R.id.eventButton).performClick()
        ShiftUi.waitFor(menu.getString(R.string.Departed))
        ShiftUi.inRow(point, R.id.eventButton).performClick()
        assertTrue(Host.idleUntil { menu.getString(R.string.Departed) !in ShiftUi.texts() })
        ShiftUi.backTo(menu)

        inProgress()
        ShiftUi.click(R.id.shiftDetailsShowRouteButton)
        ShiftUi.open(RouteDetailsActivity::class.java)
        ShiftUi.waitFor(point)
        assertFalse(ShiftUi.inRow(point, R.id.eventButton).isShown)
        assertTrue(ShiftUi.inRow("Satamatie 1, 00980 Helsinki", R.id.eventButton).isShown)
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
        ShiftUi.waitFor("(#110)")
        ShiftUi.tap(ShiftUi.texts().first { it.endsWith("(#110)") })
        ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.waitFor("Satamatie 1, 00980 Helsinki")
    }

    @Test
    fun wasteDocumentIsCreatedFromShift() {
        login()
        val details = inProgress()
        ShiftUi.click(R.id.buttonCreateWasteDocument)
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        assertTrue(Host.idleUntil { details.findViewById<ViewGroup>(R.id.wasteDocumentContainer).childCount > 0 })
        ShiftUi.backTo(menu)
        inProgress()
        assertTrue(Host.idleUntil { ShiftUi.top.findViewById<ViewGroup>(R.id.wasteDocumentContainer).childCount > 0 })
    }

    @Test
    fun freightBillIsFilledAndSignedBySender() {
        login()
        inProgress()
        ShiftUi.tap("Freight bill TO-2024-104")
        ShiftUi.waitFor("Gross weight (kg)")
        ShiftUi.click(R.id.buttonSenderSignature)
        ShiftUi.waitForDialog("Receiver")
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        ShiftUi.fieldOf("Receiver").setText("Silta Oy")
        ShiftUi.fieldOf("Gross weight (kg)").setText("8200")

        ShiftUi.click(R.id.buttonSenderSignature)
        val pad = ShiftUi.open(CaptureSignatureActivity::class.java)
        ShiftUi.click(R.id.nameCard)
        ShiftUi.note("Sanna Sender")
        val surface = pad.findViewById<ViewGroup>(R.id.signatureContainer).getChildAt(0)
        ShiftUi.layout(pad.window.decorView)
        val now = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20f, 0))
        }
        ShiftUi.click(R.id.getsign)
        ShiftUi.back()
        ShiftUi.waitFor("Sanna Sender")
        ShiftUi.backTo(menu)

        inProgress()
        ShiftUi.tap("Freight bill TO-2024-104")
        ShiftUi.waitFor("Sanna Sender")
        assertEquals("Silta Oy", ShiftUi.fieldOf("Receiver").text.toString())
    }

    @Test
    fun dispatcherChangesStateAndDriver() {
        login("esimies")
        val details = openShift(R.id.buttonFutureTransports, "Gravel transport")
        ShiftUi.click(R.id.stateCard)
        val inProgress = Shift.State.IN_PROGRESS.getTitle(details)
        ShiftUi.waitForDialog(inProgress)
        ShiftUi.tapInDialog(inProgress)
        assertTrue(Host.idleUntil { details.findViewById<android.widget.TextView>(R.id.shiftState).text == inProgress })
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Gravel transport")
        ShiftUi.click(R.id.driverCard)
        ShiftUi.open(DriverSelectActivity::class.java)
        ShiftUi.waitFor("Maija Mäkinen")
        ShiftUi.tap("Maija Mäkinen ")
        ShiftUi.back()
        ShiftUi.waitFor("Mäkinen, Maija")
        ShiftUi.backTo(menu)
        val list = ShiftUi.openList(menu, R.id.buttonTransportsInProgress, "Construction site deliveries")
        assertFalse("Gravel transport" in ShiftUi.texts(ShiftUi.rows(list)))
    }

    @Test
    fun newShiftGetsCustomerAndTrailer() {
        login()
        ShiftUi.click(R.id.buttonCreateTransport, menu)
        val details = ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.type(R.id.shiftTitleEdit, "Extra delivery")
        ShiftUi.click(R.id.customerCard)
        ShiftUi.open(CustomerSearchActivity::class.java)
        ShiftUi.waitFor("Kauppa Ab")
        ShiftUi.tap("Kauppa Ab")
        ShiftUi.back()
        ShiftUi.waitFor("Kauppa Ab")
        ShiftUi.click(R.id.trailerCard)
        ShiftUi.open(EquipmentSelectActivity::class.java)
        ShiftUi.waitFor("Närko trailer")
        ShiftUi.tap("Närko trailer")
        ShiftUi.back()
        ShiftUi.waitFor("Närko trailer")
        ShiftUi.click(R.id.shiftDetailsSaveButton)
        ShiftUi.backTo(menu)

        openShift(R.id.buttonFutureTransports, "Extra delivery")
        ShiftUi.waitFor("Kauppa Ab")
        assertTrue(ShiftUi.texts().toString(), "Närko trailer" in ShiftUi.texts())
        assertTrue(details.isDestroyed)
    }
}
