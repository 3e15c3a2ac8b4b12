/*
 * Holds live lists of allowance countries, work types and work classes; each lateinit field must
 * be assigned before it is read, or the read throws.
 */
package com.welnevik.logiapps

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkType

class WorkHourViewModel : ViewModel() {

    lateinit var countries: LiveData<List<AllowanceCountry>>
    lateinit var workTypes: LiveData<List<WorkType>>
    lateinit var workClasses: LiveData<List<WorkClass>>
}
