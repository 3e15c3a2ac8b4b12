package com.welnevik.logiapps.utilities;

/**
 * Implemented by classes that can take a photo.
 */
public interface PhotoTaker
{
    /**
     * Takes a photo.
     *
     * @param code its request code
     */
    public void takePhoto(int code);
}
