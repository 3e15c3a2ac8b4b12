package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.application.Change
import com.welnevik.logiapps.application.Checklist
import com.welnevik.logiapps.application.ChecklistState
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Quantity
import com.welnevik.logiapps.application.Reference
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.databinding.BillableRowBinding
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.DeleteFormRequest
import com.welnevik.logiapps.request.DeleteOrderItemRequest
import com.welnevik.logiapps.request.DeletePictureRequest
import com.welnevik.logiapps.request.DeleteReferenceRequest
import com.welnevik.logiapps.request.DeleteSalaryExtraRequest
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.ShippingDocumentFromShiftRequest
import com.welnevik.logiapps.request.UpdateChecklistRequest
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util

import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback,
        DropItemActionFragment.DropActionCancelledListener, NoteListener, PackageCallback,
        PhotoTaker, WorkClassSelectionCompletedListener {

    private lateinit var binding: ShiftDetailsBinding

    var mCurrentPhotoPath: String? = null
    @JvmField
    var shiftId = 0
    private var changeHistoryExpanded = false
    private var gridViewResized = false
    protected lateinit var dropItemUpdateReceiver: BroadcastReceiver

    /**
     * Rebuilds the billables list: rows of this shift come first, then the add button, then rows
     * of other shifts under a link to each shift. A new customer heading starts whenever the
     * customer name changes from the previous row.
     */
    private fun updateOrderItemView(orderItems: List<OrderItem>, editing: Boolean) {
        val container = binding.billablesContainer
        // Nullable so the add button is placed exactly once. It goes before the first row of
        // another shift, or at the end if there is none.
        var addOrderItemButton: Button? = binding.buttonAddOrderItem
        // This also detaches the add button, which is added back below.
        container.removeAllViews()
        val allowDeleting = Property.allowDeletingBillableRows.getBoolean(this)
        if (orderItems.isNotEmpty()) {
            binding.shiftDetailsOrderItemHeading.visibility = View.VISIBLE
            // Starts as "" so leading rows without a customer name get no empty heading.
            var lastCustomerName: String? = ""
            var lastShiftId: Int?
            lastShiftId = null
            for (orderItem in orderItems) {
                val shift = orderItem.shift
                // Rows of other shifts follow the add button, grouped under a link to their shift
                if (shift == null || shift.shiftId != shiftId) {
                    if (addOrderItemButton != null) {
                        container.addView(addOrderItemButton)
                        addOrderItemButton = null
                    }
                    // A link is added only when the shift id differs from the previous row's, so
                    // each run of consecutive rows of one shift shares one link.
                    if (orderItem.shift?.shiftId != lastShiftId) {
                        val linkButton = layoutInflater.inflate(R.layout.shift_link_button, container, false)
                        val titleView = linkButton.findViewById<TextView>(R.id.title)
                        val title = orderItem.shift?.getTitle()
                        titleView.text = getString(R.string.shift_title_placeholder,
                                title, orderItem.shift?.shiftId)
                        // A row without a shift opens shift 0.
                        linkButton.setOnClickListener { openShift(orderItem.shift?.shiftId ?: 0) }

                        val layoutParams = linkButton.layoutParams
                                as ViewGroup.MarginLayoutParams
                        layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.separator3),
                                0, 0)
                        linkButton.visibility = View.VISIBLE
                        container.addView(linkButton)
                    }
                }
                lastShiftId = orderItem.shift?.shiftId
                val customerName = orderItem.customer?.name?.uppercase(Locale.getDefault()) ?: ""
                if (customerName != lastCustomerName) {
                    val textView = layoutInflater.inflate(R.layout.customer_name, container, false) as TextView
                    textView.text = customerName
                    container.addView(textView)
                }
                val itemView = BillableRowBinding.inflate(layoutInflater, container, false)
                itemView.root.tag = orderItem
                // Rows the driver added can always be deleted; other rows only when the property
                // allows it.
                val deleteIconVisible = orderItem.driverAdded  || allowDeleting
                itemView.delete.visibility = Util.toVisibility(deleteIconVisible)
                if (deleteIconVisible) {
                    itemView.delete.setOnClickListener { showConfirmDeleteBillableRowDialog(orderItem) }
                }
                itemView.billableRowName.text = orderItem.product?.name
                val quantities = orderItem.quantities
                Quantity.updateView(this, quantities, itemView.quantityContainer, editing,
                        getShiftViewModel().changeWatcher, orderItem.toBundle())
                itemView.billableRowEditIcon.visibility = Util.toVisibility(editing)
                itemView.billableRowEditIcon.setOnClickListener { OrderItem.showCommentDialog(this, orderItem) }
                container.addView(itemView.root)
                lastCustomerName = customerName
            }
        }
        if (addOrderItemButton != null) {
            container.addView(addOrderItemButton)
        }
    }

    /**
     * With a positive shift id the deletion is sent as a remote request; otherwise the row is
     * removed from the view model only.
     */
    fun showConfirmDeleteBillableRowDialog(orderItem: OrderItem) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.delete_invoiced_work)
                .setMessage(orderItem.product?.name + Util.parenthesis(orderItem.customer?.name))
                .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
                    if (shiftId > 0) {
                        makeRemoteRequest<ShiftDetailsActivity>(DeleteOrderItemRequest(this, orderItem))
                    } else {
                        getShiftViewModel().deleteOrderItem(orderItem)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * Collapsed, only the newest entry is shown; expanded, all entries. An empty history hides the
     * heading and the button.
     */
    private fun updateChangeHistory(history: List<Change>) {
        val button = findViewById<Button>(R.id.showChangeHistory)
        if (history.isEmpty()) {
            findViewById<TextView>(R.id.changeHistoryHeading).visibility = View.GONE
            button.visibility = View.GONE
            return
        } else if (changeHistoryExpanded) {
            button.setText(R.string.Hide_change_history)
        } else {
            button.setText(R.string.Show_change_history)
        }
        val container = findViewById<LinearLayout>(R.id.changeHistoryContainer)
        container.removeAllViews()
        val inflater = layoutInflater
        val format = Util.dateTimeFormatter()
        val count = if (changeHistoryExpanded) history.size else 1
        for (i in 0..<count) {
            val c = history[i]
            val entry = inflater.inflate(R.layout.change_history_item, container, false) as ViewGroup
            (entry.findViewById<View>(R.id.changeTime) as TextView).text =
                    format.format( c.time)
            (entry.findViewById<View>(R.id.userName) as TextView).text =
                    c.changePersonName
            container.addView(entry)

            // The phone number is shown only for the latest change
            if (i == 0 && !Util.isEmpty(c.driverMobileNumber)) {
                val phoneContainer = inflater.inflate(R.layout.phone_container, container, false) as ViewGroup
                phoneContainer.visibility = View.VISIBLE
                val phoneView = phoneContainer.findViewById<TextView>(R.id.phone)
                phoneView.text = c.driverMobileNumber
                container.addView(phoneContainer)

            }
        }
    }

    /**
     * Only pictures with a thumbnail go into the adapter. The click listeners get the full list,
     * and the height is computed from the shift's picture count.
     */
    private fun refreshPictureGallery(pictures: List<Picture>) {
        if (pictures.isNotEmpty()) {
            binding.photosHeading.visibility = View.VISIBLE
        }
        // Cleared so the layout listener resizes the grid once more after this refresh.
        gridViewResized = false
        val gridview = findViewById<GridView>(R.id.shiftDetailsPicturesContainer)
        gridview.removeAllViewsInLayout()
        val imageAdapter = ImageAdapter(this)

        for (picture: Picture in pictures) {
            if (picture.thumbnail != null) {
                imageAdapter.thumbs.add(picture)
            }
        }

        gridview.adapter = imageAdapter
        gridview.onItemClickListener = PictureGalleryItemClickListener(pictures, this)
        gridview.onItemLongClickListener = PictureGalleryItemLongClickListener(pictures, this)
        gridview.viewTreeObserver.addOnGlobalLayoutListener(
            viewTreeObserver@ {
                // After the first successful resize, later layout passes leave the height alone.
                if (gridViewResized) return@viewTreeObserver
                val numColumns = getNumColumnsCompat(gridview)
                resizeGridView(gridview, getShiftViewModel().currentShift.pictures.size, numColumns)
            }
        )
    }

    fun showConfirmCreateWasteDocumentDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getStringLocal(R.string.Confirm_create_waste_document))
                .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
                    makeRemoteRequest<ShiftDetailsActivity>(ShippingDocumentFromShiftRequest(this, shiftId))
                }
                .setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    private fun showConfirmDeleteDialog(deletable: Any?, propertyName: String, physicalFileInformation: String? = null) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.confirm_delete_placeholder, propertyName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> onDelete(deletable) }
        if (physicalFileInformation != null) {
            builder.setMessage(physicalFileInformation)
        }
        builder.show()
    }

    /**
     * Objects of any other type are ignored.
     */
    private fun onDelete(deletable: Any?) {
        if (deletable is SalaryExtra) {
            makeRemoteRequest<ShiftDetailsActivity>(DeleteSalaryExtraRequest(this, deletable, getShiftViewModel()))
        } else if (deletable is Form) {
            makeRemoteRequest<ShiftDetailsActivity>(DeleteFormRequest(this, deletable, getShiftViewModel()))
        } else if (deletable is Checklist) {
            // A checklist is not removed by its own request; it is marked DELETED and sent as an
            // update.
            deletable.state = ChecklistState.DELETED
            makeRemoteRequest<ShiftDetailsActivity>(UpdateChecklistRequest(this, deletable, getShiftViewModel()))
        } else if (deletable is Picture) {
            // A picture without a file id exists only locally
            if (deletable.fileId == 0L) {
                PictureWork.deletedPictures.tryEmit(deletable)
                // Runs in the application scope so the file deletion is not cancelled when this
                // activity is destroyed.
                applicationScope.launch {
                    FileUtil.deletePicture(this@ShiftDetailsActivity, deletable)
                }
            } else {
                makeRemoteRequest<ShiftDetailsActivity>(DeletePictureRequest(this, deletable, shiftId))
            }
        } else if (deletable is Reference) {
            makeRemoteRequest<ShiftDetailsActivity>(DeleteReferenceRequest(this, deletable.referenceId, getShiftViewModel()))
        }
    }

    private fun showConfirmTruckDialog(truck: Truck) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.confirm_truck)
                .setMessage(truck.name)
                .setPositiveButton(R.string.ok) { _, _ -> acceptShift(truck) }
                .setNegativeButton(R.string.change_truck) { _, _ ->
                    val intent = Intent(this@ShiftDetailsActivity, TruckSelectActivity::class.java)
                    intent.putExtra("mode", "SHIFT_GROUP")
                    // Request code 4 identifies the truck selection result.
                    startActivityForResult(intent, 4)
                }
        builder.show()
    }

    /**
     * The dialog has no cancel button; dismissing it triggers neither action.
     */
    fun showConfirmLeaveSkipDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.Leave_skip))
                .setPositiveButton(R.string.skip_here) { _, _ -> saveChangesAndDo(Action.DROP_ITEM_HERE) }
                .setNeutralButton(R.string.skip_free) { _, _ -> saveChangesAndDo(Action.DROP_ITEM_FREE) }
        builder.show()
    }

    /**
     * A null path does nothing. An existing regular file is opened directly; otherwise the file is
     * fetched into that path.
     */
    internal fun getPicture(pictureIndex: Int, fileId: Long, filePath: String?) {
        if (filePath == null) return
        val file = File(filePath)
        if (file.exists() && !file.isDirectory) {
            Util.openFile(this, file, "image/*")
        } else {
            makeRemoteRequest<ShiftDetailsActivity>(FetchFileRequest(this,
                    FileTable.SHIFT_PICTURE, fileId, null, null, file))
        }
    }

    /**
     * For example, 7 pictures in 3 columns give 2 + 1 = 3 rows, so the height is 3 *
     * (THUMBNAIL_SIZE + THUMBNAIL_SPACING) + EXTRA_PADDING. No pictures give a height of
     * EXTRA_PADDING alone.
     */
    private fun resizeGridView(view: GridView, count: Int, columnCount: Int) {
        val layoutParams = view.layoutParams
        val rowHeight = THUMBNAIL_SIZE + THUMBNAIL_SPACING
        // Row count rounded up so a partly filled last row still fits
        val rowCount = if (count <= 0 || columnCount <= 0) 0 else count / columnCount + (if (count % columnCount != 0) 1 else 0)
        // A column count of zero or less means the columns are not known yet. The height then
        // wraps content and gridViewResized stays false, so the next layout pass tries again.
        if (count == 0 || columnCount > 0) {
            gridViewResized = true
            layoutParams.height = rowCount * rowHeight + EXTRA_PADDING
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        view.layoutParams = layoutParams
    }

    private fun getNumColumnsCompat(view: GridView): Int {
        return getNumColumnsCompat11(view)
    }


    fun getNumColumns(view: GridView): Int {
        return view.numColumns
    }

    private fun getNumColumnsCompat11(view: GridView): Int {
        return view.numColumns
    }

    private fun dispatchSelectPictureIntent() {
        val intent = Intent()
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 identifies the picked picture result.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    companion object {
        /**
         * These set the grid height in resizeGridView.
         */
        private var EXTRA_PADDING = 0
        private var THUMBNAIL_SIZE = 0
        private var THUMBNAIL_SPACING = 0
    }
}
