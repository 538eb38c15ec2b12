/*
 * Draws a full-width header background filled with a left-to-right gradient between two fixed
 * colors. It has a straight top and straight sides down to three fifths of the height, then a
 * bottom edge that curves down toward the centre.
 */
package com.ralnedex.lingoskill.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class TopDashboardView : View{

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(0f,0f, measuredWidth.toFloat(),0f,  Color.parseColor("#FFDA51"), Color.parseColor("#FF8C1E"),
            Shader.TileMode.MIRROR)
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(measuredWidth.toFloat(),0f)
        path.lineTo(measuredWidth.toFloat(),measuredHeight.toFloat()*3/5)
        // The control point sits at the bottom centre, but a quadratic curve only reaches halfway
        // to it: for height 100 the ends are at y=60 and the lowest point is at y=80.
        path.quadTo(measuredWidth.toFloat()/2,measuredHeight.toFloat(),0f,measuredHeight.toFloat()*3/5)
        path.close()
        canvas?.drawPath(path,paint)
    }
}
