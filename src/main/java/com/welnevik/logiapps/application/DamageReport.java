/*
 * Holds one damage report, built either from a description, type and picture list or from an XML
 * DOM node. The parsed form fills in the timestamp and builds a DamageType from the damage_type_id
 * and damage_name elements, but leaves pictures null. The direct form leaves the timestamp null.
 */
package com.welnevik.logiapps.application;

import com.welnevik.logiapps.utilities.Util;

import java.util.List;

import org.w3c.dom.Node;

public class DamageReport {

	public String description;
	public DamageType damageType;
	public Long timestamp;
	public List<Picture> pictures;

	public DamageReport(String description, DamageType damageType, List<Picture> pictures) {
		this.description = description;
		this.damageType = damageType;
		this.pictures = pictures;
	}
	
	public DamageReport(Node nodeDamageReport) {
		description = Util.getElementValue(nodeDamageReport, "damage_description");
		timestamp = Long.parseLong(Util.getElementValue(nodeDamageReport, "timestamp"));
		int damageTypeId = Integer.valueOf(Util.getElementValue(nodeDamageReport, "damage_type_id"));
		final String damageName = Util.getElementValue(nodeDamageReport, "damage_name");

		damageType = new DamageType(damageTypeId, damageName);
	}
}
