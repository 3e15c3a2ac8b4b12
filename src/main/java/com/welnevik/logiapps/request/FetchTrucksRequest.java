/*
 * Fetches trucks as XML, asking for the shift_group subset, and parses each element under the
 * <doc> node with Truck.parse into a list that stays null until a response has been handled.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.Truck;
import com.welnevik.logiapps.utilities.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FetchTrucksRequest extends RemoteRequest {

    private List<Truck> trucks;

    public FetchTrucksRequest(Context ctx) {
        super(ctx);
    }

    public List<Truck> getTrucks() {
        return trucks;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_truck_list);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        // The subset is fixed, so every request of this class asks for shift_group.
        params.put("subset", "shift_group");
    }

    @Override
    protected void handleResponse(String output) {
        // A new list per response replaces the previous one.
        trucks = new LinkedList<Truck>();

        Document doc = parseDocument(output);

        Node docNode = Util.findNodeByName("doc", doc);

        NodeList trucklist = docNode.getChildNodes();

        // Each element child of <doc> is passed to Truck.parse, and document order is kept.
        for (int i = 0; i < trucklist.getLength(); i++) {
            Node node = trucklist.item(i);
            // Text nodes between elements are skipped, so only elements reach Truck.parse.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Truck truck = Truck.parse(node);
            trucks.add(truck);
        }
    }
}
