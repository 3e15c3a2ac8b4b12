/*
 * Carries a signer name, a file name and Base64 signature content.
 */
package com.welnevik.logiapps.application

class Signature (
    val signerName: String,
    val fileName: String,
    val base64: String
)
