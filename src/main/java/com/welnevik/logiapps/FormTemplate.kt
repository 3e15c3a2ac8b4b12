package com.welnevik.logiapps

/**
 * A form template as the template list names it: its id and title.
 */
class FormTemplate(private val formTemplateId: Int, val title: String) : Template {

    override fun getId() = formTemplateId

    override fun getName() = title
}
