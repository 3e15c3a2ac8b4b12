package com.welnevik.logiapps

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.WorkHourBrowsingFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.ActivateShiftTrackingRequest
import com.welnevik.logiapps.request.CompleteShiftRequest
import com.welnevik.logiapps.request.DeleteOrderItemRequest
import com.welnevik.logiapps.request.DeletePictureRequest
import com.welnevik.logiapps.request.FetchLatestTemperaturesRequest
import com.welnevik.logiapps.request.FetchShiftRequest
import com.welnevik.logiapps.request.FetchShiftsRequest
import com.welnevik.logiapps.request.FileRequest
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.ReturnToPoolRequest
import com.welnevik.logiapps.request.SaveDropItemEventRequest
import com.welnevik.logiapps.request.ShippingDocumentFromShiftRequest
import com.welnevik.logiapps.request.UpdateShiftRequest
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter
import kotlinx.coroutines.launch
import java.math.BigDecimal

class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback,
    DropItemActionFragment.DropActionCancelledListener, NoteListener, PackageCallback, PhotoTaker,
    WorkClassSelectionCompletedListener {
    internal var shiftId = 0

    private var completing = false
    private var returnToMain = false

    override fun onRequestComplete(request: RemoteRequest) {
        val counter = WorkHourCounter.getInstance(this)

        if (request is AcceptShiftRequest) {
            val req = request as AcceptShiftRequest
            if (req.isSuccess) {
                onAcceptShiftComplete()
            } else {
                AlertDialog.Builder(this).setTitle(R.string.cannot_accept_shift)
                    .setMessage(req.errorMessage).setPositiveButton(R.string.ok) { _, _ -> }.show()
            }
        } else if (request is DeleteOrderItemRequest) {
            val itemRequest = request as DeleteOrderItemRequest
            if (itemRequest.isSuccess) {
                shiftViewModel.deleteOrderItem(itemRequest.orderItem)
                Toast.makeText(this, R.string.message_data_saved, Toast.LENGTH_LONG).show()
            }
        } else if (request is DeletePictureRequest) {
            val deletePicture = (request as DeletePictureRequest).picture
            // The deletion is published first, and the local file is then removed off the main
            // thread in applicationScope.
            PictureWork.deletedPictures.tryEmit(deletePicture)
            applicationScope.launch {
                FileUtil.deletePicture(this@ShiftDetailsActivity, deletePicture)
            }
        } else if (request is FetchShiftRequest) {
            onFetchShiftComplete(request.shift)
        } else if (request is FetchShiftsRequest) {
            // A null list counts as zero blocking shifts.
            shiftViewModel.blockingShiftCount = request.shifts?.size ?: 0
        } else if (request is FileRequest) {
            // Both file and contentType must be set on a finished FileRequest. A null throws here.
            Util.openFile(this, request.file!!, request.contentType!!)
        } else if (request is UpdateShiftRequest) {
            val update = request as UpdateShiftRequest
            if (update.isSuccess) {
                // The save request may carry the action to run after saving. Any value that is not
                // an Action is treated as no action.
                val after = update.getTag("post_save_action")
                val afterAction = if (after is Action) after else null

                shiftViewModel.resetUnsavedChanges()
                // Update version of current shift
                shiftViewModel.increaseShiftVersion()
                // While completing, a successful save goes on to complete the shift, and the
                // post-save action is skipped.
                if (completing) {
                    makeRemoteRequest(
                        CompleteShiftRequest(
                            this, shiftId, shiftViewModel.currentShift.version, null,
                            shiftViewModel.nfcNote
                        )
                    )
                } else {
                    doAction(afterAction)
                }
            } else {
                // After a failed save the screen closes once the message is acknowledged.
                AlertDialog.Builder(this).setMessage(update.errorMessage)
                    .setPositiveButton(R.string.ok) { _, _ -> doFinish() }
                    .show()
            }
        } else if (request is CompleteShiftRequest) {
            val completeRequest = request as CompleteShiftRequest
            if (completeRequest.isSuccess) {
                // The counter is handed over for reallocation only when automatic deallocation is
                // on, the counter runs for this shift and work hours may exist without a shift.
                // Otherwise the planned hours are confirmed straight away.
                if (Property.automaticCounterDeallocation.getBoolean(this) && counter.isRunning && counter.shiftId == shiftId && !Property.workHourRequiresShift.getBoolean(
                        this
                    )
                ) {
                    // Ask what to do with the running counter
                    val intent = Intent(this, WorkTypeSelectActivity::class.java)
                    // Request code 3 identifies this result when it comes back to the activity.
                    startActivityForResult(intent, 3)
                } else {
                    askPlannedWorkHours()
                }
            } else {
                AlertDialog.Builder(this).setTitle(R.string.Error).setIcon(R.drawable.error)
                    .setMessage(completeRequest.errorMessage)
                    .setPositiveButton(R.string.ok, null).show()
                // Clearing the flag keeps a later successful save from completing the shift again.
                completing = false
            }
        } else if (request is SaveDropItemEventRequest) {
            // Finish dropping
            if (completing) {
                // During completion a drop event raises the version and saves with no post-save
                // action. That save's success then sends the CompleteShiftRequest.
                shiftViewModel.increaseShiftVersion()
                doSaveShift(null)
            } else {
                fetchShift()
            }
        } else if (request is ReturnToPoolRequest) {
            val returnRequest = request as ReturnToPoolRequest
            if (returnRequest.isSuccess) {
                // Only a counter running for the returned shift is touched. In every successful
                // case the screen closes afterwards.
                if (counter.isRunning && counter.shiftId == returnRequest.shiftId) {
                    // Work time must be linked to a shift, so the counter is stopped
                    if (Property.workHourRequiresShift.getBoolean(this)) {
                        counter.stopWork(false)

                        val intent = Intent(this, WorkHourCounterActivity::class.java)
                        intent.putExtra("message",getStringLocal(R.string.Work_hour_counter_has_been_stopped))
                        startActivity(intent)
                    } else {
                        // Keep the counter running without a shift
                        counter[null, TimedShift(0)] = null
                    }
                }
                finish()
            } else {
                Toast.makeText(this, returnRequest.errorMessage, Toast.LENGTH_LONG).show()
            }
        } else if (request is FetchLatestTemperaturesRequest) {
            temperatureViewModel.measurements.value =
                (request as FetchLatestTemperaturesRequest).measurements
        } else if (request is ShippingDocumentFromShiftRequest) {
            val docRequest = request as ShippingDocumentFromShiftRequest
            if (docRequest.isSuccess) {
                val doc = docRequest.document
                if (doc != null) {
                    // A successful response without a document adds nothing.
                    shiftViewModel.addShippingDocumentUuid(doc.uuid)
                }
            } else {
                AlertDialog.Builder(this).setTitle(R.string.Error)
                    .setMessage(docRequest.errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        } else if (request is ActivateShiftTrackingRequest) {
            if (request.isSuccess) {
                Toast.makeText(this, R.string.message_data_saved, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        // A failed fetch or completion leaves the screen without a usable shift, so it closes.
        // Other failures only show the message.
        if (request is FetchShiftRequest || request is CompleteShiftRequest) {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
            doFinish()
        } else {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
        }
    }

    fun onAcceptShiftComplete() {
        Toast.makeText(this, R.string.message_data_saved, Toast.LENGTH_LONG).show()
        // This is set before either branch, so it also applies after the reallocation dialog.
        returnToMain = true
        val counter = getWorkHourCounter()
        if (counter.isRunning && Property.automaticCounterReallocation.getBoolean(this)) {
            showWorkHourAllocationDialog()
        } else {
            doFinish()
        }
    }

    fun openShift(shiftId: Int) {
        // The target shift id travels as a tag on the shared OPEN_SHIFT constant. saveChangesAndDo
        // saves pending changes before acting.
        val action = Action.OPEN_SHIFT.also {
            it.setTag("shift_id", shiftId)
        }
        saveChangesAndDo(action)
    }

    override fun updateQuantity(item: OrderItem, index: Int, quantity: BigDecimal) {
        shiftViewModel.updateQuantity(item, index, quantity)
    }

    enum class Action {
        /**
         * Enum constants are singletons, so each constant has exactly one tags map, shared by
         * every use of it. A tag stays set until it is overwritten, and setting one changes it
         * everywhere that constant is used.
         */
        NONE, ADD_CHECKLIST, ADD_FORM, ADD_SUBSHIFT, DROP_ITEM_HERE, DROP_ITEM_FREE, DROP_ITEM_ON, EDIT_FORM, EDIT_WASTE_DOCUMENT, GO_BACK, LOAD_DROP_ITEM, NEW_BILLABLE_ROW, NEW_WORK_HOUR,
        OPEN_SHIFT, SELECT_DROP_ITEM, SHOW_ROUTE, START_WORK_HOUR_COUNTER, SWAP_PACKAGE;

        var tags: HashMap<String, Any?>
        fun setTag(key: String, value: Any?) {
            tags[key] = value
        }

        fun getTag(key: String): Any? = tags[key]

        init {
            tags = HashMap<String, Any?>()
        }
    }

    override fun onWorkHourCounterClick() {
        saveChangesAndDo(Action.START_WORK_HOUR_COUNTER)
    }

    class PlannedHoursDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The dialog cannot be dismissed without a choice. Both buttons finish the activity.
            isCancelable = false

            val activity = requireActivity() as ShiftDetailsActivity
            val args = requireArguments()

            return AlertDialog.Builder(activity).apply {
                setTitle(R.string.Confirm_work_hours)
                setMessage(args.getString("summary"))
                setPositiveButton(R.string.ok) { _, _ ->
                    activity.finish()
                }
                setNegativeButton(R.string.Change_work_hours) { _, _ ->
                    // Let the user change the work hours of the day
                    val intent = Intent(activity, WorkHourBrowsingActivity::class.java)
                    intent.putExtra("mode", WorkHourBrowsingFragment.Mode.DAY)
                    // Bundle.getLong returns 0 when "start_time" is missing.
                    intent.putExtra("selected_time", args.getLong("start_time"))
                    // The browsing screen is started from the fragment before the activity
                    // finishes.
                    this@PlannedHoursDialogFragment.startActivity(intent)
                    activity.finish()
                }
            }.create()
        }
    }

    override fun onNoteCancelled(arg: Bundle?) {
        // Do nothing
    }

    private inner class WasteClickListener(
        private val wasteAction: ShippingDocumentViewModel.Action?,
        private val uuid: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The waste document uuid and action travel as tags on the shared EDIT_WASTE_DOCUMENT
            // constant.
            saveChangesAndDo(Action.EDIT_WASTE_DOCUMENT.also { action ->
                action.setTag("uuid", uuid)
                action.setTag("waste_action", wasteAction)
            })
        }
    }

    inner class ImageAdapter(private val mContext: Context) :
        BaseAdapter() {
        val thumbs = ArrayList<Picture>()

        override fun getCount(): Int {
            return thumbs.size
        }

        override fun getItem(position: Int): Any {
            return thumbs[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var v: View
            var imageView: ImageView

            // Only newly inflated views get crop, padding and size. Recycled views keep what they
            // had.
            if (convertView == null) { // if it's not recycled, initialize some attributes
                v = layoutInflater.inflate(R.layout.thumbnail, parent, false)
                imageView = v.findViewById(R.id.imageView)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setPadding(0, 0, 0, 0)
                // THUMBNAIL_SIZE is read at inflation, so changing it later does not resize views
                // already created.
                v.layoutParams = AbsListView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
            } else {
                v = convertView
                imageView = v.findViewById(R.id.imageView)
            }

            val picture = thumbs[position]
            imageView.setImageBitmap(picture.thumbnail)

            // The progress bar stays visible only for a scan that is not yet saved.
            if (picture.state == Picture.State.SAVED || !picture.isScan) {
                val bar: View = v.findViewById(R.id.progressBar)
                bar.visibility = View.GONE
            }
            return v
        }
    }

    class DropItemDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = requireActivity() as ShiftDetailsActivity
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.Leave_skip)
            builder.setPositiveButton(R.string.skip_here) { _, _ ->
                activity.doDropAction(
                    Action.DROP_ITEM_HERE
                )
            }
                .setNeutralButton(R.string.skip_free) { _, _ ->
                    activity.doDropAction(
                        Action.DROP_ITEM_FREE
                    )
                }
                .setNegativeButton(R.string.skip_on) { _, _ -> activity.doDropAction(Action.DROP_ITEM_ON) }
            val dialog = builder.create()
            // Touching outside does not cancel, but Back still does, which goes through onCancel.
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        /**
         * Cancelling the drop choice also abandons a completion in progress.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            (requireActivity() as ShiftDetailsActivity).onDropActionCancelled()
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
        }
    }

    override fun onDropActionCancelled() {
        // A later drop event or save will then not trigger completion.
        completing = false
    }

    private enum class EventType {
        ACCEPT, COMPLETE
    }

    private fun enableButton(
        button: View,
        action: Action,
        intent: Intent,
    ) {
        // Hidden buttons are left untouched and register no intent for their action.
        if (button.visibility == View.VISIBLE) {
            // An action has one intent. Enabling another button with the same action replaces it.
            actions[action] = intent
            button.setOnClickListener { saveChangesAndDo(action) }
            button.isEnabled = true
        }
    }

    private enum class NoteType {
        REFERENCE, SKIP_NFC
    }

    private val actions = HashMap<ShiftDetailsActivity.Action, Intent>()
    companion object {
        private var THUMBNAIL_SIZE: Int = 0
    }
}
