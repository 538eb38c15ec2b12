/*
 * Holds a flat set of mutable text, price and link strings and on/off flags, plus two nested
 * config objects, with a default for every property so it can be built with no arguments and
 * filled in field by field afterward.
 */
package com.ralnedex.lingoskill.`object`

/**
 * A plain class, not a data class, so it has no generated equals, copy or toString, and two
 * instances with equal fields still compare unequal. Strings default to empty and most flags to
 * false, but four flags default to true. Each construction builds fresh SaleRulePageConfig and
 * NewUserPopPage instances, so defaults are never shared between objects.
 */
class Others(

    var subIntroPageTitle: String = "",
    var subIntroPageButtonText: String = "",
    var subIntroPageCountDownTitle: String = "",

    var subPageTitle: String = "",
    var subPageCountDownTitle: String = "",
    var subPageYearlyTag: String = "",
    var subPageYearlySubTitle: String = "",
    var subPageButtonText: String = "",

    var lifetimeOriginPrice: String = "",
    var annualOriginPrice: String = "",
    var monthlyOriginPrice: String = "",
    var quarterlyOriginPrice: String = "",

    var saleTitleText: String = "",
    var saleTitleShortText: String = "",
    var saleTitleJsonUrl: String = "",
    var newUserJsonUrl: String = "",
    var helpCenterPicUrl: String = "",
    var billingPageCustomizePlanPicUrl: String = "",

    var showLifetimeOriginPrice: Boolean = false,
    var showLifetimePurchaseItem: Boolean = true,
    var showAnnualOriginPrice: Boolean = true,
    var saleTitleGoRule: Boolean = false,

    var tabShowBillingPage: Boolean = false,
    var showDianshuRecommend: Boolean = false,
    var dianshuTitle: String = "",
    var dianshuSubtitle: String = "",
    var kefuTitle: String = "",
    var kefuSubTitle: String = "",
    var kefuPicUrl: String = "",
    var popupAfterUnit1: String = "",
    var popupAfterUnit1WhenAppOpen: String = "",
    var allowPopupAfterUnit1WhenAppOpen: Boolean = true,
    var popupAddressConfirm: Boolean = false,
    var homeShowSummerBenefits: Boolean = false,
    var popupNewUserWhenAppOpen: Boolean = true,
    var summerBenefitsJsonUrl: String = "",
    var summerBenefitsTitle: String = "",
    var homeSummerBenefitsURL: String = "",
    var homeSummerBenefitsMiURL: String = "",
    var specialSaleBannerShowPlatform: String = "",
    var specialSaleBannerPicUrl: String = "",
    var specialSaleBannerUrl: String = "",
    var saleRulePageConfig: SaleRulePageConfig = SaleRulePageConfig(),
    var newUserPopPage: NewUserPopPage = NewUserPopPage()
)
