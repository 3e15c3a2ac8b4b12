/*
 * Plain holder of counts for four shift categories, for documents and for fault reports, each
 * defaulting to zero.
 */
package com.welnevik.logiapps.request

class UpdatedCount
(
    val shifts: Shifts = Shifts(),
    val documents: Int = 0,
    val faultReports: Int = 0
) {
    class Shifts
    (
        val confirmed: Int = 0,
        val inProgress: Int = 0,
        val completed: Int = 0,
        val inPool: Int = 0
    )
}
