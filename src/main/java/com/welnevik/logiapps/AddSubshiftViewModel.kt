package com.welnevik.logiapps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.PackageType
import com.welnevik.logiapps.application.RoutePoint

/**
 * What AddSubShiftActivity and its pickers share: the shift's route to pick from, the picked
 * pickup and delivery points, the package types and the packages added so far.
 */
class AddSubshiftViewModel : ViewModel() {

    val route = MutableLiveData<List<RoutePoint>>()

    val pickup = MutableLiveData<RoutePoint?>()

    val delivery = MutableLiveData<RoutePoint?>()

    /**
     * Null until FetchPackageTypesRequest has answered.
     */
    val packageTypes = MutableLiveData<List<PackageType>>()

    /**
     * Changed in place by CreatePackageFragment, which then sets the same list again.
     */
    val packages = MutableLiveData<MutableList<Package>>(ArrayList())
}
