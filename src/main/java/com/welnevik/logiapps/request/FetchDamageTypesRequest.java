/*
 * Fetches the damage types as XML, with no parameters, and turns each element under the <doc> node
 * into a DamageType. The list is null until a response has been handled.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.DamageType;
import com.welnevik.logiapps.utilities.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FetchDamageTypesRequest extends RemoteRequest {

    private List<DamageType> damageTypes;

    public FetchDamageTypesRequest(Context ctx) {
        super(ctx);
    }

    public List<DamageType> getDamageTypes() {
        return damageTypes;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_damage_type_list);
    }

    @Override
    protected void getParameters(Map<String, String> params) {

    }

    @Override
    protected void handleResponse(String output) {

        // A new list per response, so handling again replaces rather than appends.
        damageTypes = new LinkedList<DamageType>();

        Document doc = parseDocument(output);

        // The damage types are the children of the node found by the name "doc".
        Node docNode = Util.findNodeByName("doc", doc);

        NodeList damageTypeNodes = docNode.getChildNodes();

        // Every element child of <doc> becomes one DamageType, and document
        // order is kept.
        for (int i = 0; i < damageTypeNodes.getLength(); i++) {
            Node damageTypeNode = damageTypeNodes.item(i);
            // Whitespace text between elements also shows up in the child list and is skipped
            // here.
            if (damageTypeNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }



            DamageType type = new DamageType(damageTypeNode);
            damageTypes.add(type);
        }
    }
}
