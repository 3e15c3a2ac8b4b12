/*
 * Plain holder for an escort's name and phone number.
 */
package com.welnevik.logiapps.application;

public class Escort {

	private static final String NAME = "name";
	private static final String PHONE = "phone";
	
	public String name;
	public String phone;
}
