package com.ralnedex.lingoskill.`object`

/**
 * The sale intro page's part of the remote config (BillingPageConfig.introPage): colours, sale
 * pictures and rules, the sale window (yyyyMMdd, empty = open) and a banner per course language.
 */
data class IntroPage(
        var colorAccent: String = "",
        var colorAccentButton: String = "",
        var colorAccentTitle1: String = "",
        var saleBtmPicUrl: String = "",
        var saleButtonJsonUrl: String = "",
        var saleButtonPicUrl: String = "",
        var saleRuleJsonUrl: String = "",
        var saleRuleUrl: String = "",
        var saleStartTime: String = "",
        var saleEndTime: String = "",
        var en: IntroPageBanner = IntroPageBanner(),
        var jp: IntroPageBanner = IntroPageBanner(),
        var kr: IntroPageBanner = IntroPageBanner(),
        var es: IntroPageBanner = IntroPageBanner(),
        var fr: IntroPageBanner = IntroPageBanner(),
        var de: IntroPageBanner = IntroPageBanner(),
        var pt: IntroPageBanner = IntroPageBanner(),
        var ru: IntroPageBanner = IntroPageBanner(),
        var it: IntroPageBanner = IntroPageBanner(),
        var ar: IntroPageBanner = IntroPageBanner()
)

/** One language's intro banner: picture and title picture (empty = the built-in art). */
data class IntroPageBanner(
        var bannerPicUrl: String = "",
        var bannerTitlePicUrl: String = ""
)
