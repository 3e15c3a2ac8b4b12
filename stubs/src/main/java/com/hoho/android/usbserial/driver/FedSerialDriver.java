// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), written from its caller in this app
// (startstop/SerialService.kt) because the library is not served by any registry reachable here. No real USB: the
// only driver is FedSerialDriver, whose port reads the bytes a run hands to FedSerialDriver.feed.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A driver with one port whose input is whatever feed was given, in order. */
public class FedSerialDriver implements UsbSerialDriver {
    private static final LinkedBlockingQueue<byte[]> INPUT = new LinkedBlockingQueue<>();

    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    /** Hands bytes to the serial input, as if the device had sent them. */
    public static void feed(byte[] data) {
        INPUT.add(data.clone());
    }

    FedSerialDriver(UsbDevice device) {
        this.device = device;
        this.ports = Collections.<UsbSerialPort>singletonList(new Port());
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    private class Port implements UsbSerialPort {
        private boolean open;
        /** Bytes of a fed chunk that did not fit into the last read. */
        private byte[] rest = new byte[0];

        @Override
        public UsbSerialDriver getDriver() {
            return FedSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (open) {
                throw new IOException("Already open");
            }
            open = true;
        }

        @Override
        public void close() {
            open = false;
        }

        /** The fed input has no line settings. */
        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) {
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (!open) {
                throw new IOException("Port not open");
            }
            byte[] chunk = rest;
            if (chunk.length == 0) {
                try {
                    chunk = INPUT.poll(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
                if (chunk == null) {
                    return 0;
                }
            }
            int count = Math.min(chunk.length, dest.length);
            System.arraycopy(chunk, 0, dest, 0, count);
            rest = Arrays.copyOfRange(chunk, count, chunk.length);
            return count;
        }
    }
}
