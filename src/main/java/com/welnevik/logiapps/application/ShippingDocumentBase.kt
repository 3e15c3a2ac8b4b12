/*
 * Holds a shipping document's three optional sites and its wastes. The waste list starts empty and
 * is replaced as a whole.
 */
package com.welnevik.logiapps.application

open class ShippingDocumentBase (var holder: SiteBase?,
                                 var pickup: SiteBase?,
                                 var recipient: SiteBase?) {
    var wastes: List<Waste> = emptyList()
}
