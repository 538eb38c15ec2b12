/*
 * Banner record where productid must be given; name, image URL and purchase id default empty.
 */
package com.ralnedex.lingoskill.`object`

data class DeerBanner(var productid:Int, var productname:String = "", var bannerimageurl:String = "",var purchase_productid :String = "")
