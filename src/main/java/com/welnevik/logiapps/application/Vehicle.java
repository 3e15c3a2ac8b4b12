/*
 * Named vehicle with a registration number that converts to and from an Android Bundle under the
 * name and reg_nr keys.
 */
package com.welnevik.logiapps.application;

import android.os.Bundle;

public class Vehicle implements RegisteredVehicle {
	protected static final String TAG = "vehicle";
	protected static String TRUCK_ID = "truck_id";
	protected static String TRAILER_ID = "trailer_id";
	protected static String NAME = "name";
	protected static String REG_NR = "reg_nr";
	
	public enum Type {TRUCK, TRAILER, OTHER};

	private String name;
	private String regNr;

	public Vehicle (String name, String regNr) {
		this.name = name;
		this.regNr = regNr;
	}

	// De-serialize from Bundle to Truck or Trailer or Vehicle depending on param.
	public static Vehicle fromBundle(Bundle b, Type type) {
		// Truck and trailer bundles go to their own fromBundle methods; any other type, OTHER
		// included, is read as a plain Vehicle from name and reg_nr.
		if ( type == Type.TRUCK )
			return Truck.fromBundle(b);
		else if ( type == Type.TRAILER )
			return Trailer.fromBundle(b);
		else {
			String name = b.getString(NAME);
			String regNr = b.getString(REG_NR);
			return new Vehicle(name, regNr);
		}
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String getRegNr() {
		return regNr;
	}
	
	/**
	 * Writes only name and reg_nr, so fromBundle with OTHER restores exactly these two fields.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putString(NAME, this.name);
		b.putString(REG_NR, this.regNr);
		return b;
	}
}
