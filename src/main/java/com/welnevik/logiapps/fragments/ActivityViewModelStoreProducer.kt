package com.welnevik.logiapps.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns a producer for the ViewModelStore of the containing Activity.
 */
fun Fragment.activityViewModelStoreProducer(): () -> ViewModelStore =
    { requireActivity().viewModelStore }
