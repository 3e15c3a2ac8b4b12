/*
 * Callback pair that reports a package changed at a list position and asks to edit a package from
 * a view.
 */
package com.welnevik.logiapps.interfaces;

import android.view.View;

import com.welnevik.logiapps.application.Package;

public interface PackageCallback {
    void onPackageUpdated(int position, Package updated);
    void editPackage(Package pkg, View view);
}
