/*
 * Wraps a chosen navigation app (package, display label and intent type) and launches map or
 * navigation intents for coordinates. Instances come from fromPackage, from saved preferences via
 * getDefaultNavigator, or from a Bundle written by toBundle. setDefault writes the same three
 * preference keys that getDefaultNavigator reads back. startNavigation builds a URI from the type
 * with the companion getIntent and ties it to the package when one is set, while the instance
 * getIntent builds a Google Maps directions URL for a whole route.
 */
package com.welnevik.logiapps.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.RoutePoint

/**
 * Handles the start of the navigator.
 */
class Navigator(val type: Type, val packageName: String?, val applicationName: String?) {
    /**
     * Falls back to an empty string when no label is known, so callers always get a non-null
     * display name.
     */
    val name: String
        get() = applicationName ?: ""

    /**
     * Converts the navigator to a bundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString(PACKAGE_NAME, packageName)
        result.putString(APPLICATION_NAME, applicationName)
        result.putSerializable(TYPE, type)
        return result
    }

    /**
     * Only the package decides emptiness; the label and type are ignored.
     */
    val isEmpty: Boolean
        get() = packageName == null

    /**
     * Starts the navigation.
     */
    fun startNavigation(activity: Activity, lat: String?, lon: String?) {
        // Missing coordinates make this a silent no-op, with no intent and no toast.
        if (lat == null || lon == null) return
        val intent = getIntent(type, lat, lon)
        // Without a package the intent stays implicit, so the system picks any app that handles
        // the URI.
        if (packageName != null) {
            intent.setPackage(packageName)
        }
        try {
            activity.startActivity(intent)
        } catch (ex: Exception) {
            // Any failure to start, such as no app handling the URI, is shown as a long toast
            // instead of being thrown.
            Toast.makeText(activity, R.string.navigation_error_dialog_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Creates an intent which shows the route in Google Maps.
     */
    fun getIntent(route: List<RoutePoint>): Intent {
        val url = StringBuilder()
        url.append("http://www.google.com/maps/dir/?api=1")
        // The route must hold at least one point: all points but the last become waypoints and the
        // last is the destination, e.g. A, B, C gives "&waypoints=A|B&destination=C" with each
        // point written as "lat,lng".
        if (route.size > 1) {
            url.append("&waypoints=")
        }
        // The separator starts empty so "|" only goes between waypoints, never before the first.
        var sep = ""
        for (i in 0 until route.size - 1) {
            val point = route[i]
            url.append(sep)
            url.append(point.lat)
            url.append(",")
            url.append(point.lng)
            sep = "|"
        }
        var point = route[route.size - 1]
        url.append("&destination=").append(point.lat).append(",").append(point.lng)
        val uri = url.toString()
        val navigation = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        navigation.setPackage(GOOGLE_MAPS_PACKAGE)
        return navigation
    }

    /**
     * Sets this navigator as default.
     */
    fun setDefault(ctx: Context) {
        // These keys must match the ones read in getDefaultNavigator.
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx).edit()
        // Null values remove the keys, so an earlier package or label is not left behind.
        if (packageName == null) {
            pref.remove("preference_navigator")
        } else {
            pref.putString("preference_navigator", packageName)
        }
        if (applicationName == null) {
            pref.remove("preference_navigator_application")
        } else {
            pref.putString("preference_navigator_application", applicationName)
        }
        pref.putString("preference_navigator_type", type.name)
        // commit writes synchronously, so a getDefaultNavigator call right after sees the new
        // values.
        pref.commit()
    }

    /**
     * Gets the application icon resource used by this package.
     *
     * @param context the context used to load the icon
     */
    fun getIcon(context: Context): Drawable? {
        if (packageName == null) {
            return null
        }
        try {
            val appIcon = context.getPackageManager().getApplicationIcon(packageName)

            // The icon is redrawn onto a square bitmap sized by the textSize10 dimension, giving
            // every app icon the same pixel size.
            val iconSize = context.getResources().getDimensionPixelSize(R.dimen.textSize10)
            val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            appIcon.setBounds(0, 0, canvas.width, canvas.height)
            appIcon.draw(canvas)

            return BitmapDrawable(context.getResources(), bitmap)
        } catch (ignored: Exception) {
        }
        // Reached when getApplicationIcon or the drawing throws, e.g. for a package that is not
        // installed.
        return null
    }

    enum class Type { DIRECT, GOOGLE, SEARCH }

    companion object {
        private const val TAG = "navigator"
        const val GOOGLE_MAPS_PACKAGE: String = "com.google.android.apps.maps"
        private const val PACKAGE_NAME = "package_name"
        private const val APPLICATION_NAME = "application_name"
        private const val TYPE = "type"

        /**
         * With lat "52.1" and lng "4.3": GOOGLE gives "google.navigation:q=52.1,4.3", DIRECT gives
         * "geo:52.1,4.3", SEARCH gives "geo:0,0?q=52.1,4.3".
         */
        fun getIntent(type: Type, lat: String, lng: String): Intent {
            val uri = when (type) {
                Type.GOOGLE -> "google.navigation:q=" + lat + "," + lng
                Type.DIRECT -> "geo:" + lat + "," + lng
                Type.SEARCH -> "geo:0,0?q=" + lat + "," + lng
            }
            return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }

        /**
         * @param type the navigation type used unless the package is Google Maps
         * @param packageName the name of the application need to start
         */
        fun fromPackage(context: Context, type: Type, packageName: String): Navigator {
            // The Google Maps package always gets the GOOGLE type, whatever type was passed in.
            if (packageName == GOOGLE_MAPS_PACKAGE) {
                return Navigator(Type.GOOGLE, packageName, getApplicationName(context, packageName))
            }
            return Navigator(type, packageName, getApplicationName(context, packageName))
        }

        /**
         * Generates the navigator from a bundle.
         */
        fun fromBundle(bundle: Bundle): Navigator {
            // Expects a bundle made by toBundle; a missing type makes the !! below throw
            // NullPointerException.
            val pkg = bundle.getString(PACKAGE_NAME)
            val app = bundle.getString(APPLICATION_NAME)
            val type = bundle.getSerializable(TYPE) as Type?
            return Navigator(type!!, pkg, app)
        }

        /**
         * Returns the application name the given package name.
         *
         * @param context the activity context
         * @param packageName the name of the package to get the application name
         * @return The localized application name or `null` if not known.
         */
        private fun getApplicationName(context: Context, packageName: String?): String? {
            // Returns null for a null package and for a package the package manager cannot find.
            if (packageName == null) {
                return null
            }
            val packageManager: PackageManager = context.getPackageManager()
            var application: ApplicationInfo? = null
            try {
                application = packageManager.getApplicationInfo(packageName, 0)
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            return if (application != null) packageManager.getApplicationLabel(application).toString() else null
        }

        /**
         * Lets Java callers call Navigator.getDefaultNavigator without going through Companion.
         */
        @JvmStatic
        fun getDefaultNavigator(context: Context): Navigator? {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            val packageName = pref.getString("preference_navigator", null)
            if (packageName == null) {
                return null
            }
            val typeStr = pref.getString("preference_navigator_type", null)
            var type: Type
            // A missing or blank type picks GOOGLE for Google Maps and DIRECT otherwise; a stored
            // value that is not an enum name makes valueOf throw IllegalArgumentException.
            if (typeStr == null || typeStr.isBlank()) {
                if (packageName == GOOGLE_MAPS_PACKAGE) {
                    // default to google navigation intent
                    type = Type.GOOGLE
                } else {
                    // default to geo intent
                    type = Type.DIRECT
                }
            } else {
                type = Type.valueOf(typeStr)
            }
            val className = pref.getString("preference_navigator_application", null)
            // A stored label is used as is; the package manager is only asked when none was saved.
            val name = if (className == null) getApplicationName(context, packageName) else className
            return Navigator(type, packageName, name)
        }
    }
}
