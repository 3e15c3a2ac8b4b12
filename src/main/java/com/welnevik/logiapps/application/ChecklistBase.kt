/*
 * Minimal checklist identity: an id and a name, open for subclassing.
 */
package com.welnevik.logiapps.application

open class ChecklistBase(val checklistId: Int, val name: String)
