/*
 * Holds two banner image URLs, each defaulting to an empty string.
 */
package com.ralnedex.lingoskill.`object`

class LanConfig(var bannerPicUrl:String = "", var bannerTitlePicUrl:String = "")
