package com.welnevik.logiapps.utilities

/**
 * to be used to set drop menu in AutoCompleteTextView
 * if firstEmpty is true the first entry is empty and an additional entry is added
 * to the content of the list.
 */
class DropMenu {
    /**
     * Drop-down settings for an AutoCompleteTextView.
     */
    var firstEmpty : Boolean = false

    var items : List<String> = listOf()
    /**
     * Starts at -1 and is not copied by clone.
     */
    var selectedItem : Int = -1

    //if true I can add new item
    var freeText: Boolean=false

    //return the clone
    fun clone() : DropMenu {
        val result= DropMenu()
        result.firstEmpty=firstEmpty
        result.freeText=freeText
        // Items are copied into a new list, so the clone no longer shares the original's list
        // reference.
        val items2= mutableListOf<String>()
        for ( i in items) items2.add(i)
        result.items=items2
        return result
    }
}
