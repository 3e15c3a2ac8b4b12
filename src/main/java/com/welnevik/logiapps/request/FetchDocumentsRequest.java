/*
 * Fetches document data as a JSON object and keeps its unread, tree and contacts members as raw
 * JSON text for the caller to parse.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnevik.logiapps.R;

import java.util.Map;

public class FetchDocumentsRequest extends RemoteRequest {

    String unread;
    String tree;
    String contacts;


    public FetchDocumentsRequest(Context ctx) {
        super(ctx);
    }

    public String getTree() {
        return tree;
    }

    public String getUnread() {
        return unread;
    }

    public String getContacts() {
        return contacts;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_documents);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        // The flag is always sent as the literal string true.
        params.put("include_all_unread", "true");

    }

    @Override
    protected void handleResponse(String output) {


        JsonObject login = JsonParser.parseString(output).getAsJsonObject();

        // toString on a JsonElement gives its JSON form, so an object stays a string like {"a":1}
        // and a string value keeps its quotes.
        this.unread = login.get("unread").toString();
        this.tree = login.get("tree").toString();
        this.contacts = login.get("contacts").toString();

    }
}
