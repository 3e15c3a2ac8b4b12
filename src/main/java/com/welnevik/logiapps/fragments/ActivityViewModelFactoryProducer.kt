package com.welnevik.logiapps.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Returns a producer for the default [ViewModelProvider.Factory] of the containing Activity.
 */
fun Fragment.activityViewModelFactoryProducer(): () -> ViewModelProvider.Factory =
    { requireActivity().defaultViewModelProviderFactory }
