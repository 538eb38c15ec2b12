/*
 * Mutable holder pairing an Int lottieRaw with title and description text.
 */
package com.ralnedex.lingoskill.`object`

data class BillingBannerItem(var lottieRaw:Int = 0, var title:String = "",var desc:String = "")
