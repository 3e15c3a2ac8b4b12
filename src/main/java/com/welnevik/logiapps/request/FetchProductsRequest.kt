/*
 * Searches products by name or code, sending a JSON body with paging and optional customer
 * filters. After handleResponse it exposes the parsed products and whether more results follow.
 * Each product's unit text is rebuilt from its quantities before the product is added.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Product

class FetchProductsRequest(context: Context, private val mode : Mode, private val searchStr : String,
                           private val startIndex : Int, private val resultSize : Int, private val customerId : Int?,
                           private val customerOnly : Boolean?) : JsonRequest(context) {

    enum class Mode {

        NAME,
        CODE
    }

    var products : MutableList<Product>? = null
    var isMore = false

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_products)
    }

    override fun getRequestBody(): String {
        val req = JsonObject()
        req.addProperty("interface_version", 9)

        // CODE puts the search string under code and NAME puts it under name, while sort carries
        // the mode's name, so Mode.CODE sends sort "CODE".
        if (mode == Mode.CODE) {
            req.addProperty("code", searchStr)
        } else {
            req.addProperty("name", searchStr)
        }

        req.addProperty("sort", mode.name)

        req.addProperty("start_index", startIndex)
        req.addProperty("result_size", resultSize)

        // customer_id and customer_only are left out entirely when null rather than sent as JSON
        // null.
        customerId?.let { i ->
            req.addProperty("customer_id", i)
        }

        customerOnly?.let { b ->
            req.addProperty("customer_only", b)
        }

        return req.toString()
    }

    @Throws(RequestException::class)
    override fun handleResponse(s : String) {
        super.handleResponse(s)

        val gson = gsonBuilder.create()

        response?.content?.asJsonObject?.let { jsonResponse ->

            jsonResponse.get("products")?.let { l ->
                l.asJsonArray?.let { a ->

                    products = ArrayList(a.size())

                    for (c in a) {
                        val product = gson.fromJson(c, Product::class.java)

                        // Replaces unit with the quantity units joined by newlines, with a null
                        // unit becoming an empty string. For units kg, null and box this gives
                        // three lines, the middle one empty. Null quantities give a null unit.
                        val qty = product?.quantities?.joinToString("\n") { it.unit ?: "" }
                        product.unit = qty

                        products?.add(product)
                    }
                }
            }

            // isMore changes only when is_more is present, so otherwise it keeps false.
            jsonResponse.get("is_more")?.let { e ->
                isMore = e.asBoolean
            }
        }
    }
}
