package com.welnevik.logiapps.utilities

/**
 * The data type of a form, checklist, attribute or freight bill field. Each type lists the
 * editors it shows when the field is editable and when it is only displayed; a displayed value
 * without an editor of its own is shown as text.
 */
enum class InputType(
    private val editing: Set<EditType>,
    private val viewing: Set<EditType>,
    val hasLabel: Boolean = true
) {
    TEXT(setOf(EditType.TEXT), setOf(EditType.TEXT)),
    INTEGER(setOf(EditType.TEXT), setOf(EditType.TEXT)),
    DECIMAL(setOf(EditType.TEXT), setOf(EditType.TEXT)),
    DATE(setOf(EditType.DATE), setOf(EditType.TEXT)),
    TIME(setOf(EditType.TIME), setOf(EditType.TEXT)),
    DATETIME(setOf(EditType.DATE, EditType.TIME), setOf(EditType.TEXT)),
    CHECKBOX(setOf(EditType.CHECKBOX), setOf(EditType.CHECKBOX)),
    /**
     * A check box with a note; the note is required while the box is not checked.
     */
    STATUS(setOf(EditType.CHECKBOX, EditType.TEXT), setOf(EditType.CHECKBOX, EditType.TEXT)),
    DROP_MENU(setOf(EditType.DROP_MENU), setOf(EditType.TEXT)),
    /**
     * A truck, trailer or other equipment picked from a list.
     */
    SELECT(setOf(EditType.SELECT), setOf(EditType.TEXT)),
    PICTURE(setOf(EditType.PICTURE_CONTAINER), setOf(EditType.PICTURE_CONTAINER)),
    SIGNATURE(emptySet(), emptySet()),
    HEADING(emptySet(), emptySet(), false);

    fun hasEdit(editType: EditType, editable: Boolean) =
        (if (editable) editing else viewing).contains(editType)

    companion object {
        /**
         * Matches the name case-insensitively; an unknown or missing name gives TEXT.
         */
        fun get(name: String?): InputType =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: TEXT
    }
}
