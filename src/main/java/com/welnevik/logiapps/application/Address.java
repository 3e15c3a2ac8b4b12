package com.welnevik.logiapps.application;

import android.os.Bundle;

import com.welnevik.logiapps.utilities.DelimitedStringBuilder;
import com.welnevik.logiapps.utilities.Util;

/**
 * Address record with bundle conversion, with coordinates kept as strings. description is not
 * carried by toBundle or fromBundle.
 */
public class Address {
	private static final String ADDRESS_ID = "address_id";
	private static final String TITLE = "title";
	private static final String STREET_ADDRESS = "street_address";
	private static final String POSTAL_CODE = "postal_code";
	private static final String CITY = "city";
	private static final String COORD_LAT = "coord_lat";
	private static final String COORD_LNG = "coord_lng";
	private static final String COUNTRY = "country";
	
	Long address_id = null;
	String title;
	String street_address;
	String postal_code;
	String city;
	String country;

	/**
	 * Coordinates of the address.
	 */
	String coord_lat = null;
	String coord_lng = null;
	
	String description;

	/**
	 * Returns the address id.
	 * @return
	 */
	public Long getAddressId() {
		return address_id;
	}

	/**
	 * Returns the title.
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns the address in format: streetAddress, postalCode city, country, excluding empty sections
	 * @return
	 */
	public String getAddress() {
		DelimitedStringBuilder dsb = new DelimitedStringBuilder();
		dsb.append("", street_address);
		dsb.append(", ", postal_code);
		// The city follows the postal code after a space, or follows the street after a comma when
		// there is no postal code. Example: "Main St 1, 12345 Town, Country" versus "Main St 1,
		// Town, Country".
		dsb.append(Util.isEmpty(postal_code) ? ", " : " ", city);
		dsb.append(", ", country);
		return dsb.toString();
	}

	/**
	 * Returns the street address.
	 * @return
	 */
	public String getStreetAddress() {
		return street_address;
	}

	/**
	 * Returns the postal code.
	 * @return
	 */
	public String getPostalCode() {
		return postal_code;
	}

	/**
	 * Returns the city.
	 * @return
	 */
	public String getCity() {
		return city;
	}

	/**
	 * Returns the country.
	 * @return
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Returns the latitude coordinate.
	 * @return
	 */
	public String getCoordLat() {
		return coord_lat;
	}

	/**
	 * Returns the longitude coordinate.
	 * @return
	 */
	public String getCoordLng() {
		return coord_lng;
	}
	
	/**
	 * Returns the description.
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 *  Creates a bundle for the address-item.
	 * @return
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		if (address_id != null) {
			bundle.putLong(ADDRESS_ID, address_id);
		}
		bundle.putString(TITLE, title);
		bundle.putString(STREET_ADDRESS, street_address);
		bundle.putString(POSTAL_CODE, postal_code);
		bundle.putString(CITY, city);
		bundle.putString(COUNTRY, country);
		bundle.putString(COORD_LAT, coord_lat);
		bundle.putString(COORD_LNG, coord_lng);
		return bundle;
	}

	/**
	 * Creates an address from the bundle.
	 * @param bundle
	 * @return
	 */
	public static Address fromBundle(Bundle bundle) {
		Address address = new Address();
		// getLong returns 0 when the key is absent, so an address rebuilt from a bundle never has
		// a null id.
		address.address_id = bundle.getLong(ADDRESS_ID);
		address.title = bundle.getString(TITLE);
		address.street_address = bundle.getString(STREET_ADDRESS);
		address.postal_code = bundle.getString(POSTAL_CODE);
		address.city = bundle.getString(CITY);
		address.country = bundle.getString(COUNTRY);
		address.coord_lat = bundle.getString(COORD_LAT);
		address.coord_lng = bundle.getString(COORD_LNG);
		return address;
	}
}
