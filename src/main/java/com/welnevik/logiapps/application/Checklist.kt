/*
 * Checklist carrying its state and fields on top of the id-and-name base.
 */
package com.welnevik.logiapps.application

class Checklist(
    checklistId: Int,
    name: String,
    var state: ChecklistState,
  	val fields: List<ChecklistField>,
) : ChecklistBase(checklistId, name)
