/*
 * Singleton that publishes upload errors and progress as LiveData; progress starts at -1.
 */
package com.welnevik.logiapps.request

import androidx.lifecycle.MutableLiveData
import java.util.Collections
import java.util.LinkedList

object Upload {
    val TAG = "upload"
    val errors = MutableLiveData<MutableList<Error<Any>>>()
    private var pendingErrors: MutableList<Error<Any>>? = null
    val progress = MutableLiveData<Int>().apply { postValue(-1) }

    @Synchronized
    fun postError(target: Any, message: String) {
        // pendingErrors is tried first because errors.value only changes once a postValue is
        // dispatched, so two quick posts could otherwise both start from a stale list. The same
        // list is reposted each time.
        val list = pendingErrors ?: errors.value ?: Collections.synchronizedList(LinkedList<Error<Any>>())
        list.add(Error(target, message))
        pendingErrors = list
        errors.postValue(list)
    }

    fun postProgress(value: Int) {
        progress.postValue(value)
    }

    data class Error<T>(val target: T, val message: String)
    enum class Status(val complete: Boolean) { PENDING(false), FAILED(true), INCOMPLETE(false), COMPLETE(true) }
}
