/*
 * Groups three nullable strings, caller, enKey and enContent, with no behaviour of its own.
 */
package com.ralnedex.lingoskill.http.`object`

class PostContent {

    var caller: String? = null
    var enKey: String? = null
    var enContent: String? = null
}
