/*
 * Holds a response's integer code, defaulting to 0, plus nullable body and message text.
 */
package com.ralnedex.lingoskill.http.`object`

class LingoResponse {
    var code: Int = 0
    var body: String? = null
    var message: String? = null
}
