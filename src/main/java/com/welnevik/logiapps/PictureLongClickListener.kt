/*
 * Responds to a long press on a picture list item by asking the activity to confirm deleting that
 * picture.
 */
package com.welnevik.logiapps

import android.view.View
import android.widget.AdapterView

import com.welnevik.logiapps.application.Picture

internal class PictureLongClickListener(
    private val pictures: List<Picture>,
    private val activity: ShiftDetailsActivity
): AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(parent: AdapterView<*>?, w: View, position: Int, id: Long): Boolean {
        // A position outside the list returns false, so the long press is left unconsumed.
        val pictureToDelete = pictures.getOrNull(position) ?: return false
        activity.showConfirmDeleteDialog(pictureToDelete, activity.getStringLocal(R.string.picture))
        return true
    }
}
