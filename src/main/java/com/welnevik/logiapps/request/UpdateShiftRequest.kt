/*
 * Builds the JSON body for saving a shift field by field, from a Shift and an optional
 * NewShiftViewModel. Order items with their quantities, salary extras and packages each become
 * arrays of small objects holding only ids, notes and counts. The server therefore receives
 * references, not whole product or customer objects. Time range, repeating shift and equipment
 * come only from the view model, so a call without one sends none of them. The complete flag is
 * stored and exposed as isComplete, but it is not written into the body.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.viewmodels.NewShiftViewModel

class UpdateShiftRequest(ctx: Context, val shift: Shift, @get:JvmName("isComplete") val complete: Boolean, val newShiftViewModel: NewShiftViewModel?) : JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_shift)
    }

    override fun getRequestBody(): String {
        return JsonObject().apply {
            addProperty("shift_id", shift.shiftId)
            addProperty("version", shift.version)
            addProperty("driver_feedback", shift.driverFeedback)
            addProperty("freight_bill", shift.freightBill)
            addProperty("signboard_text", shift.signboardText)

            // driver_id is included only when shiftId is 0, and then only if a driver is set, e.g.
            // shift 42 never sends a driver_id.
            if (shift.shiftId == 0) {
                shift.driver?.let {
                    addProperty("driver_id", it.driverId)
                }
            }

            add("order_items", JsonArray().apply {
                shift.orderItems.forEach { orderItem ->
                    add(JsonObject().apply {
                        addProperty("order_item_id", orderItem.orderItemId)
                        // Null-safe access means a missing product or customer puts a JSON null
                        // under that key instead of omitting it.
                        addProperty("product_id", orderItem.product?.productId)
                        addProperty("customer_id", orderItem.customer?.customerId)
                        addProperty("note", orderItem.note)

                        add("quantities", JsonArray().apply {
                            orderItem.quantities.forEach { quantity ->
                                add(JsonObject().apply {
                                    addProperty("order_item_quantity_id", quantity.orderItemQuantityId)
                                    addProperty("product_quantity_id", quantity.productQuantityId)
                                    addProperty("quantity", quantity.quantity)
                                })
                            }
                        })
                    })
                }
            })

            // The state enum goes out by its constant name, so renaming a constant changes what
            // the server receives.
            addProperty("state", shift.state.name)
            addProperty("title", shift.title)
            addProperty("route", shift.route)
            addProperty("work_description", shift.workDescription)

            // customer_id is added only when a customer with a non-null id is set, converted with
            // toInt() first.
            shift.customer?.customerId?.let {
                addProperty("customer_id", it.toInt())
            }

            if (newShiftViewModel != null) {
                // Each date-time is sent as epoch milliseconds through its Instant, and a null
                // holder or null value leaves the key out.
                newShiftViewModel.startTime?.value?.let {
                    addProperty("start_time", it.toInstant().toEpochMilli())
                }

                newShiftViewModel.endTime?.value?.let {
                    addProperty("end_time", it.toInstant().toEpochMilli())
                }

                newShiftViewModel.repeatingShiftId?.let {
                    addProperty("repeating_shift_id", it.toInt())
                }

                // Equipment goes out as a flat array of ids, where a null list omits the key and
                // an empty list sends an empty array.
                newShiftViewModel.equipment?.let {
                    add("equipment_ids", JsonArray().apply {
                        it.forEach {
                            add(it.equipmentId)
                        }
                    })
                }
            }

            add("salary_extras", JsonArray().apply {
                shift.salaryExtras.forEach { salaryExtra ->
                    add(JsonObject().apply {
                        addProperty("salary_extra_id", salaryExtra.salaryExtraId)
                        addProperty("quantity", salaryExtra.quantity)
                    })
                }
            })

            add("packages", JsonArray().apply {
                shift.packages.forEach { pckg ->
                    add(JsonObject().apply {
                        addProperty("package_id", pckg.packageId)
                        addProperty("number", pckg.number)
                    })
                }
            })

            // Only attribute fields marked with Gson's @Expose are serialised, unlike the rest of
            // the body, which is built by hand.
            add("attributes", gsonBuilder.excludeFieldsWithoutExposeAnnotation().create().toJsonTree(shift.attributes))
        }.toString()
    }
}
