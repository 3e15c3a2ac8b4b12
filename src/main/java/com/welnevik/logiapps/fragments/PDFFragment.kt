/*
 * Shows a bundled HTML asset in a WebView with built-in zoom controls. The private renderPdf
 * copies a bundled PDF asset into the cache directory, opens it read-only with PdfRenderer, draws
 * its first page into a density-sized bitmap and places that bitmap in an ImageView.
 */
package com.welnevik.logiapps.fragments

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.welnevik.logiapps.databinding.PdfviewerBinding
import java.io.File
import java.io.FileOutputStream

class PDFFragment : LogiAppsFragment() {
    lateinit var binding: PdfviewerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PdfviewerBinding.inflate(inflater, container, false)
        binding.apply {
            webView.loadUrl("file:///android_asset/pdftesti.htm")
            webView.settings.apply {
                builtInZoomControls = true
                displayZoomControls = true
            }
        }
        return binding.root
    }

    private fun renderPdf(view: ImageView) {
        // The same cache file name is reused, so each call overwrites the previous copy.
        val file = File(requireContext().cacheDir, "testi.pdf")
        requireContext().assets.open("testi.pdf").use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                // Copies in 1024-byte chunks until read returns -1, writing only the bytes
                // actually read.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
            }
        }

        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        if(fileDescriptor!=null){
            val renderer = PdfRenderer(fileDescriptor)
            val page = renderer.openPage(0)
            // PDF page sizes are in points of 1/72 inch, so multiplying by densityDpi gives
            // pixels. For example, a 612-point width at 480 dpi gives 612 * 480 / 72 = 4080, using
            // integer division.
            val width = (page.width * resources.displayMetrics.densityDpi) / 72
            val height = (page.height * resources.displayMetrics.densityDpi) / 72


            val fixMatrix = Matrix()
            // The factor is 160 divided by the screen density, for example 160 / 480 ≈ 0.333 on a
            // 480 dpi screen.
            val scale = 1.0F * 160 / resources.displayMetrics.densityDpi
            fixMatrix.setScale(scale, scale)

            val bitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888
            )
            // With a null clip and a null transform, PdfRenderer scales the page to fill the whole
            // bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            view.setImageBitmap(bitmap)
        }
    }
}
