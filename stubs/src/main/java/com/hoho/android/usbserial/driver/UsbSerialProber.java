// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), written from its caller in this app
// (startstop/SerialService.kt) because the library is not served by any registry reachable here. No real USB: the
// only driver is FedSerialDriver, whose port reads the bytes a run hands to FedSerialDriver.feed.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

/** Finds the driver for a USB device. */
public class UsbSerialProber {
    private static final UsbSerialProber DEFAULT_PROBER = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT_PROBER;
    }

    /** The app picks its devices with its own device filter, so every device it probes gets the stand-in driver. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        return new FedSerialDriver(device);
    }
}
