/*
 * Manages the app's working folder, "LOGIAPPS", under the first external files directory, where
 * files are named, copied, streamed in and deleted. getCacheDir is the shared root: getFile,
 * getTmpFile, clearCacheDir and shrinkCacheDir all resolve paths through it, and it creates the
 * folder on first use. shrinkCacheDir and deletePicture also consult Picture records in
 * PictureRepository, which is why they suspend. readPictureRotation turns the EXIF orientation tag
 * into degrees.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.media.ExifInterface
import androidx.core.content.ContextCompat
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.util.UUID
import kotlinx.coroutines.flow.first

object FileUtil {

    private val TAG: String = "fileUtil"

    fun clearCacheDir(context: Context) {
        try {
            val directory = getCacheDir(context)
            // Only top-level plain files are deleted; subfolders stay, and any exception,
            // including the one thrown when no storage volume exists, is swallowed.
            directory.listFiles()?.forEach { if (!it.isDirectory) it.delete() }
        } catch (ignored: Exception) {}
    }

    suspend fun deletePicture(context: Context, picture: Picture) {
        // Delete physically
        picture.filePath?.let { File(it).delete() }

        // Delete in database
        if (picture.pictureId > 0) {
            PictureRepository(context).delete(picture)
        }
    }

    suspend fun shrinkCacheDir(context: Context) {
        val maxCacheSize: Long = Constants.CACHE_SIZE.toLong() // Max 128 MB in cache directory

        // Check current cache size
        val directory = getCacheDir(context)
        var cacheSize = getFolderSize(directory)
        if (cacheSize < maxCacheSize) return

        // Sort files from oldest to newest
        val files = directory.listFiles()?.apply { sortBy { it.lastModified() } } ?: return

        // Obtain list of used files
        val usedFiles = PictureRepository(context).queryAll().first()
            .filter { it.state != Picture.State.SAVED }
            .mapNotNull(Picture::filePath).toHashSet()

        // Delete files and shrink cachesize until it's fine again
        files.forEach {
            // This return only skips to the next file. Example: limit 100, size 130, oldest unused
            // files of 20 and 15 bytes give 110, then 95, and every later file is kept.
            if (cacheSize <= maxCacheSize) return@forEach
            if (!it.isDirectory && !usedFiles.contains(it.absolutePath)) {
                cacheSize -= it.length()
                it.delete()
            }
        }
    }

    fun getCacheDir(context: Context): File {
        val dirs = ContextCompat.getExternalFilesDirs(context, null)
        // Thrown when no storage volume is reported.
        if (dirs.isEmpty()) throw FileNotFoundException()
        return File(dirs[0], "LOGIAPPS").apply {
            if (!exists()) this.mkdir()
        }
    }

    fun getFile(context: Context, id: Long, desiredSuffix: String?): File {
        var cacheDir = FileUtil.getCacheDir(context).absolutePath
        cacheDir += "/FILE$id"
        // Example: id 42 and suffix "jpg" give .../LOGIAPPS/FILE42_jpg, with no dot added; the
        // file itself is not created.
        if (desiredSuffix != null) cacheDir += "_$desiredSuffix"
        return File(cacheDir)
    }

    fun readPictureRotation(file: File): Int {
        return FileUtil.exifToDegrees(
            ExifInterface(file.path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        )
    }

    fun getFolderSize(dir: File): Long {
        var size = 0L
        // Recurses into subfolders, so nested files count toward the total.
        dir.listFiles().forEach { if (it.isFile) size += it.length() else size += getFolderSize(it) }
        return size
    }

    @Throws(IOException::class)
    fun copyFile(sourceFile: File?, destFile: File) {
        if (!destFile.exists()) destFile.createNewFile()

        val src = FileInputStream(sourceFile).channel
        var dst: FileChannel? = null

        try {
            dst = FileOutputStream(destFile).channel
            // Copies src.size() bytes from position 0; opening FileOutputStream already truncated
            // the destination.
            dst.transferFrom(src, 0, src.size())
        } finally {
            src.close()
            dst?.close()
        }
    }

    @Throws(FileNotFoundException::class)
    fun saveToFile(input: InputStream, destFile: File) {
        if (!destFile.exists()) destFile.createNewFile()
        FileOutputStream(destFile).use { output ->
            val buffer = ByteArray(1024)
            var read: Int
            // Copies in 1024-byte chunks until read returns -1; the input stream is left open for
            // the caller.
            while ((input.read(buffer).also { read = it }) != -1) {
                output.write(buffer, 0, read)
            }
        }
    }

    fun getTmpFile(context: Context): File {
        val cacheDir = getCacheDir(context)
        // A random UUID name keeps temporary files from colliding; the file is not created here.
        return File(cacheDir, UUID.randomUUID().toString())
    }

    private fun exifToDegrees(exifOrientation: Int): Int {
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

}
