/*
 * Fetches the tracking connections for one device id as XML and turns each element under the <doc>
 * node into a TrackingConnection. The list is null until a response has been handled, and
 * getTrackingConnections returns that same list.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.TrackingConnection;
import com.welnevik.logiapps.utilities.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FetchTrackingConnectionsRequest extends RemoteRequest {

    String deviceId;
    List<TrackingConnection> trackingConnections;

    public FetchTrackingConnectionsRequest(Context ctx, String deviceId) {
        super(ctx);
        this.deviceId = deviceId;
    }

    public List<TrackingConnection> getTrackingConnections() {
        return trackingConnections;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_tracking_connection_list);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        // The device id is the request's only parameter and is sent as given.
        params.put("device_id", deviceId);
    }

    @Override
    protected void handleResponse(String output) {
        // Rebuilt on every response, so earlier results are replaced.
        trackingConnections = new LinkedList<>();

        Document doc = parseDocument(output);

        // The connections are the children of the node found by the name "doc".
        Node docNode = Util.findNodeByName("doc", doc);

        NodeList trackingConnectionNodes = docNode.getChildNodes();

        // Every element child of <doc> becomes one TrackingConnection, and document order is kept.
        for (int i = 0; i < trackingConnectionNodes.getLength(); i++) {
            Node trackingConnectionNode = trackingConnectionNodes.item(i);
            // Skips whitespace text and any other child that is not an element.
            if (trackingConnectionNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            TrackingConnection trackingConnection = new TrackingConnection(trackingConnectionNode);
            trackingConnections.add(trackingConnection);
        }
    }
}
