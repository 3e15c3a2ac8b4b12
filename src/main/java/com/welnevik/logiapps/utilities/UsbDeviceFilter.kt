/*
 * Builds USB host-mode device filters from an XML resource and uses them to pick out attached USB
 * devices. The constructor walks the pull parser to the end of the document and turns each
 * usb-device start tag into a DeviceFilter whose fields default to -1. A device passes if any
 * filter matches it: vendor and product ids must agree when set, and then either the device's own
 * class, subclass and protocol or those of one of its interfaces must agree.
 * getMatchingHostDevices ties these together by reading the resource and scanning the UsbManager's
 * device list.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.util.Log
import org.xmlpull.v1.XmlPullParser

class UsbDeviceFilter
    (parser: XmlPullParser) {
    private val hostDeviceFilters = ArrayList<DeviceFilter>()
    class DeviceFilter {

        val mVendorId: Int
        val mProductId: Int
        val mClass: Int
        val mSubclass: Int
        val mProtocol: Int

        private constructor(vendorId: Int, productId: Int, clasz: Int, subclass: Int, protocol: Int) {
            mVendorId = vendorId
            mProductId = productId
            mClass = clasz
            mSubclass = subclass
            mProtocol = protocol
        }

        private fun matches(devclass: Int, devsubclass: Int, devprotocol: Int): Boolean {
            // A field of -1 matches any value, so a filter with only class 3 set accepts class 3
            // with any subclass and protocol.
            return ((mClass == -1 || devclass == mClass) && ((mSubclass == -1 || devsubclass == mSubclass)) && ((mProtocol == -1 || devprotocol == mProtocol)))
        }

        fun matches(device: UsbDevice): Boolean {
            if (mVendorId != -1 && device.vendorId != mVendorId) {
                return false
            }
            if (mProductId != -1 && device.productId != mProductId) {
                return false
            }
            // check device class/subclass/protocol
            if (matches(
                    device.deviceClass, device.deviceSubclass,
                    device.deviceProtocol
                )
            ) {
                return true
            }

            // if device doesn't match, check the interfaces
            val count = device.interfaceCount
            // Interfaces are tried in index order, and the first match ends the search.
            for (i in 0 until count) {
                val intf: UsbInterface = device.getInterface(i)
                if (matches(
                        intf.interfaceClass, intf.interfaceSubclass,
                        intf.interfaceProtocol
                    )
                ) {
                    return true
                }
            }
            return false
        }

        companion object {
            internal fun read(parser: XmlPullParser): DeviceFilter {
                var vendorId = -1
                var productId = -1
                var deviceClass = -1
                var deviceSubclass = -1
                var deviceProtocol = -1
                val count = parser.attributeCount

                for (i in 0 until count) {
                    val attrName = parser.getAttributeName(i)
                    // only values of known attributes are parsed as integers
                    val value by lazy { parseValue(parser.getAttributeValue(i)) }
                    when (attrName) {
                        "vendor-id" -> vendorId = value
                        "product-id" -> productId = value
                        "class" -> deviceClass = value
                        "subclass" -> deviceSubclass = value
                        "protocol" -> deviceProtocol = value
                    }
                }

                return DeviceFilter(
                    vendorId, productId,
                    deviceClass, deviceSubclass, deviceProtocol
                )
            }

            private fun parseValue(value: String): Int =
                if (value.startsWith("0x") || value.startsWith("0X")) value.substring(2).toInt(16)
                else value.toInt()
        }
    }

    fun matchesHostDevice(device: UsbDevice): Boolean {
        for (f in hostDeviceFilters)
            if (f.matches(device))
                return true
        return false
    }

    companion object {
        val TAG = "usbDeviceFilter"

        fun getMatchingHostDevices(ctx: Context, resourceId: Int): ArrayList<UsbDevice> {
            var result = ArrayList<UsbDevice>()
            try {
                val manager = ctx.getSystemService(Context.USB_SERVICE) as UsbManager

                // use closes the XML parser once the constructor has finished reading it.
                val filter: UsbDeviceFilter = ctx.resources.getXml(resourceId).use {
                    UsbDeviceFilter(it)
                }

                for (d in manager.deviceList.values) {
                    if (filter.matchesHostDevice(d))
                        result.add(d)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message ?: "Error")
            }
            return result
        }
    }

    init {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only usb-device start tags add a filter, and a repeated tag adds a second, identical
            // filter.
            if ("usb-device" == parser.name && parser.eventType == XmlPullParser.START_TAG)
                hostDeviceFilters.add(DeviceFilter.read(parser))
            eventType = parser.next()
        }
    }
}
