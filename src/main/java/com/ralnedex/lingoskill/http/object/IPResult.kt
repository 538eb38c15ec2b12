/*
 * Holds an IP address and its country, both null until assigned.
 */
package com.ralnedex.lingoskill.http.`object`

class IPResult {

    var ip: String? = null
    var country: String? = null
}
