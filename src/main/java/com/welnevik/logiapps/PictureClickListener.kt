/*
 * Opens a tapped picture list item by passing the activity's current shift id with the picture's
 * file id and path.
 */
package com.welnevik.logiapps

import android.view.View
import android.widget.AdapterView

import com.welnevik.logiapps.application.Picture

internal class PictureClickListener(
    private  val pictures: List<Picture>,
    private val activity: ShiftDetailsActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, id: Long) {
        // Positions past the end of the list are ignored rather than read.
        if (position < pictures.size) {
            val picture = pictures[position]
            activity.getPicture(activity.shiftId, picture.fileId, picture.filePath)
        }
    }
}
