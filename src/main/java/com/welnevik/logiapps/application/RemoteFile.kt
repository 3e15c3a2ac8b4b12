/*
 * Describes a file by name, numeric ID and content type; open for subclassing.
 */
package com.welnevik.logiapps.application

open class RemoteFile(
    val name: String,
    val fileId: Long,
    val contentType: String
)
