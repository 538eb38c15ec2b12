/*
 * Holds one order record parsed through Gson, whose SerializedName keys map the capitalized JSON
 * field names onto these properties.
 */
package com.ralnedex.lingoskill.`object`

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a key missing from the JSON leaves it empty or zero;
 * purchaseDate falls back to the string "0", and only the four delivery contact fields can hold
 * null.
 */
data class DeerOrder(

    @SerializedName("EntityOrderId") var entityOrderId: String = "",

    @SerializedName("EntityProductId") var entityProductId: String = "",

    @SerializedName("Delivery_Code") var delivery_Code: String = "",

    @SerializedName("Delivery_Status") var delivery_Status: Int = 0,

    @SerializedName("Delivery_StatusName") var delivery_StatusName: String = "",

    @SerializedName("Delivery_Address") var delivery_Address: String? = "",

    @SerializedName("Delivery_FullName") var delivery_FullName: String? = "",

    @SerializedName("Delivery_PhoneNumber") var delivery_PhoneNumber: String? = "",

    @SerializedName("Delivery_Address_PostCode") var delivery_Address_PostCode: String? = "",

    @SerializedName("Price") var price: Long = 0,

    @SerializedName("PurchaseDate") var purchaseDate: String = "0"

)
