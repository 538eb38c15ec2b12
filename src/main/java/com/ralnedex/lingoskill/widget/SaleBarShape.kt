/*
 * Draws a bar that fills the view and ends in an inward curve on the right, filled with a
 * horizontal two-colour gradient. setPaint puts the gradient on the shared paint, and onDraw
 * rebuilds the path from the current size on each draw; the gradient's span comes from the size at
 * the moment setPaint is called.
 */
package com.ralnedex.lingoskill.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class SaleBarShape : View {
    val paint = Paint()
    val path = Path()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = measuredWidth
        val h = measuredHeight

        val mWidth = width
        val mHeight = height

        // For a height of 40, deep is 20: the curve runs from (width,0) through (width-20,20) to
        // (width-40,40), so the bottom edge stops one full height short of the right edge.
        val deep =  mHeight/ 2f

        // Bar filling the view, with its right end curving from the top-right corner down to the bottom edge
        path.reset()
        path.moveTo(0f,0f)
        path.lineTo(width.toFloat(), 0f)
        path.quadTo((width-deep),0f,(width-deep),mHeight/2f)
        path.quadTo((width-deep),mHeight.toFloat(),(width-deep*2),mHeight.toFloat())
        path.lineTo(0f,mHeight.toFloat())
        path.close()

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawPath(path,paint)
    }

    fun setPaint(@ColorInt startColor: Int,@ColorInt endColor: Int) {
        // The gradient ends at x = height/2 (integer division) plus width/2, e.g. 100 for a 160×40
        // view; CLAMP keeps endColor to the right of that.
        val shader = LinearGradient(0f, 0f,
                (height / 2 + width.toFloat() / 2), 0f,
                startColor, endColor,
                Shader.TileMode.CLAMP)
        paint.shader = shader
        requestLayout()
    }
}
