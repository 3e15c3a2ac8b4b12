/*
 * Non-cancelable error dialog that offers to delete a picture that cannot be saved. The picture
 * comes in as JSON under "picture" and is parsed with Util.gson. OK deletes it through
 * PictureRepository and then emits it on PictureWork.deletedPictures, in a coroutine on the
 * activity's applicationScope. Cancel only closes the dialog.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.utilities.Util

import kotlinx.coroutines.launch

class PhotoAlertFragment: DialogFragment() {
    companion object {
        var TAG = "photoAlertFragment"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCancelable(false)
        
        val gson = Util.gson

        // Parsed with Util.gson, not the gsonLower used by the other dialogs here, so the JSON
        // must follow that instance's field naming.
        val picture = gson.fromJson(requireArguments().getString("picture"), Picture::class.java)

        val deleteMessage = getString(R.string.picture_cannot_be_saved) + " " + getString(R.string.delete_picture)

        val activity = requireActivity() as LogiAppsFragmentActivity
        // Captured before any click, so the coroutine uses this scope and does not go through the
        // fragment.
        val applicationScope = activity.applicationScope

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(R.string.Error)
            builder.setMessage(deleteMessage)
                .setPositiveButton(R.string.ok) { dialog, id ->
                    // Delete the unsaveable picture and announce its removal. The repository is
                    // made here, while the dialog is still attached to its context.
                    val pictureRepository = PictureRepository(requireContext())
                    // Inside the coroutine, emit runs only after delete returns, so collectors
                    // hear of the picture after the repository has dropped it.
                    applicationScope.launch {

                pictureRepository.delete(picture!!)

                        PictureWork.deletedPictures.emit(picture!!)
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, id ->
                }
        
        return builder.create()
    }
}
