package com.welnevik.logiapps

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.application.WorkTypeBase
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.FetchShiftsRequest
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.ShiftSort
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter
import java.io.File
import kotlinx.coroutines.launch

class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback,
        DropItemActionFragment.DropActionCancelledListener,
        NoteListener,
        PackageCallback, PhotoTaker, WorkClassSelectionCompletedListener {

    private var completing: Boolean = false

    var shiftId = 0

    private var returnToMain: Boolean = false

    private var fetching: Boolean = false

    private fun onWorkTypeSelected(workTypeBase: WorkTypeBase?) {
        val shift = shiftViewModel.currentShift
        val counter = WorkHourCounter.getInstance(this)
        // While completing, the counter starts from an empty TimedShift(0) rather than the current
        // shift, and the flow waits for planned hours instead of finishing here.
        if (completing)
        {
            counter.set(workTypeBase, TimedShift(0))
            askPlannedWorkHours()
            return
        }

        // A null work type (cancelled picker or no data) skips the counter and finishes at once.
        if (workTypeBase != null) {
            counter.set(workTypeBase, shift)
            val workClass : WorkClass? = shift.workClass

            // The work-class check runs only when the property is on and the shift has a non-zero
            // class. Every other case finishes directly.
            if (Property.workHourClasses.getBoolean(this) &&
                workClass != null &&
                workClass.workClassId != 0 &&
                // Work class might not match! Ask user to change.
                counter.workClassId != workClass.workClassId) {
                ChangeWorkClassDialogFragment.show(
                    workClass, supportFragmentManager, "change_work_class_dialog"
                )
            }
            else {
                doFinish()
            }
        }
        else {
            // Finish ASAP.
            doFinish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            val picRepo = PictureRepository(this)
            // Camera.
            if ((requestCode == 1 || requestCode == 5) // 5 means scan
                    && resultCode == RESULT_OK
            ) {
                applicationScope.launch {
                    val newPicture = Picture()
                    newPicture.filePath = mCurrentPhotoPath
                    newPicture.shiftId = shiftId
                    val photoFile = File(newPicture.filePath)
                    val rotation: Int = FileUtil.readPictureRotation(photoFile)
                    newPicture.rotation = rotation
                    newPicture.pictureTimestamp = TimeManager.currentInstant()
                    if (requestCode == 5) {
                        // Scan.
                        newPicture.state = Picture.State.NEW_SCAN
                    } else {
                        // Non-scan.
                        newPicture.state = Picture.State.NEW
                    }
                    // The picture is saved before ScanActivity starts, so the scan request carries
                    // the stored picture's id.
                    picRepo.save(newPicture)
                    // Plain camera pictures are added and uploaded at once. Scans wait for request
                    // code 6.
                    if (requestCode == 5) {
                        // The flow continues on return from ScanActivity.
                        val scan = Intent(this@ShiftDetailsActivity, ScanActivity::class.java)
                        scan.putExtra("imagePath", newPicture.filePath)
                        scan.putExtra("pictureId", newPicture.pictureId)
                        // The result comes back as request code 6, which reads "pictureId" back
                        // from the data.
                        startActivityForResult(scan, 6)
                    } else {
                        shiftViewModel.addPicture(newPicture)
                        PictureWork.uploadPicture(this@ShiftDetailsActivity, newPicture)
                    }
                }
            }
            // Gallery.
            else if (requestCode == 2 && resultCode == RESULT_OK) {
                if (data != null) {
                    val actualUri = data.data
                    // Get mime type.
                    val cr = contentResolver
                    Log.d("shiftDetails", "File mime type: " + cr.getType(actualUri!!))
                    // Only image/jpeg is accepted. Any other type shows a dialog and returns
                    // before the copy starts.
                    if (cr.getType(actualUri) != "image/jpeg") {
                        AlertDialog.Builder(this)
                                .setMessage(R.string.picture_must_be_jpeg)
                                .setPositiveButton(R.string.ok, null)
                                .show()
                        return
                    }
                    applicationScope.launch {
                        val newPicture = Picture()
                        val photoFile = Picture.createImageFile(applicationContext)
                        val s = contentResolver.openInputStream(actualUri)
                        // The gallery content is copied into a new app file, so filePath never
                        // points at the content URI. A null stream leaves the new file as created.
                        s?.use({ itS -> FileUtil.saveToFile(itS, photoFile) })
                        newPicture.filePath = photoFile.absolutePath
                        newPicture.shiftId = shiftId
                        newPicture.rotation = FileUtil.readPictureRotation(photoFile)
                        newPicture.pictureTimestamp = TimeManager.currentInstant()
                        picRepo.save(newPicture)
                        PictureWork.uploadPicture(this@ShiftDetailsActivity, newPicture)
                        shiftViewModel.addPicture(newPicture)
                    }
                }
            }
            // Scan.
            else if (requestCode == 6 && resultCode == RESULT_OK) {
                // With no data the id falls back to 0L.
                val pictureId = if (data != null) data.getLongExtra("pictureId", 0L) else 0L
                lifecycleScope.launch { picRepo.saveScannedPicture(pictureId, this@ShiftDetailsActivity) }
            }
            // Work types.
            else if (requestCode == 3) {
                // A cancelled or empty result passes null, which finishes the activity.
                val workType : WorkType? = if (resultCode == RESULT_OK && data != null)
                    WorkType.fromJson(data.getStringExtra("work_type_json")) else null
                onWorkTypeSelected(workType)
            }
            else if (requestCode == 4 /* AcceptShift */ && resultCode == RESULT_OK) {
                // Truck set, continue.
                val bundle = data!!.getBundleExtra("truck")
                val truck =  Truck.fromBundle(bundle)
                acceptShift(truck)
            }
        } catch (e: Exception) {
            Log.e("shiftDetails", Util.getStackTrace(e))
            val message = if (e.message != null) e.message else "ERROR"
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        }

        // This runs after every handled result, including a caught exception.
        Util.unlockScreenOrientation(this)
    }

    private fun doFinish() {
        val result = Intent()
        // This tells the caller whether to go back to the main screen.
        result.putExtra("return_to_main", returnToMain)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun acceptShift(truck: Truck?) {
        val shift = shiftViewModel.currentShift
        val request = AcceptShiftRequest(
            this, shift, truck, nfcNote = shiftViewModel.nfcNote)
        makeRemoteRequest(request)
    }

    public fun onFetchShiftComplete(newShift: Shift?) {
        // Without a shift there is nothing to show, so the activity closes and fetching stays as
        // it was.
        if (newShift == null)
        {
            finish()
            return
        }
        fetching = false
        // setShift is launched, so the check below reads newShift rather than the view model.
        lifecycleScope.launch { shiftViewModel.setShift(newShift) }
        // Check if the shift in progress needs to be fetched.
        if (newShift.state == Shift.State.CONFIRMED ||
                newShift.state == Shift.State.IN_POOL) {
            // A confirmed or pooled shift also triggers a fetch of the shift already in progress
            // when only one may be in progress.
            if (Property.singleShiftInProgress.getBoolean(this)) {
                val request = FetchShiftsRequest(
                        this, Shift.State.IN_PROGRESS, 0, 1, ShiftSort.START, false)
                makeRemoteRequest(request)
            }
        }
    }

    companion object
}
