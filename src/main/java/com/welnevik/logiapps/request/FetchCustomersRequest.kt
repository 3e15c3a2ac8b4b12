/*
 * Requests one page of customers that match a search string, sorted by a chosen field and
 * direction. getRequestBody sends the search, sort and paging values. handleResponse then fills
 * customers and isMore from the reply, which lets the caller tell whether more results exist
 * beyond this page.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.utilities.GenericSort

class FetchCustomersRequest(
    ctx: Context,
    private val searchStr: String,
    private val startIndex: Int,
    private val resultSize: Int,
    private val sort: Sort
) : JsonRequest(ctx) {
    /**
     * This is null if the reply has no "customers" array. Otherwise it is a fresh list sized to
     * that array.
     */
    var customers: MutableList<Customer>? = null
    /**
     * It stays false when "is_more" is absent, so such a reply reads as having no further results.
     */
    var isMore = false

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_customers)
    }

    override fun getRequestBody(): String {
        val body = JsonObject()
        body.addProperty("search", searchStr)
        // The enum constant's name is sent, with desc giving the direction; an example body is
        // {"search":"ab","sort":"NAME","desc":false,"start_index":0,"result_size":20}.
        body.addProperty("sort", sort.get().name)
        body.addProperty("desc", sort.isDesc)
        body.addProperty("start_index", startIndex)
        body.addProperty("result_size", resultSize)
        return body.toString()
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)
        val gson = gsonBuilder.create()
        response?.content?.asJsonObject?.let {
            it.get("customers")?.asJsonArray?.let { jsonArray ->
                customers = ArrayList<Customer>(jsonArray.size())
                for (node in jsonArray) {
                    customers?.add(gson.fromJson(node, Customer::class.java))
                }
            }
            // The flag is read only when the key exists, so a reply lacking it keeps the previous
            // value of isMore.
            it.get("is_more")?.let { moreJson ->
                isMore = moreJson.asBoolean
            }
        }
    }

    enum class Field {
        NAME,
        NUMBER
    }

    class Sort : GenericSort<Field>(Field::class.java) {
        /**
         * This supplies NAME to GenericSort as the default sort field.
         */
        override fun getDefaultField(): Field {
            return Field.NAME
        }
    }
}
