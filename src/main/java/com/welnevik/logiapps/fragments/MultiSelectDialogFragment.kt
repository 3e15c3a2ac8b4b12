package com.welnevik.logiapps.fragments

/**
 * File-private, so it does not clash with other TAG names.
 */
private const val TAG = "MultiSelectDialogFragment"
