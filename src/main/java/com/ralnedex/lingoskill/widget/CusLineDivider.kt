package com.ralnedex.lingoskill.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of lineHeight pixels below each item of a vertical list, inset marginLeft and
 * marginRight pixels from the list's sides; the same height is reserved below each item.
 */
class CusLineDivider(
    val context: Context,
    private val lineHeight: Int,
    private val marginLeft: Int,
    private val marginRight: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1f000000")
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, lineHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + marginLeft).toFloat()
        val right = (parent.width - parent.paddingRight - marginRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val top = (child.bottom + lp.bottomMargin).toFloat()
            c.drawRect(left, top, right, top + lineHeight, paint)
        }
    }
}
