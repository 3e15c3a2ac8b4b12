/*
 * Link between a company and a tracking device, either made for a company alone with no device id
 * or read from the tracking_device_id and company fields of an XML node.
 */
package com.welnevik.logiapps.application;

import com.welnevik.logiapps.utilities.Util;

import org.w3c.dom.Node;

public class TrackingConnection {
	private static String TRACKING_DEVICE_ID = "tracking_device_id";
	private static String COMPANY = "company"; 

	private Integer trackingDeviceId;
	private String company;
	
	public TrackingConnection(String company) {
		this.company = company;
		this.trackingDeviceId = null;
	}
	
	public TrackingConnection(Node connectionNode) {
		// Integer.parseInt throws NumberFormatException when the parsed text is not a valid
		// integer.
		trackingDeviceId = Integer.parseInt(Util.parseString(TRACKING_DEVICE_ID , connectionNode));
		company = Util.parseString(COMPANY, connectionNode);
	}
	
	/**
	 * Unboxes the id, so on a company-only connection this throws NullPointerException; check
	 * isExistingConnection first.
	 */
	public int getTrackingDeviceId() {
		return trackingDeviceId;
	}
	
	public boolean isExistingConnection() { return trackingDeviceId != null; }
	public String getCompany() {
		return company;
	}

}
