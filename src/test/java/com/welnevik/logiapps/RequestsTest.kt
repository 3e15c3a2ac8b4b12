/*
 * Drives each remote request against the test back end through the same send path the screens use,
 * then checks the parsed reply and reads every write back with a fresh fetch. Before each test,
 * start opens a server and logs in, so every later request runs inside that session; stop shuts
 * the server afterwards. Every call goes through send, which fails the test on a transport or
 * parse exception and, for JSON replies other than file replies, on an unsuccessful reply.
 * fetchShift builds on send to re-read one shift by id after a change.
 */
package com.welnevik.logiapps

import com.welnevik.logiapps.application.DocumentFile
import com.welnevik.logiapps.application.FolderFile
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.FetchDocumentsRequest
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FetchFormRequest
import com.welnevik.logiapps.request.FetchMessagesRequest
import com.welnevik.logiapps.request.FetchShiftRequest
import com.welnevik.logiapps.request.FetchShiftsRequest
import com.welnevik.logiapps.request.FetchWorkHoursRequest
import com.welnevik.logiapps.request.FetchWorkTypesRequest
import com.welnevik.logiapps.request.FileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.JsonRequest
import com.welnevik.logiapps.request.LoginRequest
import com.welnevik.logiapps.request.MarkMessageReadRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.SaveFormRequest
import com.welnevik.logiapps.request.SendPicturePartRequest
import com.welnevik.logiapps.request.ShiftSort
import com.welnevik.logiapps.request.UpdateShiftRequest
import com.welnevik.logiapps.request.UpdateWorkHourRequest
import com.welnevik.logiapps.request.Upload
import com.welnevik.logiapps.utilities.Util
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * The request layer against the back-end stand-in: each request is built as its screen builds it, goes out through
 * RequestManager as the screens send it, and its reply is read by the request's own parsing. Writes are read back.
 */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    /**
     * This is a getter, so each use reads the application Robolectric has set up for the current
     * test rather than one captured when the class was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Host.startServer()
        // The login has to succeed here because every test's requests depend on the session it
        // opens; a refused login fails the test before its body runs.
        val login = send(LoginRequest(context, "testi", "kuljettaja", "salasana"))
        assertEquals(LoginRequest.LoginState.OK, login.loginState)
    }

    @After
    fun stop() = Host.stopServer()

    /** Sends [request] as a screen does and waits for its reply; fails on a transport or parse error. */
    private fun <T : RemoteRequest> send(request: T): T {
        Host.send(request)
        // The exception is checked before the success flag, so a transport or parse failure is
        // reported with the request's class name rather than as a bare false.
        assertNull("${request.javaClass.simpleName} failed", request.exception)
        // A file reply is the file itself, with no JSON envelope to read.
        if (request is JsonRequest && request !is FileRequest) assertTrue(request.errorMessage, request.isSuccess)
        // The same request object is returned, so callers read its parsed fields, such as shifts
        // or uploadStatus, straight off the result.
        return request
    }

    /**
     * The !! fails the test with a NullPointerException when the reply carries no shift.
     */
    private fun fetchShift(id: Int) = send(FetchShiftRequest(context, id)).shift!!

    @Test
    fun shiftUpdateAndAccept() {
        // first() throws NoSuchElementException if no confirmed shift is listed, so the test needs
        // at least one on the server.
        val listed = send(FetchShiftsRequest(context, Shift.State.CONFIRMED, 0, 20, ShiftSort.START, false)).shifts!!
        val shift = fetchShift(listed.first().shiftId)

        shift.driverFeedback = "Gate 2 was locked"
        send(UpdateShiftRequest(context, shift, false, null))
        val updated = fetchShift(shift.shiftId)
        assertEquals("Gate 2 was locked", updated.driverFeedback)
        // The saved shift comes back one version above the copy that was sent, e.g. read at
        // version 3 and stored as 4.
        assertEquals(shift.version + 1, updated.version)

        // Accepts the re-fetched copy, which carries the version the server now holds, not the
        // older one read first.
        send(AcceptShiftRequest(context, updated))
        assertEquals(Shift.State.IN_PROGRESS, fetchShift(shift.shiftId).state)
    }

    @Test
    fun workHourUpdateThenList() {
        val zone = ZoneId.systemDefault()
        val type = send(FetchWorkTypesRequest(context)).types!!.first()
        val hour = WorkHour(UUID.randomUUID().toString()).apply {
            workType = type
            driverId = Property.driverId.getInt(context)
            note = "Loading at the terminal"
            // With seconds and below dropped, the start and end times are whole minutes, and the
            // exact comparisons after the round trip check against these values.
            endTime = Instant.now().truncatedTo(ChronoUnit.MINUTES)
            // The start is one hour before the end, e.g. an end of 10:42 gives a start of 09:42,
            // both in the same zone.
            startTime = endTime.minus(1, ChronoUnit.HOURS)
            startTimeZone = zone.id
            endTimeZone = zone.id
        }
        send(UpdateWorkHourRequest(context, hour))
        // The request sets hour.state itself once it has sent the hour, so the object passed in is
        // checked rather than a reply field.
        assertEquals(4, hour.state)

        // The day is taken from the start time in the same zone the hour was saved with, so the
        // listing covers the day that holds the new hour.
        val day = LocalDate.ofInstant(hour.startTime, zone)
        // single() fails if the new hour is missing from the day or is listed more than once.
        val listed = send(FetchWorkHoursRequest(context, day, zone, null)).workHours!!.single { it.uuid == hour.uuid }
        assertEquals(hour.note, listed.note)
        assertEquals(type.workTypeId, listed.workType.workTypeId)
        assertEquals(hour.startTime, listed.startTime)
        assertEquals(hour.endTime, listed.endTime)
    }

    @Test
    fun pictureUploadThenFetch() {
        val shiftId = send(FetchShiftsRequest(context, Shift.State.IN_PROGRESS, 0, 20, ShiftSort.START, false)).shifts!!.first().shiftId
        // The bytes follow a pattern that wraps within the byte range, e.g. index 37 gives 259,
        // stored as 3, so a truncated or reordered download fails the byte comparison.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        val file = File(context.cacheDir, "LOGIAPPS_JPEG_${UUID.randomUUID()}.jpg").apply { writeBytes(bytes) }
        val picture = Picture().apply {
            filePath = file.path
            pictureTimestamp = Instant.now()
            this.shiftId = shiftId
        }
        val upload = send(SendPicturePartRequest(context, picture))
        // The upload fills in picture.fileId, which both the file fetch and the shift check below
        // rely on.
        assertEquals(Upload.Status.COMPLETE, upload.uploadStatus)

        val fetched = File(context.cacheDir, "fetched.jpg")
        // Only the table and fileId pick the file here; the other keys are null and the body is
        // written to fetched.
        send(FetchFileRequest(context, FileTable.SHIFT_PICTURE, picture.fileId, null, null, fetched))
        assertArrayEquals(bytes, fetched.readBytes())
        assertTrue(fetchShift(shiftId).pictures.any { it.fileId == picture.fileId })
    }

    @Test
    fun formSaveThenFetch() {
        val shiftId = send(FetchShiftsRequest(context, Shift.State.IN_PROGRESS, 0, 20, ShiftSort.START, false)).shifts!!.first().shiftId
        val formId = fetchShift(shiftId).forms.first().formId
        val form = send(FetchFormRequest(context, formId)).form
        // Throws if the form has no field that is both editable and required.
        val field = form.fields.first { it.editable && it.isRequired }
        field.setValue("Matti Meikäläinen", System.currentTimeMillis())

        val save = send(SaveFormRequest(context, form))
        assertEquals(Upload.Status.COMPLETE, save.uploadStatus)

        val saved = send(FetchFormRequest(context, formId)).form
        assertEquals(Form.State.SAVED, saved.state)
        assertEquals("Matti Meikäläinen", saved.fields.first { it.formTemplateFieldId == field.formTemplateFieldId }.value)
    }

    @Test
    fun messageMarkedRead() {
        val inbox = send(FetchMessagesRequest(context, null, 0, 20))
        // The inbox must hold at least one unread message, or first throws.
        val unread = inbox.messages!!.first { !it.read }
        send(MarkMessageReadRequest(context, unread.logiappsMessageId))

        // Fetching by message id with null paging returns just that message, which single()
        // checks.
        val again = send(FetchMessagesRequest(context, unread.logiappsMessageId, null, null))
        assertEquals(unread.subject, again.messages!!.single().subject)
        assertTrue(again.messages!!.single().read)
        // Marking one message read lowers the unread count by exactly one, e.g. 3 unread before
        // and 2 after.
        assertEquals(inbox.unreadCount - 1, again.unreadCount)
    }

    @Test
    fun documentArchiveThenOpen() {
        val archive = send(FetchDocumentsRequest(context))
        // The tree arrives as JSON text; buildTree is called on the parsed folder before allFiles
        // is read.
        val tree = Util.gsonLower.fromJson(archive.tree, FolderFile::class.java).apply { buildTree() }
        val unread = Util.gsonLower.fromJson(archive.unread, Array<DocumentFile>::class.java)
        val document = unread.first()
        assertNotNull(document.name)
        assertTrue(tree.allFiles.isNotEmpty())

        val file = File(context.cacheDir, "document")
        // This time the document id picks the file, and the table and file id are null.
        val open = send(FetchFileRequest(context, null, null, document.documentId, null, file))
        assertTrue(file.length() > 0)
        // startsWith rather than equals lets the reply's content type carry parameters after the
        // stored type, such as a charset.
        assertTrue(open.contentType!!.startsWith(document.contentType))
    }
}
