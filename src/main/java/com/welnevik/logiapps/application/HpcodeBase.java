/*
 * Extends WasteData with an int hpcode id and redeclares getText.
 */
package com.welnevik.logiapps.application;

public interface HpcodeBase extends WasteData {
    public int getHpcodeId();
    @Override
    public String getText();
}
