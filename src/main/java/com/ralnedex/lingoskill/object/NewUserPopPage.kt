/*
 * Popup content: a title, a picture URL and an item list, all empty by default.
 */
package com.ralnedex.lingoskill.`object`

class NewUserPopPage(var title:String = "", var popPicUrl:String = "", var items:List<NewUserPopPageItem> = ArrayList())
