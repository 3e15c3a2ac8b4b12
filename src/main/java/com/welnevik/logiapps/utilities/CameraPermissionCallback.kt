/*
 * Reacts to the camera permission result: when granted it calls photoTaker.takePhoto with the
 * stored requestCode; when denied it may show a non-cancelable dialog whose OK button calls
 * Util.sendToSettings.
 */
package com.welnevik.logiapps.utilities

import android.Manifest
import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.welnevik.logiapps.R

class CameraPermissionCallback(val activity: Activity, val requestCode: Int, val photoTaker: PhotoTaker) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            photoTaker.takePhoto(requestCode)
        } else {
            val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
            // After a denial, a false rationale flag means Android will no longer show the prompt,
            // so only then is the settings dialog shown.
            if (!shouldProvideRationale) {

                AlertDialog.Builder(activity).setTitle(R.string.Permissions_required)
                        .setMessage(R.string.Enable_camera_access_in_settings).setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ -> Util.sendToSettings(activity) }.show()
            }
        }
    }
}
