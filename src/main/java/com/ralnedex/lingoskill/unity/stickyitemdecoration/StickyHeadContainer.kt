package com.ralnedex.lingoskill.unity.stickyitemdecoration

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The header pinned over a list. StickyItemDecoration reports which adapter position is the
 * current sticky header; the listener binds that item into this container's views.
 */
class StickyHeadContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnStickyChangeListener {
        fun onStickyChange(pos: Int)
    }

    private var dataCallback: OnStickyChangeListener? = null

    fun setDataCallback(callback: OnStickyChangeListener?) {
        dataCallback = callback
    }

    /** Called by the decoration when the pinned position changes. */
    fun onDataChange(pos: Int) {
        dataCallback?.onStickyChange(pos)
    }
}
