/*
 * One popup entry pairing an icon URL with a title, both empty by default.
 */
package com.ralnedex.lingoskill.`object`

class NewUserPopPageItem(var iconUrl:String = "", var title:String = "")
