/*
 * Holds a work type id, display name and adjustable sort key.
 */
package com.welnevik.logiapps.application

open class WorkTypeBase(val workTypeId: Int, val name: String,var sortKey: Int=0) {

}
