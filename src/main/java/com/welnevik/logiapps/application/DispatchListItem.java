/*
 * Holds one dispatch-list entry: a separator text and a DispatchListShift, either of which may be
 * left null, read and written through plain accessors.
 */
package com.welnevik.logiapps.application;

public final class DispatchListItem {

    private String separator;

	private DispatchListShift shift;

	public final String getSeparator() {
		return separator;
	}

	public final void setSeparator(String text) {
		this.separator = text;
	}

	public final DispatchListShift getShift() {
		return shift;
	}

	public final void setShift(DispatchListShift shift) {
		this.shift = shift;
	}
}
