/*
 * Callback that receives a DocumentFile once one is selected.
 */
package com.welnevik.logiapps.interfaces;

import com.welnevik.logiapps.application.DocumentFile;

public interface FileBrowsingListener {
    void onFileSelected(DocumentFile file);
}
