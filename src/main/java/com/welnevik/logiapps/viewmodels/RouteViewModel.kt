/*
 * Keeps a shift's route and a show-visited toggle, and publishes filteredRoute, which is
 * recomputed whenever either source changes. A null toggle counts as true and a null route as
 * empty, so the filter always receives a value.
 */
package com.welnevik.logiapps.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.utilities.Navigator

class RouteViewModel : ViewModel() {
    var shiftId: Int = 0

    var navigator: Navigator? = null

    val route = MutableLiveData<List<RoutePoint>>()

    val showVisited = MutableLiveData(true)

    val filteredRoute = MediatorLiveData<List<RoutePoint>>()

    init {
        filteredRoute.addSource(route) {
            filteredRoute.value = filterRoute(it, showVisited.value ?: true)
        }
        filteredRoute.addSource(showVisited) {
            filteredRoute.value = filterRoute(route.value ?: listOf(), it)
        }
    }

    private fun filterRoute(route: List<RoutePoint>, showVisited: Boolean): List<RoutePoint> {
        // Hiding visited points keeps the rest in their original order.
        if (!showVisited) {
            return route.filter { !it.visited }
        }
        return route
    }

    var routeNavigator: Navigator? = null

}
