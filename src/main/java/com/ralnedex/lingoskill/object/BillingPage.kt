package com.ralnedex.lingoskill.`object`

/**
 * The subscription page's part of the remote config (BillingPageConfig.billingPage): accent and
 * plan colours ("#RRGGBB", empty = the page's default), the single-language plan tag pictures and
 * the page title. Every field defaults to empty.
 */
data class BillingPage(
        var colorAccent: String = "",
        var colorMonthly: String = "",
        var colorQuarterly: String = "",
        var colorSaleBg: String = "",
        var colorSaleTxt: String = "",
        var annualSingleLanTagPicUrl: String = "",
        var halfYearSingleLanTagPicUrl: String = "",
        var lifeTimeSingleLanTagPicUrl: String = "",
        var quarterlySingleLanTagPicUrl: String = "",
        var singleLanPageTitle: String = ""
)
