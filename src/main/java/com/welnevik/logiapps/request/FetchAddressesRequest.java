/*
 * Fetches one page of addresses as JSON, sending the start index and page size, and keeps the
 * decoded list plus a flag telling whether more pages exist. Both results stay at their defaults,
 * false and null, until handleResponse has run.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welnevik.logiapps.application.Address;
import com.welnevik.logiapps.utilities.Util;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class FetchAddressesRequest extends RemoteRequest {

    int startIndex;
    int resultSize;
    boolean isMore;

    List<Address> addresses;

    public FetchAddressesRequest(Context ctx, int startIndex, int resultSize) {
        super(ctx);

        this.startIndex = startIndex;
        this.resultSize = resultSize;
    }

    public boolean isMore() {
        return isMore;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    @Override
    protected String getPage() {
        return "addresses.htm";
    }

    @Override
    protected void getParameters(Map<String, String> params) {

        // Sent as decimal strings, so startIndex 20 and resultSize 10 become "20" and "10".
        params.put("start_index", String.valueOf(startIndex));
        params.put("result_size", String.valueOf(resultSize));
    }

    @Override
    protected void handleResponse(String output) {


        Gson gson = Util.getGson();

        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(output).getAsJsonObject();
        isMore = jsonObject.get("is_more").getAsBoolean();

        // The anonymous TypeToken subclass keeps the List<Address> element type, which a plain
        // List.class would lose to erasure, so Gson builds Address objects.
        TypeToken<List<Address>> typeToken = new TypeToken<List<Address>>() {
        };
        Type addressType = typeToken.getType();
        addresses = gson.fromJson(jsonObject.get("addresses"), addressType);


    }


}
