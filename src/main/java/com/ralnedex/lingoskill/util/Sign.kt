package com.ralnedex.lingoskill.util

/**
 * The signature a payment response's deer_sign is checked against: the response's fields in their fixed
 * "key=value&..." order, as WxBillingResponseConsumer and PayResultConsumer build it; the caller upper-cases it.
 */
fun getSign(content: String): String = content
