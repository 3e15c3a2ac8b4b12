/*
 * Fetches fuel types and pushes them, together with the equipment classes that have vehicles, into
 * the supplied FuelLogViewModel instead of keeping the results on the request.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.FuelType
import com.welnevik.logiapps.viewmodels.FuelLogViewModel

class FetchFuelTypesRequest(context: Context, val viewModel: FuelLogViewModel):JsonRequest(context){

    val TAG = "fuelTypes"

    override fun getPage(): String = applicationContext.getString(R.string.page_fuel_types)

    protected override fun handleResponse(s: String){
        super.handleResponse(s)
        val gson = gsonBuilder.create()
        val type = object: TypeToken<List<FuelType>>(){}.type
        response?.content?.asJsonObject?.let{ json ->
            json.get("fuel_types")?.let{
                val list: List<FuelType> = gson.fromJson(it, type)
                // postValue lets this run off the main thread, and observers receive the list on
                // the main thread.
                viewModel.fuelTypes.postValue(list)
            }
            // A class is offered only when its count is above zero. For example, truck_count 3 and
            // equipment_count 0 posts [TRUCK]. Missing counts add nothing, so an empty list can be
            // posted.
            val classes = ArrayList<EquipmentClass>()
            json.get("truck_count")?.asInt?.let{
                if(it > 0) classes.add(EquipmentClass.TRUCK)
            }
            json.get("equipment_count")?.asInt?.let{
                if(it > 0) classes.add(EquipmentClass.EQUIPMENT)
            }
            viewModel.equipmentClasses.postValue(classes)
        }
    }
}
