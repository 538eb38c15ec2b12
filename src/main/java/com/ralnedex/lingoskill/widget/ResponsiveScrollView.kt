package com.ralnedex.lingoskill.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A scroll view that reports when scrolling starts and when it has settled. The speak try screen
 * selects the sentence at the top once the scroll ends.
 */
class ResponsiveScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        NestedScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollStart()
        fun onScrollEnd()
    }

    private var listener: OnScrollChangedListener? = null
    private var scrolling = false

    // Runs once no scroll change has come for SETTLE_MS.
    private val settleCheck = Runnable {
        scrolling = false
        listener?.onScrollEnd()
    }

    /** A null listener stops the reports. */
    fun setOnScrollChangedListener(listener: OnScrollChangedListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!scrolling) {
            scrolling = true
            listener?.onScrollStart()
        }
        removeCallbacks(settleCheck)
        postDelayed(settleCheck, SETTLE_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(settleCheck)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SETTLE_MS = 100L
    }
}
