package com.welnevik.logiapps

import android.app.Activity
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.nfc.NfcAdapter
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.RemoteMessage
import com.hoho.android.usbserial.driver.FedSerialDriver
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.notification.FcmService
import com.welnevik.logiapps.request.FetchShiftRequest
import com.welnevik.logiapps.startstop.SerialService
import com.welnevik.logiapps.utilities.TimeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * Counters driven from outside the counter screen: the simplified counter by QR code and NFC tag, the work
 * type changed by the motion the GPS unit reports over USB serial, and the change the server pushes.
 */
@RunWith(RobolectricTestRunner::class)
class WorkTimeCounterTest : WorkTimeScreens() {

    @Test
    fun simplifiedCounterStartsByQrAndStopsByNfcTag() {
        val menu = Host.login(user = "leimaaja")!!
        click(menu, R.id.buttonWorkHourCounter)
        val nfc = Host.follow() as NfcHandlerActivity
        click(nfc, R.id.buttonReadQR)
        val camera = Host.follow() as BarcodeActivity
        camera.findViewById<EditText>(R.id.barcodeEdit).apply { setText("1001") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(Host.idleUntil { Host.follow() === nfc })
        var types: Activity? = null
        assertTrue(Host.idleUntil { types = Host.follow(); types is WorkTypeSelectActivity })
        clickText(types!!, "Driving")
        assertTrue(Host.idleUntil { Host.follow() === nfc })
        assertTrue(Host.visibleTexts(nfc).toString(), shows(nfc, "Stop allocation using QR"))
        assertEquals(Shift.State.IN_PROGRESS, Host.send(FetchShiftRequest(context, 102)).shift!!.state)

        // The phone reads the project's NFC tag and hands it to the app's tag screen.
        context.startActivity(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(context, NfcHandlerActivity::class.java)
            .putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0xF6.toByte()))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Host.follow() as NfcHandlerActivity
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { Host.follow() is MainActivity })

        var hour: WorkHour? = null
        assertTrue(Host.idleUntil { hour = serverHours().firstOrNull { it.workType.name == "Driving" }; hour != null })
        assertEquals(listOf(1, 102), listOf(hour!!.projectNumberId, hour!!.shift?.shiftId))
        assertEquals(Shift.State.COMPLETED, Host.send(FetchShiftRequest(context, 102)).shift!!.state)
    }

    /** A USB serial adapter (FTDI FT232R) as the system lists it once plugged in. */
    private fun serialAdapter(): UsbDevice {
        val reader = Class.forName("android.hardware.usb.IUsbSerialReader")
        val int = { value: Int -> ClassParameter.from(Int::class.java, value) }
        val no = ClassParameter.from(Boolean::class.java, false)
        return ReflectionHelpers.callConstructor(UsbDevice::class.java,
            ClassParameter.from(String::class.java, "/dev/bus/usb/001/002"), int(1027), int(24577), int(0), int(0), int(0),
            ClassParameter.from(String::class.java, "FTDI"), ClassParameter.from(String::class.java, "FT232R"),
            ClassParameter.from(String::class.java, "1.0"), ClassParameter.from(Array<UsbConfiguration>::class.java, arrayOf<UsbConfiguration>()),
            ClassParameter.from(reader, Proxy.newProxyInstance(reader.classLoader, arrayOf(reader)) { _, _, _ -> null }),
            no, no, no, no, no)
    }

    /** An Aplicom D record from the GPS unit on the serial line: speed only (selector 0x10). */
    private fun dRecord(speed: Int) = byteArrayOf('D'.code.toByte(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0x10,
        1, 0, speed.toByte(), speed.toByte(), 0)

    @Test
    fun motionOnTheSerialLineChangesTheWorkType() {
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(serialAdapter(), true)
        val menu = Host.login(user = "automaatti")!!
        // The system starts the service the app asked for and binds the app's screens to it.
        val intent = generateSequence { shadowOf(context).nextStartedService }.last { it.component?.className == SerialService::class.java.name }
        val service = Robolectric.buildService(SerialService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, SerialService::class.java), service.onBind(intent))
        Host.idleUntil(500) { false }

        val moved = TimeManager.currentTimeMillis()
        FedSerialDriver.feed(dRecord(speed = 50))
        var shown: Activity? = null
        assertTrue(Host.idleUntil { shown = Host.follow(); shown != null })
        val countdown = shown as StartStopActivity
        assertTrue(Host.visibleTexts(countdown).toString(), shows(countdown, "Driving"))
        assertTrue(Host.idleUntil { countdown.binder != null })
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val pressed = TimeManager.currentTimeMillis()
        click(countdown, R.id.buttonOk)
        assertTrue(Host.idleUntil { Host.follow() === menu })
        assertTrue(countdown.serviceConnection !in shadowOf(context).boundServiceConnections)

        stopCounter(menu, "Driving")
        var start = 0L
        assertTrue(Host.idleUntil { serverHours().firstOrNull { it.workType.name == "Driving" }?.also { start = it.startTime.toEpochMilli() } != null })
        assertTrue("$moved <= $start < $pressed", start in moved until pressed)
    }

    /** The server's push that changes the work type (the app reads its work_type with its default Gson). */
    private fun pushChange(type: String, id: Int, at: Long, realizedAt: Long) = Robolectric.buildService(FcmService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("logiapps@fcm.googleapis.com").setData(mapOf("action" to "CHANGE_WORK_TYPE",
            "company" to "testi", "userid" to "kuljettaja", "message" to "$type begins at the terminal",
            "work_type" to """{"workTypeId":$id,"name":"$type"}""", "work_hour_timestamp" to "$at",
            "realization_timestamp" to "$realizedAt", "event_type" to "0")).build())

    /** Pushes a change to Loading from [at], to be made at [realizedAt], and returns the screen that announces it. */
    private fun pushLoading(at: Long, realizedAt: Long): RemoteCounterChangeActivity {
        pushChange("Loading", 2, at, realizedAt)
        val change = Host.follow() as RemoteCounterChangeActivity
        assertTrue(Host.visibleTexts(change).toString(), shows(change, "LOADING"))
        return change
    }

    /** Stops the counter, which runs Loading, from [menu]; the server then has the Loading that started at [at]. */
    private fun loadingStartsOnServerAt(menu: Activity, at: Long) {
        stopCounter(menu, "Loading")
        assertTrue(Host.idleUntil { serverHours().any { it.workType.name == "Loading" && it.startTime.toEpochMilli() == at } })
    }

    @Test
    fun pushedWorkTypeChangeStartsAtThePushedTime() {
        val menu = menu
        val at = TimeManager.currentTimeMillis() / 1000 * 1000 - 120_000
        val change = pushLoading(at, at + 420_000)
        assertTrue(shows(change, "Loading begins at the terminal"))
        click(change, R.id.buttonOK)
        assertTrue(Host.idleUntil { Host.follow() === menu })

        loadingStartsOnServerAt(menu, at)
    }

    /**
     * A pushed change nobody answers is made by the alarm its screen set for the change time: the counter then runs the
     * pushed type from the pushed time.
     */
    @Test
    fun unansweredPushedChangeIsMadeByItsAlarm() {
        val menu = menu
        val at = TimeManager.currentTimeMillis() / 1000 * 1000 - 60_000
        pushLoading(at, TimeManager.currentTimeMillis() + 60_000)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == ChangeWorkTypeAlarmReceiver::class.java.name }

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        alarms.fireAlarm(alarm)
        Host.idleUntil(500) { false }
        Host.follow()
        loadingStartsOnServerAt(menu, at)
    }

    /**
     * A push whose change time has passed is applied at once, without asking; the same change pushed again for the same
     * motion event changes nothing.
     */
    @Test
    fun latePushAppliesAtOnceAndARepeatChangesNothing() {
        val menu = menu
        val at = TimeManager.currentTimeMillis() / 1000 * 1000 - 300_000
        pushChange("Unloading", 3, at, at + 60_000)
        Host.follow()
        assertTrue(Host.idleUntil { Host.follow() === menu })
        pushChange("Unloading", 3, at + 120_000, TimeManager.currentTimeMillis() + 600_000)
        Host.follow()
        assertTrue(Host.idleUntil { Host.follow() === menu })

        stopCounter(menu, "Unloading")
        assertTrue(Host.idleUntil { serverHours().any { it.workType.name == "Unloading" } })
        val starts = serverHours().filter { it.workType.name == "Unloading" }.map { it.startTime.toEpochMilli() }
        assertEquals(at, starts.first())
        assertTrue(starts.toString(), at + 120_000 !in starts)
    }
}
