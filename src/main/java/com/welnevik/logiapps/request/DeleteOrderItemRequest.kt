/*
 * Asks the server to remove one order item by sending its id in a JSON body. No response handling
 * is added, so nothing local changes here.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.OrderItem

class DeleteOrderItemRequest(ctx: Context, val orderItem: OrderItem): JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_remove_order_item)
    }

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("order_item_id", orderItem.orderItemId)
        return list.toString()
    }
}
