package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.InspectionPoint;
import com.welnevik.logiapps.utilities.Util;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches the inspection points where a package can be inspected.
 */
public class FetchInspectionPointsRequest extends RemoteRequest {

    private List<InspectionPoint> inspectionPoints;

    public FetchInspectionPointsRequest(Context ctx) {
        super(ctx);
    }

    public List<InspectionPoint> getInspectionPoints() {
        return inspectionPoints;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_inspection_points);
    }

    @Override
    protected void handleResponse(String output) {

        inspectionPoints = new LinkedList<InspectionPoint>();

        Document doc = parseDocument(output);

        // Every element child of <doc> is one inspection point, in document order.
        NodeList nodes = Util.findNodeByName("doc", doc).getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            inspectionPoints.add(new InspectionPoint(node));
        }
    }
}
