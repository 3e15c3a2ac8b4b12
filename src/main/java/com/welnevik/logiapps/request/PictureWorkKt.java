/*
 * Holds the string constant "pictureWork", set in a static initializer and returned by getTAG.
 */
package com.welnevik.logiapps.request;

public final class PictureWorkKt {
    private static final String TAG;

    public static final String getTAG() {
        return TAG;
    }


    static {
        TAG = "pictureWork";
    }
}
