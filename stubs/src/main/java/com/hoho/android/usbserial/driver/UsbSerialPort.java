// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), written from its caller in this app
// (startstop/SerialService.kt) because the library is not served by any registry reachable here. No real USB: the
// only driver is FedSerialDriver, whose port reads the bytes a run hands to FedSerialDriver.feed.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/** One serial port of a USB serial device. */
public interface UsbSerialPort {
    int PARITY_NONE = 0;

    UsbSerialDriver getDriver();

    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Reads into dest what has arrived, waiting up to timeout ms; returns the byte count, 0 when nothing came. */
    int read(byte[] dest, int timeout) throws IOException;
}
