package com.welnevik.logiapps.application

/**
 * Who signs a freight bill, and the state the bill reaches with that signature.
 */
enum class SignerType(val newState: FreightBillState) {
    SENDER(FreightBillState.LOADED),
    DRIVER(FreightBillState.LOADED),
    RECEIVER(FreightBillState.RECEIVED);
}
