package com.welnevik.logiapps.application

import com.welnevik.logiapps.Template

data class ChecklistTemplate(
	val checklistId: Int,
	override val name: String,
) : Template {
	/**
	 * The template id is the checklist id.
	 */
	override val id get() = checklistId
}
