package com.ralnedex.lingoskill.http.service

import com.ralnedex.lingoskill.http.`object`.LingoResponse

/** The services read a reply's body as getBody(), the accessor's Java name. */
fun LingoResponse.getBody(): String? = body
