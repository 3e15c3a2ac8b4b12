package com.welnevik.logiapps

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DropItemsTest {
    private var menu: Activity? = null

    @Before
    fun start() {
        Host.startServer()
        menu = Host.login()
    }

    @After
    fun stop() = Host.stopServer()

    private fun p(s: String) = println("XX $s")

    private fun step(name: String, block: () -> Unit) {
        try { block() } catch (e: Throwable) { p("STEP $name FAILED: $e"); e.printStackTrace(System.out) }
    }

    @Test
    fun explore() {
        val drops: Activity = if (menu != null) {
            menu!!.findViewById<View>(R.id.buttonDropItems).performClick()
            Host.follow()!!
        } else Host.launch(DropItemsActivity::class.java)
        WasteUi.settle(3000)
        p("DROPS ${WasteUi.texts(drops)}")
        step("search") {
            drops.findViewById<EditText>(R.id.DropItemKey).setText("Skip")
            drops.findViewById<View>(R.id.DropItemSearchButton).performClick()
            WasteUi.settle(300)
            p("SEARCH ${WasteUi.texts(drops)}")
            drops.findViewById<EditText>(R.id.DropItemKey).setText("")
            drops.findViewById<View>(R.id.DropItemSearchButton).performClick()
        }
        step("update") {
            drops.findViewById<View>(R.id.DropItemsUpdateListButton).performClick()
            WasteUi.settle(2000)
            p("UPDATED ${WasteUi.texts(drops)}")
        }
        step("pick") {
            val container = drops.findViewById<LinearLayout>(R.id.dropItemListContainer)
            val row = container.getChildAt(0)
            row.findViewById<View>(R.id.dropItemButton).performClick()
            WasteUi.settle(500)
            WasteUi.dialogs(drops).forEach { p("DIALOG ${it.javaClass.simpleName} ${WasteUi.dialogTexts(it.dialog!!)}") }
            (WasteUi.dialogs(drops).first().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            WasteUi.settle(2000)
            p("PICKED ${WasteUi.texts(drops)}")
        }
        step("drop") {
            val container = drops.findViewById<LinearLayout>(R.id.dropItemListContainer)
            val row = container.getChildAt(1)
            row.findViewById<View>(R.id.dropItemButton).performClick()
            WasteUi.settle(500)
            (WasteUi.dialogs(drops).first().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            WasteUi.settle(500)
            val picker = Host.follow()!! as PlacePickerActivity
            WasteUi.settle(1000)
            p("PICKER ${WasteUi.texts(picker)}")
            picker.onMapReady(map(60.25, 24.8))
            picker.findViewById<View>(R.id.buttonSelectLocation).performClick()
            WasteUi.settle(500)
            p("picker finishing ${picker.isFinishing} ${shadowOf(picker).resultCode} ${shadowOf(picker).resultIntent?.extras}")
            val back = Host.follow()!!
            WasteUi.settle(2000)
            p("DROPPED ${WasteUi.texts(back)}")
        }
        step("address") {
            val container = drops.findViewById<LinearLayout>(R.id.dropItemListContainer)
            val row = container.getChildAt(2)
            row.findViewById<View>(R.id.dropItemButton).performClick()
            WasteUi.settle(500)
            (WasteUi.dialogs(drops).first().dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            WasteUi.settle(500)
            val addr = Host.follow()!!
            WasteUi.settle(2000)
            p("ADDR ${WasteUi.texts(addr)}")
            WasteUi.clickText(addr.window.decorView, "Harbour")
            val back = Host.follow()!!
            WasteUi.settle(2000)
            p("ADDRESSED ${WasteUi.texts(back)}")
        }
        step("navigate") {
            val container = drops.findViewById<LinearLayout>(R.id.dropItemListContainer)
            for (i in 0 until container.childCount) p("row $i ${WasteUi.texts(container.getChildAt(i))}")
            container.getChildAt(1).findViewById<View>(R.id.dropItemDetails).performClick()
            WasteUi.settle(300)
            val d = WasteUi.latestDialog()!!
            p("nav dialog ${WasteUi.dialogTexts(d)}")
            (d as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            p("nav intent ${shadowOf(WasteUi.app).peekNextStartedActivity()} ${shadowOf(drops).peekNextStartedActivity()}")
        }
    }

    /** The map Google Play services would hand the picker, centred on the given point. */
    private fun map(lat: Double, lng: Double): GoogleMap {
        val ui = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUiSettingsDelegate::class.java)) { _, m, _ -> default(m.returnType) } as IUiSettingsDelegate
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, m, _ ->
            when (m.name) {
                "getCameraPosition" -> CameraPosition(LatLng(lat, lng), 17f, 0f, 0f)
                "getUiSettings" -> ui
                else -> default(m.returnType)
            }
        } as IGoogleMapDelegate
        return GoogleMap(delegate)
    }

    private fun default(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Long.TYPE -> 0L
        else -> null
    }
}
