package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.WasteTransferDocument
import com.welnevik.logiapps.database.WasteTransferDataSource
import com.welnevik.logiapps.fragments.ShippingDocumentListFragment
import com.welnevik.logiapps.utilities.GpsUtil
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** What a person sees and touches on the screens of this area. */
internal object WasteUi {
    val app get() = RuntimeEnvironment.getApplication()

    fun settle(ms: Long = 1000) { Host.idleUntil(ms) { false } }

    fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 1600)
    }

    fun texts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap {
        (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else listOf()) + dialogs(it.childFragmentManager)
    }

    fun dialogs(activity: Activity) = dialogs((activity as FragmentActivity).supportFragmentManager)

    fun dialogTexts(d: Dialog): List<String> = texts(d.window!!.decorView)

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun <T : View> find(root: View, test: (View) -> Boolean): T? {
        if (test(root)) @Suppress("UNCHECKED_CAST") return root as T
        if (root is ViewGroup) for (i in 0 until root.childCount) find<T>(root.getChildAt(i), test)?.let { return it }
        return null
    }

    fun clickText(root: View, text: String): Boolean {
        val v = find<View>(root) { it is TextView && it.visibility == View.VISIBLE && it.text.toString().contains(text) } ?: return false
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        (c ?: v).performClick()
        return true
    }

    fun type(d: Dialog, text: String) { find<EditText>(d.window!!.decorView) { it is EditText }!!.setText(text) }

    fun press(d: Dialog, which: Int) { (d as androidx.appcompat.app.AlertDialog).getButton(which).performClick() }

    fun printDialogs(activity: Activity) = dialogs(activity).forEach { println("XX DIALOG ${it.javaClass.simpleName} ${dialogTexts(it.dialog!!)}") }
}

@RunWith(RobolectricTestRunner::class)
class WasteDocumentTest {
    @Before
    fun start() {
        Host.startServer()
    }

    @After
    fun stop() = Host.stopServer()

    private fun p(s: String) = println("XX $s")

    private fun step(name: String, block: () -> Unit) {
        try { block() } catch (e: Throwable) { p("STEP $name FAILED: $e"); e.printStackTrace(System.out) }
    }

    private fun openList(): Activity {
        val menu = Host.login()!!
        menu.findViewById<View>(R.id.buttonWasteTransferDocuments).performClick()
        val list = Host.follow()!!
        WasteUi.settle(2500)
        return list
    }

    private fun listView(list: Activity, mode: ShippingDocumentListFragment.Mode): RecyclerView {
        val frag = (list as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ShippingDocumentListFragment>()
            .first { it.requireArguments().getSerializable("mode") == mode }
        return WasteUi.find<RecyclerView>(frag.requireView()) { it is RecyclerView }!!
    }

    private fun work(uuid: String) = WorkManager.getInstance(WasteUi.app).getWorkInfosForUniqueWork(uuid).get()

    private fun handLocation(lat: Double, lng: Double) {
        val pending = GpsUtil.getInstance(WasteUi.app).getPendingRequest(ShippingDocumentViewModel.WASTE_LOCATION_UPDATE)
        p("pending $pending")
        if (pending != null) {
            pending.putExtra("location", Location("gps").apply { latitude = lat; longitude = lng })
            val f = GpsUtil::class.java.getDeclaredMethod("getUpdateReceiver").apply { isAccessible = true }
            (f.invoke(GpsUtil.getInstance(WasteUi.app)) as BroadcastReceiver).onReceive(WasteUi.app, pending)
        }
    }

    @Test
    fun exploreAssignment() {
        val list = openList()
        p("LIST ${WasteUi.texts(list)}")
        var doc: Activity? = null
        var uuid = ""
        step("blank") {
            listView(list, ShippingDocumentListFragment.Mode.ASSIGNMENT).getChildAt(0).performClick()
            val blank = Host.follow()!!
            WasteUi.settle(1500)
            blank.findViewById<View>(R.id.buttonCreateDocument).performClick()
            WasteUi.settle(1500)
            doc = Host.follow()
            WasteUi.settle(1500)
            uuid = (doc as ShippingDocumentActivity).viewModel.uuid.value!!
            p("DOC ${doc?.javaClass?.simpleName} ${WasteUi.texts(doc!!)}")
            WasteUi.printDialogs(doc!!)
            p("tasks ${Host.task.map { it.get().javaClass.simpleName }}")
        }
        step("siirto") {
            WasteUi.press(WasteUi.dialogs(doc!!).first().dialog!!, AlertDialog.BUTTON_NEGATIVE)
            WasteUi.settle(1500)
            p("DOC after siirto ${WasteUi.texts(doc!!)}")
            WasteUi.printDialogs(doc!!)
            p("work ${work(uuid)}")
        }
        step("load") {
            shadowOf(WasteUi.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            doc!!.findViewById<View>(R.id.button_loading).performClick()
            WasteUi.settle(1000)
            WasteUi.printDialogs(doc!!)
            val d = WasteUi.dialogs(doc!!).first().dialog!!
            WasteUi.type(d, "3.5")
            WasteUi.press(d, AlertDialog.BUTTON_POSITIVE)
            WasteUi.settle(1500)
            p("DOC after load ${WasteUi.texts(doc!!)}")
            p("work ${work(uuid)}")
            handLocation(60.1699, 24.9384)
            WasteUi.settle(3000)
            p("work ${work(uuid)}")
            p("DOC after loc ${WasteUi.texts(doc!!)}")
        }
        step("unload") {
            doc!!.findViewById<View>(R.id.button_unloading).performClick()
            WasteUi.settle(1000)
            WasteUi.printDialogs(doc!!)
            handLocation(60.2, 24.9)
            WasteUi.settle(3000)
            p("work ${work(uuid)}")
            p("DOC after unload ${WasteUi.texts(doc!!)}")
        }
        step("sign") {
            doc!!.findViewById<View>(R.id.buttonSign).performClick()
            WasteUi.settle(1000)
            val sign = Host.follow()!!
            p("SIGN ${sign.javaClass.simpleName} ${WasteUi.texts(sign)}")
            sign.findViewById<View>(R.id.nameCard).performClick()
            WasteUi.settle(500)
            val nd = WasteUi.dialogs(sign).first().dialog!!
            WasteUi.type(nd, "Rita Recipient")
            WasteUi.press(nd, AlertDialog.BUTTON_POSITIVE)
            WasteUi.settle(500)
            val pad = (sign.findViewById<ViewGroup>(R.id.signatureContainer)).getChildAt(0)
            p("pad ${pad.width}x${pad.height}")
            val t = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 60f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 60f, 0))
            sign.findViewById<View>(R.id.getsign).performClick()
            WasteUi.settle(1500)
            p("sign finishing ${sign.isFinishing} result ${shadowOf(sign).resultCode} ${shadowOf(sign).resultIntent?.extras}")
            doc = Host.follow()
            WasteUi.settle(1500)
            p("DOC after sign ${WasteUi.texts(doc!!)}")
            WasteUi.printDialogs(doc!!)
            WasteUi.press(WasteUi.dialogs(doc!!).first().dialog!!, AlertDialog.BUTTON_POSITIVE)
            WasteUi.settle(500)
            p("work ${work(uuid)}")
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            WasteUi.settle(3000)
            p("work after 31 s ${work(uuid)}")
        }
        step("html") {
            p("DOC ${WasteUi.texts(doc!!)}")
            val web = WasteUi.find<android.webkit.WebView>(doc!!.window.decorView) { it is android.webkit.WebView }
            p("web $web ${web?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }}")
        }
    }

    @Test
    fun exploreDocuments() {
        step("legacy") {
            val ds = WasteTransferDataSource(WasteUi.app)
            ds.open()
            ds.insertOrUpdateDocument(WasteTransferDocument().apply {
                uuid = "legacy-1"; documentBlankId = 7; saved = false; truckId = 1; driverNote = "Old note"; pickupTimestamp = 1700000000000
            }, true)
            p("legacy pending ${ds.getDocuments(false, null).size}")
            ds.close()
        }
        val list = openList()
        p("LIST ${WasteUi.texts(list)}")
        step("legacy after") {
            val ds = WasteTransferDataSource(WasteUi.app)
            ds.open()
            p("legacy pending after ${ds.getDocuments(false, null).size}")
            ds.close()
        }
        var doc: Activity? = null
        step("create") {
            WasteUi.find<View>(list.window.decorView) { it.id == R.id.buttonCreateDocument && it.visibility == View.VISIBLE }!!.performClick()
            doc = Host.follow()
            WasteUi.settle(1500)
            p("DOC ${WasteUi.texts(doc!!)}")
            WasteUi.printDialogs(doc!!)
            WasteUi.press(WasteUi.dialogs(doc!!).first().dialog!!, AlertDialog.BUTTON_POSITIVE)
            WasteUi.settle(1000)
        }
        step("site") {
            WasteUi.find<View>(doc!!.window.decorView) { it.id == R.id.pickupCard }!!.performClick()
            WasteUi.settle(1000)
            WasteUi.printDialogs(doc!!)
            val sel = WasteUi.dialogs(doc!!).first()
            val icon = WasteUi.find<View>(sel.dialog!!.window!!.decorView) { it.id == R.id.menuIcon && it.visibility == View.VISIBLE }!!
            icon.performClick()
            val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
            p("popup ${popup}")
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.editSite))
            WasteUi.settle(500)
            val edit = Host.follow()!!
            WasteUi.settle(1000)
            p("EDIT ${WasteUi.texts(edit)}")
            edit.findViewById<EditText>(R.id.siteStreetAddress).setText("Kotikatu 6")
            edit.findViewById<View>(R.id.buttonSaveSite).performClick()
            WasteUi.settle(2000)
            p("edit finishing ${edit.isFinishing} ${shadowOf(edit).resultIntent?.extras}")
            doc = Host.follow()
            WasteUi.settle(1500)
            p("DOC after site ${WasteUi.texts(doc!!)}")
            WasteUi.printDialogs(doc!!)
        }
        step("invalidate") {
            doc!!.findViewById<View>(R.id.buttonClose).performClick()
            val l = Host.follow()!!
            WasteUi.settle(500)
            p("LIST again ${WasteUi.texts(l)}")
            val rv = listView(l, ShippingDocumentListFragment.Mode.DOCUMENT)
            for (i in 0 until rv.childCount) p("row $i ${WasteUi.texts(rv.getChildAt(i))}")
            rv.getChildAt(rv.childCount - 1).performClick()
            val d5001 = Host.follow()!!
            WasteUi.settle(1500)
            p("5001 ${WasteUi.texts(d5001)}")
            WasteUi.find<View>(d5001.window.decorView) { it.id == R.id.buttonInvalidateDocument }!!.performClick()
            WasteUi.settle(300)
            val d = WasteUi.latestDialog()!!
            p("confirm ${WasteUi.dialogTexts(d)}")
            WasteUi.press(d, AlertDialog.BUTTON_POSITIVE)
            WasteUi.settle(2000)
            p("5001 finishing ${d5001.isFinishing}")
        }
    }
}
