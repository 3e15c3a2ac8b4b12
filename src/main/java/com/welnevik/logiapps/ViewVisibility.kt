package com.welnevik.logiapps

import android.view.View

/**
 * Shorthands for a view's visibility, as the screens of this package call them.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hidden and taking no space in the layout.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Hidden but keeping its space, so neighbouring rows stay aligned.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}
