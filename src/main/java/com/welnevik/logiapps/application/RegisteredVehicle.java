/*
 * Anything that can report its registration number as a string.
 */
package com.welnevik.logiapps.application;

public interface RegisteredVehicle {
    public String getRegNr();
}
