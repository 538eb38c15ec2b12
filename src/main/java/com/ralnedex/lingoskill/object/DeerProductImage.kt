/*
 * Pairs one product image URL with its sort index.
 */
package com.ralnedex.lingoskill.`object`

data class DeerProductImage(
        var sortindex: Int,

        var imageurl: String = ""
)
