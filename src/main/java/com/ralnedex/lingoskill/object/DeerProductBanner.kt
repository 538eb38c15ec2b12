/*
 * Pairs one banner image URL with its sort index.
 */
package com.ralnedex.lingoskill.`object`

data class DeerProductBanner(
        var sortindex: Int,

        var bannerimageurl: String = ""
)
