/*
 * Forces every scroll this Scroller starts to last mDuration milliseconds, 1500 unless
 * setmDuration changes it, whatever duration the caller asks for.
 */
package com.ralnedex.lingoskill.widget.tronsform

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class FixedSpeedScroller : Scroller {
    private var mDuration = 1500

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator) {

    }

    fun getmDuration(): Int {
        return mDuration
    }

    fun setmDuration(mDuration: Int) {
        this.mDuration = mDuration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    /**
     * Scroller's four-argument form would use its default duration; routing it here keeps both
     * entry points at the same fixed length.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration)
    }
}
