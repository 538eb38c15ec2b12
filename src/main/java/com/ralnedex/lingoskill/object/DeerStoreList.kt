/*
 * Bundles DeerBanner and Product lists with the qrcode_kefu string, each defaulting to empty.
 */
package com.ralnedex.lingoskill.`object`

data class DeerStoreList(

        var banner: List<DeerBanner> = ArrayList(),

        var products: List<Product> = ArrayList(),

        var qrcode_kefu: String = ""

)
