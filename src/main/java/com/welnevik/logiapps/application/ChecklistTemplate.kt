/*
 * Exposes a checklist's id and name through the Template interface.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.Template

data class ChecklistTemplate(
	val checklistId: Int,
	private val name: String,
) : Template {
	override fun getName() = name
	override fun getId() = checklistId
}
