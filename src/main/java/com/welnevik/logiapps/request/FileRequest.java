package com.welnevik.logiapps.request;

import java.io.File;

/**
 * A request tied to a local file. Callers can set and read the file's content type.
 */
public interface FileRequest {

    /**
     * @return the local file
     */
    File getFile();

    /**
     * Sets the content type of the file
     *
     * @param contentType the content type of the file
     */
    void setContentType(String contentType);

    /**
     * Returns the content type of the file.
     *
     * @return the content type of the file
     */
    String getContentType();

}
