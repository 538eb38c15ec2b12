/*
 * Describes one store product: title, price and its text, descriptions, and banner and image
 * lists.
 */
package com.ralnedex.lingoskill.`object`

/**
 * Only productid has no default, so callers must always supply it.
 */
data class DeerProduct(
        var productid: Int,

        var product_title: String = "",

        var banners: MutableList<DeerProductBanner> = mutableListOf(),

        var price: Long = 0L,

        var price_description: String = "",

        var product_description: String = "",

        var promote_image_free_tips: String = "",

        var image_list: MutableList<DeerProductImage> = mutableListOf(),

        var purchase_productid: String = ""

)
