package com.welnevik.logiapps.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns a producer of [CreationExtras]: the given producer's extras if it yields any,
 * otherwise the default creation extras of the containing Activity.
 */
fun Fragment.activityExtrasProducer(extrasProducer: (() -> CreationExtras)? = null): () -> CreationExtras =
    {
        extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
    }
