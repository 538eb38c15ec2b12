package com.ralnedex.lingoskill.`object`

/**
 * All fields default to empty or zero, giving a no-argument constructor.
 */
data class DeerAddress(var FullName:String = "",var PhoneNumber:String = "",var Province:String = "",
var City:String = "",var District:String = "",var Building:String = "",var PostCode:String="",var Addrress_Status:Int = 0 )
