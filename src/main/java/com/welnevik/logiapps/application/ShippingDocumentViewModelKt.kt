/*
 * Picks the next step from the timestamps in a fixed order: load, unload, then sign, and NONE once
 * all three are set. For example, a loaded but not unloaded document gets UNLOAD.
 */
@file:JvmName("ShippingDocumentViewModelKt")

package com.welnevik.logiapps.application

fun ShippingDocument.getNextAction(): ShippingDocumentViewModel.Action {
    return if (loadingTimestamp == null)
        ShippingDocumentViewModel.Action.LOAD
    else if (unloadingTimestamp == null)
        ShippingDocumentViewModel.Action.UNLOAD
    else if (receiptTimestamp == null)
        ShippingDocumentViewModel.Action.SIGN
    else ShippingDocumentViewModel.Action.NONE
}
