/*
 * Pairs a numeric damage type id with its name, given directly or read from the damage_type_id and
 * name elements of an XML node.
 */
package com.welnevik.logiapps.application;

import com.welnevik.logiapps.utilities.Util;

import org.w3c.dom.Node;

public class DamageType {

	public int damageTypeId;

	public String name;
	
	public DamageType(int damageTypeId, String name) {
		this.damageTypeId = damageTypeId;
		this.name = name;
	}
	
	public DamageType(Node nodeDamageType) {
		damageTypeId = Integer.valueOf(Util.getElementValue(nodeDamageType, "damage_type_id"));
		name = Util.getElementValue(nodeDamageType, "name");
	}
}
