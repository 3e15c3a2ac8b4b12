/*
 * Holds a product's id, name, optional code and unit, and the list of quantity entries that belong
 * to it; only that list has no default.
 */
package com.welnevik.logiapps.application

class Product(
    val productId: Int = 0,
    var name: String = "",
    var code: String? = null,
    var unit: String? = null,
    val quantities: List<Quantity>
) {

    companion object {
        private const val PRODUCT_ID = "product_id"
        private const val PRODUCT_NAME = "name"
        private const val PRODUCT_CODE = "product_code"
        private const val UNIT = "unit"

        private const val TAG = "product"
    }


}
