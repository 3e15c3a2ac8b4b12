/*
 * Sends a new order item with its shift, customer, product, note and quantity lines. The order
 * item returned by the server is then added to the shift view model, and the shift version is
 * bumped because the shift changed.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class AddOrderItemRequest(
    activity: Context,
    val orderItem: OrderItem,
    val viewModel: ShiftViewModel
): JsonRequest(activity) {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_add_order_item)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        // A null shift, customer or product makes its id JSON null rather than omitting the
        // property.
        obj.addProperty("shift_id", orderItem.shift?.shiftId)
        obj.addProperty("customer_id", orderItem.customer?.customerId)
        obj.addProperty("product_id", orderItem.product?.productId)
        obj.addProperty("note", orderItem.note)

        // Each quantity becomes an object with product_quantity_id and quantity; an empty list
        // still sends an empty array.
        val array = JsonArray()
        for(quantity in orderItem.quantities) {
            val quantityObj = JsonObject()
            quantityObj.addProperty("product_quantity_id", quantity.productQuantityId)
            quantityObj.addProperty("quantity", quantity.quantity)
            array.add(quantityObj)
        }

        obj.add("quantities", array)

        return obj.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        val gson = gsonBuilder.create()
        response?.content?.let {
            // The whole response content, not a nested field, is mapped to OrderItem.
            val addedOrderItem = gson.fromJson(it, OrderItem::class.java)
            viewModel.addOrderItem(addedOrderItem)
            viewModel.increaseShiftVersion()
        }
    }
}
