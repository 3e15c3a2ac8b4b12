/*
 * Holds an rcode's id and text; text provides the property that WasteData declares.
 */
package com.welnevik.logiapps.application

open class RcodeBase (val rcodeId : Int , override val text : String ) : WasteData
