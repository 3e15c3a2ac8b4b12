/*
 * Drives the shift screens under Robolectric the way a person would, then checks what the screens
 * show and what the server keeps. ShiftUi finds views by their visible text or id, lays the view
 * tree out at a fixed width, taps or types, and uses Host to wait for screens to start and finish.
 * Each test logs in to the main menu held in `menu`, walks to a shift list or shift, changes
 * something, saves, returns to the menu with backTo, and reopens the shift to see the change
 * persist. The order of calls matters: open() must come right after the action that starts a
 * screen, and back() only once the top screen is finishing.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.request.FetchWorkHoursRequest
import com.welnevik.logiapps.utilities.WorkHourCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** What a person does on the shift screens: reads texts, taps, types, goes back. */
internal object ShiftUi {
    /**
     * Read anew on every access, so it follows screens as they open and close; a caller that needs
     * one fixed screen keeps the Activity returned by open() or back().
     */
    val top: Activity get() = Host.task.last().get()

    /**
     * Measures at exactly 480 px wide and at most 6000 px tall, then lays out at the measured
     * height, so views have real sizes before click() checks height > 0 and before texts are read.
     */
    fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 480, root.measuredHeight)
    }

    /**
     * Lays out first so rows added or changed since the last pass are measured before
     * Host.visibleTexts reads them; pass a dialog or list root to read only that part of the
     * screen.
     */
    fun texts(root: View = top.window.decorView): List<String> {
        layout(root)
        return Host.visibleTexts(root)
    }

    /**
     * Yields null once the latest dialog is dismissed, so an older closed dialog is never mistaken
     * for the one on screen.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Call only after waitForDialog: with no showing dialog the `!!` throws.
     */
    fun dialogRoot(): View = dialog()!!.window!!.decorView

    /**
     * The root is a lambda evaluated anew on every check, so a dialog or screen that appears
     * during the wait is seen; the match is a substring, e.g. "Long haul" passes on "Long haul to
     * Oulu".
     */
    fun waitFor(text: String, timeoutMs: Long = 10000, root: () -> View = { top.window.decorView }) {
        val shown = Host.idleUntil(timeoutMs) { texts(root()).any { it.contains(text) } }
        assertTrue("'$text' not shown; shown: ${texts(root())}", shown)
    }

    /**
     * Falls back to the top screen while no dialog shows, so the wait also passes if the text is
     * on that screen.
     */
    fun waitForDialog(text: String) = waitFor(text) { dialog()?.window?.decorView ?: top.window.decorView }

    /**
     * Depth-first in child order, returning the first view whose whole text equals [text]; a view
     * that is not VISIBLE is skipped together with everything under it.
     */
    fun find(text: String, root: View = top.window.decorView): View? {
        layout(root)
        fun walk(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))?.let { return it }
            return null
        }
        return walk(root)
    }

    fun tap(text: String, root: View = top.window.decorView) {
        // Rows of a list are clicked through the list at their adapter position, as a touch on a
        // row would be, because the row view itself usually has no click listener of its own.
        var view = find(text, root) ?: throw AssertionError("no '$text' to tap; shown: ${texts(root)}")
        (view.parent as? AbsListView)?.let { list ->
            assertTrue(list.performItemClick(view, list.getPositionForView(view), 0))
            // The condition is never true, so this call only gives the click's follow-up work its
            // 200 ms before returning.
            Host.idleUntil(200) { false }
            return
        }
        // Climbs from the text to the nearest ancestor that handles clicks, e.g. from a label
        // inside a card to the card.
        while (view !is CompoundButton && !view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        // performClick returns false when no listener is set, but a CompoundButton toggles anyway,
        // so that case also counts as a tap.
        assertTrue("'$text' cannot be tapped", view.performClick() || view is CompoundButton)
        Host.idleUntil(200) { false }
    }

    fun tapInDialog(text: String) = tap(text, dialogRoot())

    /**
     * Works by id on [activity], which need not be the top screen, e.g. the main menu in openList.
     */
    fun click(id: Int, activity: Activity = top) {
        val view = activity.findViewById<View>(id)
        layout(activity.window.decorView)
        // A person can tap only what shows and has a size.
        assertTrue("${activity.resources.getResourceEntryName(id)} is not shown", view.isShown && view.height > 0)
        assertTrue(view.performClick() || view is CompoundButton)
        Host.idleUntil(200) { false }
    }

    /**
     * Sets the text directly without key events; any TextWatcher on the field still sees the
     * change.
     */
    fun type(id: Int, text: String, activity: Activity = top) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Waits until Host.follow() yields the next screen, checks its exact class (a subclass fails),
     * and idles 300 ms so its first loading can run before the caller reads it.
     */
    fun <T : Activity> open(type: Class<T>): T {
        var next: Activity? = null
        assertTrue("nothing started from ${top.javaClass.simpleName}", Host.idleUntil { next = Host.follow(); next != null })
        assertEquals(type, next!!.javaClass)
        Host.idleUntil(300) { false }
        return type.cast(next)
    }

    /** The top screen has finished: the one below comes back (with its result, where it asked for one). */
    fun back(): Activity {
        // Fails when the top screen stays open, e.g. when a save prompt stops it from closing.
        assertTrue("${top.javaClass.simpleName} has not finished", Host.idleUntil { top.isFinishing })
        var below: Activity? = null
        assertTrue(Host.idleUntil { below = Host.follow(); below != null })
        Host.idleUntil(300) { false }
        return below!!
    }

    /** Goes back (pressing Back where a screen stays open) until [screen] is on top again. */
    fun backTo(screen: Activity) {
        // Compares by identity, so [screen] must be the very instance reached earlier; each round
        // waits up to 1 s for the top to close by itself and presses Back only if it has not.
        while (top !== screen) {
            Host.idleUntil(1000) { top.isFinishing }
            // Every screen passed through here must be a ComponentActivity, or the cast fails.
            if (!top.isFinishing) (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            Host.idleUntil(300) { false }
            back()
        }
    }

    /** Opens the list behind main-menu button [button] of [menu] and waits for [title] in it. */
    fun openList(menu: Activity, button: Int, title: String): ShiftListActivity {
        // Returns to the menu first, so this works from any depth of screens.
        backTo(menu)
        click(button, menu)
        val list = open(ShiftListActivity::class.java)
        // Waits only inside the rows, so a title shown in the tool bar cannot satisfy the wait.
        waitFor(title) { rows(list) }
        return list
    }

    /** The list's rows (the tool bar may show a shift too: the work-hour counter's). */
    fun rows(list: Activity): View = list.findViewById(R.id.shiftContainer)

    /** Opens the list behind main-menu button [button] of [menu] and the shift titled [title] from it. */
    fun openShift(menu: Activity, button: Int, title: String): ShiftDetailsActivity {
        val list = openList(menu, button, title)
        // The tap is also limited to the rows, so the tool bar's copy of the title is never the
        // one tapped.
        tap(title, rows(list))
        val details = open(ShiftDetailsActivity::class.java)
        waitFor(title)
        return details
    }

    /** On the shift screen on top, picks [item] for the card [card] in the [picker] screen it opens. */
    fun <T : Activity> pick(card: Int, picker: Class<T>, item: String) {
        // The picker closes itself after the tap; the last wait checks that the shift screen now
        // shows [item].
        click(card)
        open(picker)
        waitFor(item)
        tap(item)
        back()
        waitFor(item)
    }

    /** From the shift screen on top, opens its route and waits for its point [point]. */
    fun openRoute(point: String) {
        click(R.id.shiftDetailsShowRouteButton)
        open(RouteDetailsActivity::class.java)
        waitFor(point)
    }

    /** On the route on top, starts and ends [point] now with the note [note] in its editing screen and saves. */
    fun editRoutePoint(point: String, note: String) {
        // The icon is clicked directly, without click()'s check that it is shown.
        inRow(point, R.id.routePointRowEditIcon).performClick()
        open(RoutePointEntryEditingActivity::class.java)
        click(R.id.buttonStartNow)
        click(R.id.buttonEndNow)
        type(R.id.routePointEditingNoteBox, note)
        click(R.id.routePointEditingSaveButton)
        back()
        waitFor(note)
    }

    /** The view [id] in the row (the nearest enclosing layout) that shows [text]. */
    fun inRow(text: String, id: Int, root: View = top.window.decorView): View {
        // Climbs ancestors of the text and searches each one's subtree for [id]; the nearest
        // ancestor holding one wins, so with several rows each holding a delete button the one
        // beside [text] is used.
        var row = find(text, root) ?: throw AssertionError("no '$text'; shown: ${texts(root)}")
        while (row.parent is View) {
            row = row.parent as View
            row.findViewById<View>(id)?.let { return it }
        }
        throw AssertionError("no view ${row.resources.getResourceEntryName(id)} beside '$text'")
    }

    /** Types [text] into the note dialog on top and presses OK. */
    fun note(text: String) {
        // Expects the dialog on top to hold a field with id note; OK is matched by the top
        // screen's own string.
        dialogRoot().findViewById<EditText>(R.id.note).setText(text)
        tapInDialog(top.getString(R.string.ok))
    }

    /** The editable field of the row that shows [label] (billable rows, attributes, salary extras). */
    fun fieldOf(label: String, root: View = top.window.decorView): EditText {
        // Starts one level above the label so the label's own row is searched first.
        var row = find(label, root)?.parent as View? ?: throw AssertionError("no '$label'; shown: ${texts(root)}")
        while (true) {
            val fields = ArrayList<EditText>()
            fun walk(view: View) {
                if (view is EditText && view.isShown) fields.add(view)
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(row)
            // The first shown field in depth-first order is taken; if the row has none, the search
            // widens one level up and tries again.
            if (fields.isNotEmpty()) return fields.first()
            row = row.parent as View
        }
    }
}

/**
 * Shift jobs (jobs.md C, 6-28) from the main menu against the back-end stand-in: shift lists, viewing, creating,
 * editing, accepting, completing, and what a shift holds.
 */
@RunWith(RobolectricTestRunner::class)
class ShiftJobsTest {
    /**
     * The main menu from login; every test navigates relative to it, and backTo needs this same
     * instance.
     */
    private lateinit var menu: Activity

    @Before
    fun start() {
        // The server is started before the login, and a null from login fails every test at once.
        Host.startServer()
        menu = Host.login() ?: throw AssertionError("the login did not reach the main menu")
    }

    @After
    fun stop() {
        Host.stopServer()
        // Clears the work-hour counter as well as the server, so state from one test does not show
        // in the next one's tool bar.
        WorkHourCounter.destroy()
    }

    private fun openList(button: Int, title: String) = ShiftUi.openList(menu, button, title)

    private fun openShift(button: Int, title: String) = ShiftUi.openShift(menu, button, title)

    @Test
    fun shiftInProgressIsShown() {
        // The expected texts are matched as whole strings, so the title must carry its number
        // suffix exactly.
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        val texts = ShiftUi.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Construction site deliveries (#104)", "TO-2024-104",
            "Pekka Virtanen", "Escort car 1", "Testi Oy", "PO-77812", "MSCU1234567")))
        // The cooling units' latest temperatures of the shift's truck and trailer.
        assertTrue(texts.toString(), texts.containsAll(listOf("Cargo front", "4.2 °C", "Freezer", "-18.4 °C")))
    }

    @Test
    fun poolIsFilteredByShiftGroupAndSorted() {
        val list = openList(R.id.buttonShiftPool, "Pallet delivery Vantaa")
        assertTrue(ShiftUi.texts().contains("Long haul to Oulu"))
        // Picks the "Long haul" group in the filter screen; the condition below needs both the
        // long-haul shift present and the other shift gone.
        ShiftUi.click(R.id.buttonFilter)
        ShiftUi.waitFor("Long haul")
        ShiftUi.tap("Long haul")
        ShiftUi.click(R.id.doneButton)
        assertTrue(Host.idleUntil { ShiftUi.texts().let { "Long haul to Oulu" in it && "Pallet delivery Vantaa" !in it } })

        ShiftUi.click(R.id.buttonFilter)
        ShiftUi.waitFor("Long haul")
        // Clearing the filter must bring the other shift back before sorting is tried.
        ShiftUi.click(R.id.clearAllButton)
        ShiftUi.waitFor("Pallet delivery Vantaa")
        ShiftUi.click(R.id.buttonSort)
        ShiftUi.tapInDialog("Newest first")
        assertTrue(Host.idleUntil {
            // Reads the list screen itself rather than whatever is on top. With Long haul at index
            // 3 and Pallet at 7 the check passes; if either is missing, indexOf gives -1 and the
            // range check fails.
            val texts = ShiftUi.texts(list.window.decorView)
            texts.indexOf("Long haul to Oulu") in 0 until texts.indexOf("Pallet delivery Vantaa")
        })
    }

    @Test
    fun newShiftFromRepeatingShiftIsSaved() {
        // A new shift starts from the menu; picking a repeating shift fills customer and route,
        // which the next two checks confirm.
        ShiftUi.click(R.id.buttonCreateTransport, menu)
        val details = ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.click(R.id.addFromRepeatingShift)
        ShiftUi.open(RepeatingShiftSearchActivity::class.java)
        ShiftUi.waitFor("Night shuttle to Turku")
        ShiftUi.tap("Night shuttle to Turku")
        ShiftUi.back()
        ShiftUi.waitFor("Rakennus Oy")
        assertEquals("Helsinki - Turku", details.findViewById<EditText>(R.id.routeEdit).text.toString())
        // Deleting one of two new billable rows keeps the other.
        addBillableRow("Waiting time", "45")
        addBillableRow("Crane lift", "2")
        // The delete beside "Waiting time" is found by inRow, so the other row's delete is not
        // pressed.
        ShiftUi.inRow("Waiting time", R.id.delete).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { "Waiting time" !in ShiftUi.texts() })
        assertTrue(ShiftUi.texts().toString(), "Crane lift" in ShiftUi.texts())
        ShiftUi.type(R.id.shiftTitleEdit, "Night shuttle to Turku, extra")
        ShiftUi.click(R.id.shiftDetailsSaveButton)
        ShiftUi.backTo(menu)

        // The saved shift is found under future transports by its new title.
        openList(R.id.buttonFutureTransports, "Night shuttle to Turku, extra")
        ShiftUi.tap("Night shuttle to Turku, extra")
        ShiftUi.open(ShiftDetailsActivity::class.java)
        ShiftUi.waitFor("Helsinki - Turku")
        assertTrue(ShiftUi.texts().toString(), ShiftUi.texts().any { it.contains("Rakennus Oy") })
    }

    @Test
    fun fieldsAndAttributesOfShiftInProgressAreSaved() {
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.type(R.id.shiftDetailsDriverFeedback, "All delivered")
        ShiftUi.type(R.id.shiftDetailsFreightBill, "FB-1234")
        ShiftUi.fieldOf("Load weight").setText("12.5")
        // Position 2 of the choices checked below ("", "Gravel", "Sand", "Soil") is "Sand".
        selectLoadType(2)
        ShiftUi.click(R.id.shiftDetailsSaveButton)
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor("All delivered")
        assertEquals("FB-1234", ShiftUi.top.findViewById<EditText>(R.id.shiftDetailsFreightBill).text.toString())
        assertEquals("12.5", ShiftUi.fieldOf("Load weight").text.toString())
        // The drop menu keeps its choices, with the saved one selected.
        assertEquals(listOf("", "Gravel", "Sand", "Soil"), loadType().adapter.let { a -> (0 until a.count).map { a.getItem(it) } })
        assertEquals("Sand", loadType().selectedItem)
    }

    /** The drop menu of the shift's attribute "Load type". */
    private fun loadType() = ShiftUi.inRow("Load type", R.id.spinner) as Spinner

    /** Selects entry [position] of "Load type": as on a device, the menu tells its listener when it is laid out again. */
    private fun selectLoadType(position: Int) {
        // Set only for this selection and cleared right after, so other spinners keep the default
        // behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        loadType().setSelection(position)
        // Triggers the layout pass that makes the spinner tell its listener of the new selection.
        ShiftUi.texts()
        Host.idleUntil(200) { false }
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    @Test
    fun untouchedShiftClosesWithoutAskingButAChangedAttributeAsks() {
        val details = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // With nothing changed, Back must close the screen at once, which back() asserts.
        details.onBackPressedDispatcher.onBackPressed()
        ShiftUi.back()

        val again = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // Changing only the attribute is enough to make Back ask about saving.
        selectLoadType(1)
        again.onBackPressedDispatcher.onBackPressed()
        ShiftUi.waitForDialog(again.getString(R.string.save_changes_prompt))
    }

    @Test
    fun workHourAddedOnShiftKeepsTheShift() {
        openShift(R.id.buttonCompletedTransports, "Morning distribution")
        ShiftUi.click(R.id.shiftDetailsNewWorkHour)
        ShiftUi.open(WorkHourBrowsingActivity::class.java)
        ShiftUi.click(R.id.workHourNewEntryButton)
        ShiftUi.open(WorkHourEntryEditingActivity::class.java)
        // The entry screen opened from a shift shows that shift's title.
        ShiftUi.waitFor("Morning distribution")
        ShiftUi.type(R.id.workHourEditingNoteBox, "Waited at the gate")
        ShiftUi.click(R.id.workHourEditingSaveButton)
        ShiftUi.back()
        ShiftUi.waitFor("Waited at the gate")
        // Checks the server, not only the screen, so the work hour is known to be saved.
        assertTrue(Host.idleUntil {
            Host.send(FetchWorkHoursRequest(menu, null, null, 105)).workHours!!.any { it.note == "Waited at the gate" }
        })
    }

    @Test
    fun confirmedShiftIsAccepted() {
        openShift(R.id.buttonFutureTransports, "Gravel transport")
        // Accepting moves the shift from future transports to the in-progress list.
        ShiftUi.click(R.id.shiftDetailsAcceptButton)
        ShiftUi.backTo(menu)
        openList(R.id.buttonTransportsInProgress, "Gravel transport")
    }

    @Test
    fun poolShiftIsTakenWithPickedTruck() {
        openShift(R.id.buttonShiftPool, "Pallet delivery Vantaa")
        // Accepting a pool shift first asks for a truck; tapping one closes the picker and the
        // shift.
        ShiftUi.click(R.id.shiftDetailsAcceptButton)
        ShiftUi.open(TruckSelectActivity::class.java)
        ShiftUi.waitFor("Scania R500")
        ShiftUi.tap("Scania R500")
        ShiftUi.backTo(menu)
        openList(R.id.buttonTransportsInProgress, "Pallet delivery Vantaa")
        assertTrue(ShiftUi.texts().contains("Scania R500"))
    }

    @Test
    fun confirmedShiftIsReturnedToPool() {
        openShift(R.id.buttonFutureTransports, "Gravel transport")
        // Returning it moves the shift back to the pool list.
        ShiftUi.click(R.id.returnToPool)
        ShiftUi.backTo(menu)
        openList(R.id.buttonShiftPool, "Gravel transport")
    }

    @Test
    fun shiftIsCompletedOnceRequiredQuantityIsGivenAndPlannedHoursConfirmed() {
        val details = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // The first attempt fails because a required quantity is empty; entering 6 transport hours
        // lets the second attempt reach the planned-hours confirmation.
        ShiftUi.click(R.id.shiftDetailsCompleteButton)
        ShiftUi.waitForDialog(details.getString(R.string.Invoiced_work_data_contains_errors))
        ShiftUi.tapInDialog(details.getString(R.string.ok))

        ShiftUi.fieldOf("Transport hour").setText("6")
        ShiftUi.click(R.id.shiftDetailsCompleteButton)
        ShiftUi.waitForDialog("Driving 5 h, Unloading 2 h")
        ShiftUi.tapInDialog(details.getString(R.string.ok))
        // After OK, the shift must appear under completed transports.
        ShiftUi.backTo(menu)
        openList(R.id.buttonCompletedTransports, "Construction site deliveries")
    }

    @Test
    fun trackingCodeReferenceIsAddedAndActivatesTracking() {
        val details = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.click(R.id.addReferenceButton)
        ShiftUi.waitForDialog("Tracking code")
        ShiftUi.tapInDialog("Tracking code")
        // Waits again, now in the latest showing dialog, before note() fills its field.
        ShiftUi.waitForDialog("Tracking code")
        ShiftUi.note("TRK-900")
        ShiftUi.waitFor("TRK-900")
        ShiftUi.waitFor(details.getString(R.string.Activate_shipment_tracking))
        ShiftUi.click(R.id.activateTrackingButton)
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor("TRK-900")
        // After a reopen, the activation button no longer shows once tracking is on.
        assertFalse(ShiftUi.top.findViewById<View>(R.id.activateTrackingButton).isShown)
    }

    @Test
    fun referenceIsEditedThenDeleted() {
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // Editing the container number reference opens a note dialog titled with its type.
        ShiftUi.inRow("MSCU1234567", R.id.referenceEditIcon).performClick()
        ShiftUi.waitForDialog("Container number")
        ShiftUi.note("MSCU7654321")
        ShiftUi.waitFor("MSCU7654321")
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor("MSCU7654321")
        ShiftUi.inRow("MSCU7654321", R.id.delete).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { "MSCU7654321" !in ShiftUi.texts() })
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // Waiting for another reference first makes sure the shift has loaded, so the absence
        // check below means something.
        ShiftUi.waitFor("PO-77812")
        assertFalse("MSCU7654321" in ShiftUi.texts())
    }

    /** Adds a billable row of [product] with [quantity] to the open shift. */
    private fun addBillableRow(product: String, quantity: String) {
        ShiftUi.click(R.id.buttonAddOrderItem)
        val editing = ShiftUi.open(EditOrderItemActivity::class.java)
        ShiftUi.waitFor(product)
        ShiftUi.tap(product)
        // The quantity field is looked up inside its container, so a field with the same id
        // elsewhere is not filled.
        editing.findViewById<ViewGroup>(R.id.quantityContainer).findViewById<EditText>(R.id.quantity).setText(quantity)
        ShiftUi.click(R.id.buttonComplete)
        ShiftUi.back()
        ShiftUi.waitFor(product)
    }

    @Test
    fun billableRowIsAddedThenDeleted() {
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        addBillableRow("Waiting time", "45")
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor("Waiting time")
        assertEquals("45", ShiftUi.fieldOf("Waiting time").text.toString())
        ShiftUi.inRow("Waiting time", R.id.delete).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { "Waiting time" !in ShiftUi.texts() })
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // Waiting for the other row first makes sure the rows are loaded before absence is
        // checked.
        ShiftUi.waitFor("Crane lift")
        assertFalse("Waiting time" in ShiftUi.texts())
    }

    @Test
    fun salaryExtraIsAddedThenDeleted() {
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.click(R.id.addSalaryExtraButton)
        ShiftUi.waitForDialog("Night work supplement")
        ShiftUi.tapInDialog("Night work supplement")
        ShiftUi.waitFor("Night work supplement")
        ShiftUi.fieldOf("Night work supplement").setText("2")
        ShiftUi.click(R.id.shiftDetailsSaveButton)
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor("Night work supplement")
        // Only the start is checked, so any formatting that begins with 2 passes.
        assertTrue(ShiftUi.fieldOf("Night work supplement").text.startsWith("2"))
        ShiftUi.inRow("Night work supplement", R.id.deleteSalaryExtra).performClick()
        ShiftUi.tapInDialog(menu.getString(R.string.ok))
        assertTrue(Host.idleUntil { "Night work supplement" !in ShiftUi.texts() })
        ShiftUi.backTo(menu)

        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // Waiting for the other supplement shows the list is loaded before the deleted one's
        // absence is checked.
        ShiftUi.waitFor("Hazardous goods supplement")
        assertFalse("Night work supplement" in ShiftUi.texts())
    }

    @Test
    fun shiftIsSuspended() {
        val details = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        // The break label switches from Start to Stop, and after a reopen the shift is still on
        // its break.
        ShiftUi.tap(details.getStringLocal(R.string.Start_break))
        ShiftUi.waitFor(details.getStringLocal(R.string.Stop_break))
        ShiftUi.backTo(menu)
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor(details.getStringLocal(R.string.Stop_break))
    }

    @Test
    fun truckAndTrailerOfConfirmedShiftAreChanged() {
        openShift(R.id.buttonFutureTransports, "Gravel transport")
        // Truck and trailer are picked in turn from the same picker screen, and both must show in
        // the list afterwards.
        ShiftUi.pick(R.id.truckCard, EquipmentSelectActivity::class.java, "Scania R500")
        ShiftUi.pick(R.id.trailerCard, EquipmentSelectActivity::class.java, "Närko trailer")
        ShiftUi.backTo(menu)

        openList(R.id.buttonFutureTransports, "Gravel transport")
        assertTrue(ShiftUi.texts().toString(), ShiftUi.texts().containsAll(listOf("Scania R500", "Närko trailer")))
    }

    @Test
    fun shiftIsPickedForTheWorkHourCounter() {
        ShiftUi.click(R.id.buttonWorkHourCounter, menu)
        val counter = ShiftUi.open(WorkHourCounterActivity::class.java)
        ShiftUi.click(R.id.shiftCard)
        val list = ShiftUi.open(ShiftListActivity::class.java)
        ShiftUi.waitFor("Construction site deliveries") { ShiftUi.rows(list) }
        ShiftUi.tap("Construction site deliveries", ShiftUi.rows(list))
        // Picking a shift returns to the same counter screen instance.
        assertTrue(ShiftUi.back() === counter)
        ShiftUi.waitFor("Construction site deliveries")

        // The pick is undone through the list's no-selection row (the counter's state outlives the test).
        ShiftUi.click(R.id.shiftCard)
        val again = ShiftUi.open(ShiftListActivity::class.java)
        // The no-selection row is found by the title of an empty shift.
        val none = Shift.empty(counter).title
        ShiftUi.waitFor(none) { ShiftUi.rows(again) }
        ShiftUi.tap(none, ShiftUi.rows(again))
        ShiftUi.back()
        assertTrue(Host.idleUntil { "Construction site deliveries" !in ShiftUi.texts() })
    }

    @Test
    fun unsavedFeedbackIsSavedWhenLeaving() {
        val details = openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.type(R.id.shiftDetailsDriverFeedback, "Gate was locked")
        details.onBackPressedDispatcher.onBackPressed()
        // Typed feedback makes Back ask first; choosing save keeps it for the next visit.
        ShiftUi.waitForDialog(details.getString(R.string.save_changes_prompt))
        ShiftUi.tapInDialog(details.getString(R.string.save))
        ShiftUi.backTo(menu)
        openShift(R.id.buttonTransportsInProgress, "Construction site deliveries")
        ShiftUi.waitFor("Gate was locked")
    }

    @Test
    fun billableWeightIsTakenFromScale() {
        openShift(R.id.buttonFutureTransports, "Gravel transport")
        // The shift is accepted first so it can be opened from the in-progress list.
        ShiftUi.click(R.id.shiftDetailsAcceptButton)
        ShiftUi.backTo(menu)
        val details = openShift(R.id.buttonTransportsInProgress, "Gravel transport")
        ShiftUi.inRow("Gravel", R.id.fetchFromScale).performClick()
        ShiftUi.waitForDialog("Quarry scale")
        ShiftUi.tapInDialog("Quarry scale")
        // Built from the same format string the dialog uses, with 40.6 filled in, so the match
        // does not depend on its wording.
        val total = details.getString(R.string.total_tons_placeholder, "40.6")
        ShiftUi.waitForDialog(total)
        ShiftUi.tapInDialog(total)
        // The chosen total lands in the "Gravel" row's field and is still there after saving and
        // reopening.
        assertTrue(Host.idleUntil { ShiftUi.fieldOf("Gravel").text.toString() == "40.6" })
        ShiftUi.click(R.id.shiftDetailsSaveButton)
        ShiftUi.backTo(menu)
        openShift(R.id.buttonTransportsInProgress, "Gravel transport")
        assertEquals("40.6", ShiftUi.fieldOf("Gravel").text.toString())
    }
}
