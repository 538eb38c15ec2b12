package com.ralnedex.lingoskill.`object`

/**
 * All properties have defaults, giving a no-argument constructor; PurchaseDate defaults to the
 * string "0", not empty.
 */
data class DeerOrder(

    var EntityOrderId: String = "",

    var EntityProductId: String = "",

    var Delivery_Code: String = "",

    var Delivery_Status: Int = 0,

    var Delivery_StatusName: String = "",

    var Delivery_Address: String? = "",

    var Delivery_FullName: String? = "",

    var Delivery_PhoneNumber: String? = "",

    var Delivery_Address_PostCode: String? = "",

    var Price: Long = 0,

    var PurchaseDate: String = "0"

)
