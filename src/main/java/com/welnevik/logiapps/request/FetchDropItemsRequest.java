/*
 * Fetches drop items as XML and builds a DropItem from each element under <doc>, taking the
 * children off the tree one at a time.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.DropItem;
import com.welnevik.logiapps.utilities.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FetchDropItemsRequest extends RemoteRequest {

    List<DropItem> dropItems;

    public FetchDropItemsRequest(Context ctx) {
        super(ctx);
        // Created once in the constructor, so getDropItems is never null, and a second response
        // would append to the items already collected.
        dropItems = new ArrayList<>();
    }

    public List<DropItem> getDropItems() {
        return dropItems;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_fetch_drop_items);
    }

    @Override
    protected void getParameters(Map<String, String> params) {

    }

    @Override
    protected void handleResponse(String output) {

        Document doc = parseDocument(output);

        Node docNode = Util.findNodeByName("doc", doc);

        NodeList dropItemNodes = docNode.getChildNodes();

        // the child list is live, so detaching a node shifts the rest down
        while (dropItemNodes.getLength() > 0) {
            Node dropItemNode = dropItemNodes.item(0);

            // Removal comes before the type check so text nodes are detached too and the list
            // always shrinks; children [text, <item>, text] take three passes and yield one
            // DropItem built from a detached node.
            dropItemNode.getParentNode().removeChild(dropItemNode);
            if (dropItemNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            DropItem dropItem = new DropItem(dropItemNode);
            dropItems.add(dropItem);
        }

    }
}
