/*
 * Lets an upload request report and change its Upload.Status, and holds a single Companion
 * instance with a log tag.
 */
package com.welnevik.logiapps.request;

public interface UploadRequest {

    public Upload.Status getUploadStatus();
    public void setUploadStatus(Upload.Status uploadStatus);

    Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        private static final String TAG = "stream";

        static final Companion INSTANCE = new Companion();

        private Companion() { }

    }

}
