/*
 * A WasteData item that also carries an integer popcode id.
 */
package com.welnevik.logiapps.application;

public interface PopcodeBase extends WasteData {

    public int getPopcodeId();
    @Override
    public String getText();
}
