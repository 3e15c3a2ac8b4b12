/*
 * Reads an inspection point's id, type, address and count from named child elements of an XML
 * node, while confirmed is never read and stays false.
 */
package com.welnevik.logiapps.application;

import com.welnevik.logiapps.utilities.Util;

import org.w3c.dom.Node;

/**
 * An inspection point parsed from an XML node.
 */
public class InspectionPoint {
    public long inspectionPointId;
    public String address;
    public int inspectionCount;
    public String inspectionType;
    public boolean confirmed;
    public InspectionPoint(Node item) {
        // Long.valueOf and Integer.parseInt throw NumberFormatException when the element text is
        // not a number.
        inspectionPointId = Long.valueOf(Util.getElementValue(item, "inspection_point_id"));
        inspectionType = Util.getElementValue(item, "inspection_type");
        address = Util.getElementValue(item, "address");
        inspectionCount = Integer.parseInt(Util.getElementValue(item, "inspection_count"));
    }
}
