/*
 * Fills the lower-right half of the view with a solid triangle whose slanted edge runs from the
 * bottom-left corner to the top-right corner, in the color last passed to setColor.
 */
package com.ralnedex.lingoskill.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class TiRelativeLayout : View {

    /**
     * 0 is fully transparent, so nothing is visible until setColor is called.
     */
    private var color: Int = 0

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.style = Paint.Style.FILL
        val path = Path()
        // For a 100x40 view the corners are (0,40), (100,0) and (100,40).
        path.moveTo(0f, measuredHeight.toFloat())
        path.lineTo(measuredWidth.toFloat(), 0f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.lineTo(0f, measuredHeight.toFloat())

        path.close()
        canvas.drawPath(path, paint)
    }

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }
}
