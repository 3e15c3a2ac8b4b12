package com.welnevik.logiapps.application

// Data class that describes one entry of work hours
data class PlannedWorkHour(val startTimestamp: Long,
                           val endTimestamp: Long,
                           val workTypeId: Int,
                           val workType: String)
