/*
 * Remote file that adds a read flag and a document id, both initially null.
 */
package com.welnevik.logiapps.application

class Attachment(name: String, size: Long, contentType: String) : RemoteFile(name, size, contentType) {

	var isRead: Boolean? = null
	var documentId: Long? = null
}
