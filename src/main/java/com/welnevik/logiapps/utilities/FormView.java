/*
 * Singleton that cannot be instantiated from outside and only carries the shared TAG constant.
 */
package com.welnevik.logiapps.utilities;

public final class FormView
{
    private FormView() {}

    public final static FormView INSTANCE = new FormView();

    public final static String TAG = "field";
}
