/*
 * Address record that Gson reads and writes using capitalised JSON keys; because every parameter
 * has a default, a missing key leaves that field empty or zero.
 */
package com.ralnedex.lingoskill.`object`

import com.google.gson.annotations.SerializedName

/**
 * The status key is Addrress_Status exactly, so renaming the property must keep that annotation
 * value.
 */
data class DeerAddress(@SerializedName("FullName") var fullName:String = "",@SerializedName("PhoneNumber") var phoneNumber:String = "",@SerializedName("Province") var province:String = "",
@SerializedName("City") var city:String = "",@SerializedName("District") var district:String = "",@SerializedName("Building") var building:String = "",@SerializedName("PostCode") var postCode:String="",@SerializedName("Addrress_Status") var addrress_Status:Int = 0 )
