// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), written from its caller in this app
// (startstop/SerialService.kt) because the library is not served by any registry reachable here. No real USB: the
// only driver is FedSerialDriver, whose port reads the bytes a run hands to FedSerialDriver.feed.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** The driver for one USB serial device and its ports. */
public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
