// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), written from its caller in this app
// (startstop/SerialService.kt) because the library is not served by any registry reachable here. No real USB: the
// only driver is FedSerialDriver, whose port reads the bytes a run hands to FedSerialDriver.feed.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.Arrays;

/** Reads a port on its own thread and hands each batch of bytes to the listener. */
public class SerialInputOutputManager {
    private static final int READ_TIMEOUT_MS = 100;
    private static final int BUFFER_SIZE = 4096;

    public interface Listener {
        /** Bytes read from the port, on the manager's thread. */
        void onNewData(byte[] data);

        /** The read failed; the manager has stopped. */
        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private final Listener listener;
    private volatile boolean running;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) {
            throw new IllegalStateException("Already started");
        }
        running = true;
        new Thread(this::readLoop, "SerialInputOutputManager").start();
    }

    /** The reading thread ends within one read timeout. */
    public void stop() {
        running = false;
    }

    private void readLoop() {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (running) {
                int count = port.read(buffer, READ_TIMEOUT_MS);
                if (count > 0 && running) {
                    listener.onNewData(Arrays.copyOf(buffer, count));
                }
            }
        } catch (Exception e) {
            if (running) {
                running = false;
                listener.onRunError(e);
            }
        }
    }
}
