/*
 * Holds the settings for the billing and promotion screens: original prices for discount labels on
 * lifetime, annual, quarterly and monthly plans (each with a single-language variant), home card
 * pictures, sale title texts, JSON links, customer-service and summer-benefits content, and popup
 * switches. Intro, billing, sale-rule and new-user popup settings sit in nested objects. Every
 * property has a default, so the class can be built with no arguments.
 */
package com.ralnedex.lingoskill.`object`

/**
 * All properties are mutable, and strings default to empty. Of the Boolean switches, only
 * showAnnualOriginPrice, saleCountTimeReal and allowPopupAfterUnit1WhenAppOpen default to true;
 * the rest start false. As a data class, equals, hashCode and copy cover every property, including
 * the nested objects.
 */
data class BillingPageConfig(
        //折扣标签显示原价
        var lifetimeOriginPrice: String = "",
        var lifetimeSingleLanOriginPrice: String = "",
        var annualOriginPrice: String = "",
        var annualSingleLanOriginPrice: String = "",
        var monthlyOriginPrice: String = "",
        var monthlySingleLanOriginPrice: String = "",
        var quarterlyOriginPrice: String = "",
        var quarterlySingleLanOriginPrice: String = "",

        //首页配置
        var mainBtmCardPicUrl: String = "",
        var mainBtmCardPadLandPicUrl: String = "",

        var saleTitleText: String = "",
        var saleTitleShortText: String = "",

        var saleTitleJsonUrl: String = "",
        var newUserJsonUrl: String = "",
        var helpCenterPicUrl: String = "",
        var billingPageCustomizePlanPicUrl: String = "",

        var showLifetimeOriginPrice: Boolean = false,   //lifetime的原价显示开关
        var showAnnualOriginPrice: Boolean = true,  //annual的原价显示开关，默认显示

        var introPage: IntroPage = IntroPage(),
        var billingPage: BillingPage = BillingPage(),

        var saleTitleGoRule: Boolean = false,
        var saleCountTimeReal :Boolean = true,
        var tabShowBillingPage :Boolean = false,

        var showDianshuRecommend :Boolean = false,
        var dianshuTitle: String = "",
        var dianshuSubtitle: String = "",
        var kefuTitle: String = "",
        var kefuSubTitle: String = "",
        var kefuPicUrl: String = "",

        var popupAfterUnit1: String = "",
        var popupAfterUnit1WhenAppOpen: String = "",
        var allowPopupAfterUnit1WhenAppOpen: Boolean = true,

        //是否需要弹出前的地址确认弹窗
        var popupAddressConfirm: Boolean = false,

        //home页面是否显示 summer benefits浮窗
        var homeShowSummerBenefits: Boolean = false,
        //home页面 summer benefits信息
        var summerBenefitsJsonUrl: String = "",
        var summerBenefitsTitle: String = "",
        var homeSummerBenefitsURL: String = "",
        var homeSummerBenefitsMiURL: String = "",

        var saleRulePageConfig: SaleRulePageConfig = SaleRulePageConfig(),

        var newUserPopPage: NewUserPopPage = NewUserPopPage()
)
