/*
 * Compares the running device's SDK_INT with a given API level, either inclusively or strictly
 * below it.
 */
package com.ralnedex.lingoskill.widget

import android.os.Build

object ApiLevelHelper {
    fun isAtLeast(apiLevel: Int): Boolean {
        return Build.VERSION.SDK_INT >= apiLevel
    }

    fun isLowerThan(apiLevel: Int): Boolean {
        return Build.VERSION.SDK_INT < apiLevel
    }
}
