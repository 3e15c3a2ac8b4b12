/*
 * Any waste item that can describe itself as text.
 */
package com.welnevik.logiapps.application;

public interface WasteData {
	public String getText();
}
