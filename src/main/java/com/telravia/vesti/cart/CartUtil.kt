/*
 * Checks whether a cart product has any quantity, counts the non-empty products, deep-copies
 * models through Gson and lifts the quantity caps on products.
 */
package com.telravia.vesti.cart

import com.google.gson.Gson
import com.telravia.vesti.rest.models.api.BrandSalesItem

class CartUtil {
    companion object {
        fun cartCount(items: List<BrandSalesItem>): Int {
            // Counts the products that isProductEmpty rejects; for example, three items where one
            // has every size at zero gives 2.
            return items.count { !isProductEmpty(it) }
        }

        fun isProductEmpty(product: BrandSalesItem): Boolean {
            if ("1" == product.ptype || "2" == product.ptype) {
                val packItens = product.packs[0]
                packItens.itens.forEach{
                    // Because forEach is inline, this return false leaves isProductEmpty itself: a
                    // size with int 3 ends the scan, while all zeros fall through to true.
                    it.sizes.forEach { if (it.int > 0) return false }
                }

            } else {
                val itensPack = product.packs[0]
                return itensPack.getQty() <= 0
            }
            return true
        }

        // Deep copy through a JSON round trip
        inline fun <reified T> cloneItem(data: T): T {
            // The reified T lets T::class.java name the concrete class for Gson at runtime.
            val gson = Gson()
            val clone = gson.toJson(data)
            return gson.fromJson(clone, T::class.java)
        }

        fun removeMaxValues(products: BrandSalesItem) {

            if ("1" == products.ptype || "2" == products.ptype)
                return

            products.packs.forEach {pack ->
                pack.setMaxQtde(Integer.MAX_VALUE)
                pack.itens.forEach { itens ->
                    itens.sizes.forEach { it ->
                        it.maxValue = null
                    }
                }
            }
        }
    }
}
