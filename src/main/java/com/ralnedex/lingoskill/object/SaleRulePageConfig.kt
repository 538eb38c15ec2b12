/*
 * Holds the display settings for a sale-rule page: titles and their colors, picture URLs, separate
 * colors for the selected and normal states of a product entry, and the product entries
 * themselves.
 */
package com.ralnedex.lingoskill.`object`

import java.util.ArrayList

/**
 * Every property has a default, so the class can be built with no arguments; each instance gets
 * its own new empty lists.
 */
class SaleRulePageConfig(
    var saleRuleTitle: String = "",
    var saleTitle: String = "",
    var saleTitleColor: String = "",
    var saleTitleBgColor: String = "",
    var saleRulePicUrls: MutableList<String> = ArrayList(),
    var productSelectedBgColor: String = "",
    var productNormalBgColor: String = "",
    var productSelectedBorderColor: String = "",
    var productNormalTitleColor: String = "",
    var productSelectedTitleColor: String = "",
    var productNormalSubTitleColor: String = "",
    var productSelectedSubTitleColor: String = "",

    var productItems: MutableList<SaleRuleProductItem> = ArrayList()
)
