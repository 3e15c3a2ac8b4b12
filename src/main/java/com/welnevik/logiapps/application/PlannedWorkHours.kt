package com.welnevik.logiapps.application

// Data class that describes a list of work hours
data class PlannedWorkHours (val summary: String,
                             val workHours: List<PlannedWorkHour>)
