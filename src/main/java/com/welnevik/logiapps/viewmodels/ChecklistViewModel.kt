package com.welnevik.logiapps.viewmodels

import com.welnevik.logiapps.application.Checklist

/**
 * A view model holding checklists; UpdateChecklistRequest removes a checklist from it once the
 * server has accepted its deletion.
 */
interface ChecklistViewModel {
    fun deleteChecklist(checklist: Checklist)
}
