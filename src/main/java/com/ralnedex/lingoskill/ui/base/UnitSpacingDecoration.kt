/*
 * Adds the same 8dp inset on all four sides of every item, so two neighbouring items end up 16dp
 * apart.
 */
package com.ralnedex.lingoskill.ui.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around the learn tab's unit cells (8dp).
 */
class UnitSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts dp to pixels, rounding to nearest: at density 2.75, 22.5 becomes 22px.
        val space = (8 * view.resources.displayMetrics.density + 0.5f).toInt()
        outRect.set(space, space, space, space)
    }
}
