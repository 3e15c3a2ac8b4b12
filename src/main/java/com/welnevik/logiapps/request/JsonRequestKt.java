/*
 * Returns the builder from Util.INSTANCE.getGsonLowerBuilder through a static getGsonBuilder.
 */
package com.welnevik.logiapps.request;

import com.google.gson.GsonBuilder;
import com.welnevik.logiapps.utilities.Util;

public final class JsonRequestKt {
    public static final GsonBuilder getGsonBuilder() {
        return Util.INSTANCE.getGsonLowerBuilder();
    }
}
