/*
 * Product record whose equality and hashCode cover all six fields; only productid has no default.
 */
package com.ralnedex.lingoskill.`object`

data class Product(
        var productid: Int,
        var title: String = "",
        var description: String = "",
        var price: Long = 0,
        var iconimageurl: String = "",
        var purchase_productid: String = ""
)
