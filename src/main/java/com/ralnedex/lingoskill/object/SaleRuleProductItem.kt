/*
 * Holds the type, title, subtitle and picture URL for one product entry, each defaulting to empty.
 */
package com.ralnedex.lingoskill.`object`

class SaleRuleProductItem(
    var productType: String = "",
    var productTitle: String = "",
    var productSubTitle: String = "",
    var bindingPicUrl: String = ""
)
