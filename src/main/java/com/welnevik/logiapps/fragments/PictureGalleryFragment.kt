/*
 * Shows a gallery of picture thumbnails and lets the user add pictures by taking a photo or
 * picking a JPEG from another app. The picture list comes in through setPictures, survives
 * recreation as JSON in the saved state, and is redrawn by refreshPictureGallery. Each new picture
 * is saved to PictureRepository on the host activity's applicationScope, appended to the list, and
 * reported through OnChangeListener. Tapping a thumbnail opens the local file; if that file is
 * gone, it is fetched from the remote FileTable and opened in onRequestComplete.
 */
package com.welnevik.logiapps.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.helper.widget.Flow
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.PictureGalleryBinding
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.CameraPermissionCallback
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class PictureGalleryFragment : LogiAppsFragment(), PhotoTaker {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
         */
        private const val REQUEST_TAKE_PHOTO = 1
        private const val REQUEST_HANDLE_CAMERA_PERM = 2
        private const val REQUEST_SELECT_PHOTO = 3
        const val TAG = "pictureGallery"
    }

    /**
     * Path of the file the camera app writes into. It is set just before the camera starts and
     * kept in saved state, so onActivityResult can still find it if the fragment is recreated
     * meanwhile.
     */
    private var currentPhotoPath: String? = null
    /**
     * Becomes true only once both buttons have been found and wired; until then setPictures leaves
     * the drawing to onActivityCreated.
     */
    private var activityCreated = false
    /**
     * Remote table used to fetch pictures whose local file is missing; while null, tapping such a
     * picture does nothing.
     */
    private var table: FileTable? = null
    private lateinit var launcher: ActivityResultLauncher<String>
    private lateinit var applicationScope: CoroutineScope

    var onChangeListener: OnChangeListener? = null
    /**
     * setPictures replaces this reference, so pictures added here also appear in the caller's
     * list.
     */
    var pictures: MutableList<Picture> = mutableListOf()

    interface OnChangeListener {
        fun onChange(newPictures: List<Picture>)
    }

    /**
     * Takes the photo only if Picture.createTakePictureIntent returns an intent. The screen
     * orientation stays locked until onActivityResult unlocks it for REQUEST_TAKE_PHOTO.
     */
    override fun takePhoto(requestCode: Int) {
        val photoFile = Picture.createImageFile(requireActivity())
        val takePictureIntent = Picture.createTakePictureIntent(requireActivity(), photoFile)
        takePictureIntent?.let {
            Util.lockScreenOrientation(requireActivity())
            currentPhotoPath = photoFile.absolutePath
            startActivityForResult(takePictureIntent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission launcher must be registered here in onCreate, before the fragment starts.
        // The cast throws if the host is not a LogiAppsFragmentActivity.
        launcher = registerForActivityResult(RequestPermission(), CameraPermissionCallback(requireActivity(), REQUEST_TAKE_PHOTO, this))
        applicationScope = (requireActivity() as LogiAppsFragmentActivity).applicationScope
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Restores the state written by onSaveInstanceState: the table by enum name via valueOf,
        // and the picture list replaced by the Gson result.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("current_photo_path")

            val tableJson = savedInstanceState.getString("table")
            tableJson?.let {
                table = FileTable.valueOf(tableJson)
            }

            val picturesJson = savedInstanceState.getString("pictures")
            pictures = Util.gsonLower.fromJson(
                picturesJson,
                object : TypeToken<ArrayList<Picture>>() {}.type
            )
        }

        val view = PictureGalleryBinding.inflate(inflater, container, false)

        // Without a camera, both buttons are hidden, including the gallery pick.
        if (!Util.hasCamera(requireContext())) {
            view.buttonTakePhoto.visibility = View.GONE
            view.buttonSelectPhoto.visibility = View.GONE
        }

        return view.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity == null) return
        refreshPictureGallery()

        // The select button is wired only inside the take-photo lookup, so activityCreated is set
        // only when both buttons exist.
        view?.findViewById<View>(R.id.buttonTakePhoto)?.let { takePhotoButton ->
            takePhotoButton.setOnClickListener {
                // This asks for CAMERA permission; the launcher's callback holds
                // REQUEST_TAKE_PHOTO and this fragment as its PhotoTaker.
                launcher.launch(Manifest.permission.CAMERA)
            }
            view?.findViewById<View>(R.id.buttonSelectPhoto)?.let { selectPhotoButton ->
                selectPhotoButton.setOnClickListener {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PHOTO)
                }

                activityCreated = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentPhotoPath?.let {
            outState.putString("current_photo_path", it)
        }
        table?.let {
            outState.putString("table", it.name)
        }
        outState.putString("pictures", Util.gsonLower.toJson(pictures))
    }

    /**
     * Both branches build a PENDING Picture, start its save on the application scope so it
     * outlives this fragment, and update the list and listener at once without waiting for the
     * save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val context: Context = requireContext()
        val pictureRepository = PictureRepository(context)
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // Unlocked whatever the result, matching the lock set in takePhoto.
            Util.unlockScreenOrientation(requireActivity())
            if (resultCode == Activity.RESULT_OK) {
                val picture = Picture()
                picture.filePath = currentPhotoPath
                // If the rotation cannot be read (for example, currentPhotoPath is null), a toast
                // is shown and the picture is not added.
                try {
                    picture.rotation = FileUtil.readPictureRotation(File(picture.filePath))
                    picture.pictureTimestamp = TimeManager.currentInstant()
                    picture.state = Picture.State.PENDING
                    applicationScope.launch {
                        pictureRepository.save(picture)
                    }
                    pictures.add(picture)
                    onChangeListener?.onChange(pictures)
                } catch (e: Exception) {
                    Toast.makeText(
                        activity, R.string.error_in_saving_picture, Toast.LENGTH_LONG
                    ).show()
                }
            }
            refreshPictureGallery()
        } else if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val selectedImage: Uri? = data.data
            val contextLocal = context ?: return

            val contentResolver = activity?.contentResolver ?: return
            // Only the exact type image/jpeg is accepted; any other type, or a null one, gets the
            // dialog and nothing is added.
            val mimeType = contentResolver.getType(selectedImage!!)
            Log.d(TAG, "File mime type: $mimeType")
            if (mimeType != "image/jpeg") {
                AlertDialog.Builder(contextLocal)
                    .setMessage(R.string.picture_must_be_jpeg)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                return
            }

            // The chosen content is copied into a new file from createImageFile, so the picture
            // gets a local path like a camera photo does. Unlike the camera branch, this path has
            // no try/catch.
            val picture = Picture()
            val file = Picture.createImageFile(contextLocal)
            contentResolver.openInputStream(selectedImage)?.use {
                FileUtil.saveToFile(it, file)
            }

            picture.filePath = file.absolutePath
            picture.rotation = FileUtil.readPictureRotation(file)
            picture.pictureTimestamp = TimeManager.currentInstant()
            picture.state = Picture.State.PENDING
            applicationScope.launch {
                pictureRepository.save(picture)
            }
            pictures.add(picture)
            onChangeListener?.onChange(pictures)

            refreshPictureGallery()
        }
    }

    /**
     * If this runs before onActivityCreated, drawing is left to the refresh there.
     */
    fun setPictures(pictures: MutableList<Picture>, table: FileTable) {
        this.pictures = pictures
        this.table = table
        if (activityCreated) refreshPictureGallery()
    }

    private fun refreshPictureGallery() {

        // With an empty list it returns without touching any views.
        if (pictures.size == 0) {
            return
        }

        val activity = activity ?: return
        val layoutInflater = activity.layoutInflater ?: return
        val pictureContainer = view?.findViewById<View>(R.id.pictureContainer) as ViewGroup? ?: return
        val flow = view?.findViewById<Flow>(R.id.flow) ?: return

        // Drop the thumbnails added on the previous refresh
        for (id in flow.referencedIds.iterator()) {
            pictureContainer.removeView(pictureContainer.findViewById(id))
        }

        // Only pictures with a thumbnail bitmap get a view. The generated id lets Flow reference
        // the view for layout and lets the next refresh remove it.
        for (pic in pictures) if (pic.thumbnail != null) {
            val thumbnail = layoutInflater.inflate(R.layout.grid_thumbnail, pictureContainer, false) as ImageView
            thumbnail.setImageBitmap(pic.thumbnail)
            thumbnail.setOnClickListener {
                run { getPicture(pic.fileId, pic.filePath) }
            }
            thumbnail.id = View.generateViewId()
            pictureContainer.addView(thumbnail)
            flow.addView(thumbnail)
        }
    }

    /**
     * An existing regular file at filePath is opened directly. Otherwise, if both table and fileId
     * are set, a FetchFileRequest downloads it to that same path, and onRequestComplete opens it.
     */
    private fun getPicture(fileId: Long?, filePath: String?) {
        filePath ?: return
        val file = File(filePath)
        if (file.exists() && !file.isDirectory) {
            showPicture(file)
        } else {
            val activity = requireActivity()
            table ?: return
            fileId?.let {
                makeRemoteRequest(
                    FetchFileRequest(activity, table!!, fileId, null, null, file)
                )
            }
        }
    }

    fun showPicture(file: File) {
        Util.openFile(requireContext(), file, "image/*")
    }

    /**
     * Only FetchFileRequest completions are handled; they open the file that was just fetched.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchFileRequest) {
            showPicture(request.file)
        }
    }
}
