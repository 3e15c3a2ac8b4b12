/*
 * Describes the download of one stored file. The request body names which file to fetch, and the
 * FileRequest members return the target file and a content type that is stored when setContentType
 * is called. The target File is fixed at construction and getFile returns it unchanged.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import java.io.File

class FetchFileRequest(ctx: Context, val table: FileTable? = null, private val fileId: Long? = null, private val documentId: Long? = null, private val freightBillId: Int?, private val resultFile: File):JsonRequest(ctx), FileRequest{

    val TAG = "file"

    override fun getPage(): String = applicationContext.getString(R.string.page_open_file)

    private var contentType: String? = null

    override fun getRequestBody(): String {
        // Document id wins over freight bill id, which wins over file id + table
        val json = JsonObject().apply{
            documentId?.let{
                addProperty("document_id", it)
            } ?: freightBillId?.let{
                addProperty("freight_bill_id", it)
            } ?: run{
                addProperty("file_id", fileId)
                // table is sent by its name property, or as null when no table is given.
                addProperty("table", table?.name)
            }
        }
        return json.toString()
    }

    override fun setContentType(contentType: String?) {
        this.contentType = contentType
    }

    override fun getContentType() = contentType

    override fun getFile() = resultFile
}
