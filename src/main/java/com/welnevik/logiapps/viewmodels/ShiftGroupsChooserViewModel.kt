/*
 * Keeps the shift group ids chosen for free transports in DataStore preferences as one
 * comma-separated string, and mirrors them into LiveData for a chooser screen. The init block
 * collects the parsed flow into checkedShiftGroupIds. setChecked edits that set and savePersistent
 * writes it back. Writes run on the application's coroutine scope, so the companion can also clear
 * the selection without a view model.
 */
package com.welnevik.logiapps.viewmodels

import android.app.Application
import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.getDataStore
import com.welnevik.logiapps.utilities.Constants

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ShiftGroupsChooserViewModel(val applicationContext: Application) : AndroidViewModel(applicationContext) {

    companion object {
        fun clearAll(ctx: Context){
            savePersistent(ctx, setOf())
        }

        /**
         * Launching on the application scope rather than viewModelScope lets the edit finish even
         * if the view model is cleared right after the call.
         */
        private fun savePersistent(context: Context, ids: Set<Int>) {
            val application = context.applicationContext as LogiAppsApplicationBase
            application.applicationScope.launch {
                getDataStore(application).edit { preferences ->
                    preferences[Constants.FREE_TRANSPORTS_SHIFT_GROUP_IDS] = asString(ids)
                }
            }
        }

        /**
         * For example {3, 7} becomes "3,7", and an empty set becomes an empty string, which the
         * reader treats as no selection.
         */
        internal fun asString(set: Set<Int>): String{
            return set.joinToString(",")
        }
    }

    private val dataStore = getDataStore((applicationContext as LogiAppsApplicationBase))

    val filterColorDefault: Int = applicationContext.resources.getColor(R.color.text_color_secondary)

    val filterColorAccentDarker: Int = applicationContext.resources.getColor(R.color.accentDarker)

    public val shiftGroupIds : Flow<Set<Int>> =
        dataStore.data
        .map { preferences ->
            val s = preferences[Constants.FREE_TRANSPORTS_SHIFT_GROUP_IDS]
            // Blank or missing text yields an empty set; any segment that is not an integer makes
            // toInt throw inside the flow.
            if(s != null && !s.isBlank()) {
                s
                .split(",")
                .map { it.toInt() }
                .toSet()
            } else {
                setOf<Int>()
            }
        }

    /**
     * Stays null until the first DataStore emission arrives, so setChecked and savePersistent do
     * nothing before then.
     */
    var checkedShiftGroupIds = MutableLiveData<MutableSet<Int>>()

    val shiftGroups = MutableLiveData<List<ShiftGroup>>()

    init {
        viewModelScope.launch {
            shiftGroupIds.collect {
                checkedShiftGroupIds.postValue(it.toMutableSet())
            }
        }
    }

    fun setShiftGroups(value: List<ShiftGroup>) {
        shiftGroups.postValue(value)
    }

    /**
     * Changes the set held by the LiveData in place without posting, so the change reaches
     * DataStore only when savePersistent is called.
     */
    fun setChecked(item: ShiftGroup, checked: Boolean) {
        val value = checkedShiftGroupIds.value ?: return
        if(checked) {
            value.add(item.shiftGroupId)
        } else {
            value.remove(item.shiftGroupId)
        }
    }

    fun savePersistent(){
        val value = checkedShiftGroupIds.value ?: return
        savePersistent(applicationContext, value)
    }

    fun clearAll(){
        clearAll(applicationContext)
    }
}
